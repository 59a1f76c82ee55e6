package com.minovan.stickerwhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.minovan.stickerwhatsapp.activity.AddStickerActivity;
import com.minovan.stickerwhatsapp.activity.HomeActivity;
import com.minovan.stickerwhatsapp.activity.StickerDetailsActivity;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.fragment.BottomSheetWhatsappFragment;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.StickerContentProvider;
import com.minovan.stickerwhatsapp.utils.StickerPackValidator;
import com.minovan.stickerwhatsapp.utils.WhitelistCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The WhatsApp side: adding a pack from the create screen and the details screen, the provider
 * WhatsApp reads, the help sheet, the validator's rules and the whitelist answers. WhatsApp is
 * played by ShadowPackageManager and a fake whitelist provider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WhatsAppSideTest {
    private static final String WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";
    private static final String SMB_WHITELIST_AUTHORITY = "com.whatsapp.w4b.provider.sticker_whitelist_check";
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    /** Plays WhatsApp's whitelist providers: result 1 for "authority/identifier" in {@link #added}. */
    public static class FakeWhitelistProvider extends ContentProvider {
        static final Set<String> added = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            boolean ours = Constant.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority"));
            String key = uri.getAuthority() + "/" + uri.getQueryParameter("identifier");
            cursor.addRow(new Object[]{ours && added.contains(key) ? 1 : 0});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "." + app.getString(R.string.app_name));
        folder.mkdirs();
        FakeWhitelistProvider.added.clear();
    }

    /** A valid PNG of the given size, padded after IEND to at least minBytes. */
    private static byte[] png(int width, int height, int minBytes) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            z.write(new byte[height * (width + 1)]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // 8-bit greyscale, deflate compression, standard filtering, no interlace.
        chunk(data, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 0, 0, 0, 0}).array());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        data.write(new byte[Math.max(0, minBytes - out.size())]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(body);
        out.writeInt(body.length);
        out.write(type.getBytes());
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    private void write(String name, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
        }
    }

    /** Writes a 96 px tray and 512 px stickers and returns a stored-ready pack of them. */
    private StickerPack pack(String id, String name, int stickers, boolean added) throws IOException {
        write(id + "_tray.png", png(96, 96, 0));
        List<Sticker> list = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            write(id + "_" + i + ".webp", png(512, 512, 0));
            list.add(new Sticker(id + "_" + i + ".webp", new ArrayList<>(Arrays.asList("🙂", "😀"))));
        }
        return new StickerPack(id, name, "Ann", id + "_tray.png", "1", false, "", "", "", "", "", "", list, added);
    }

    private void store(StickerPack... packs) {
        Utils.saveToPackList(app, new ArrayList<>(Arrays.asList(packs)));
    }

    private void installWhatsApp(String packageName, String authority, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        if (authority != null) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.packageName = packageName;
            provider.name = FakeWhitelistProvider.class.getName();
            provider.applicationInfo = info.applicationInfo;
            info.providers = new ProviderInfo[]{provider};
            Robolectric.buildContentProvider(FakeWhitelistProvider.class).create(provider);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static IntentForResult lastStarted(Activity activity) {
        IntentForResult last = null;
        for (IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertStickerPackIntent(Intent intent, String id, String name) {
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals(id, intent.getStringExtra(AddStickerActivity.EXTRA_STICKER_PACK_ID));
        assertEquals(Constant.CONTENT_PROVIDER_AUTHORITY, intent.getStringExtra(AddStickerActivity.EXTRA_STICKER_PACK_AUTHORITY));
        assertEquals(name, intent.getStringExtra(AddStickerActivity.EXTRA_STICKER_PACK_NAME));
    }

    @Test
    public void createScreenSavesInsertsValidatesAndOffersThePackToWhatsApp() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StickerPack files = pack("new", "Cats", 3, false);
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        // The crop results the editor would return: first the tray, then three slots.
        click(activity.findViewById(R.id.lout_add_image));
        Constant.fileName = files.getTrayImageFile();
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        for (int i = 0; i < 3; i++) {
            activity.onClick(i, null);
            Constant.fileName = files.getStickers().get(i).getImageFile();
            activity.onActivityResult(100, Activity.RESULT_OK, null);
        }
        ((EditText) activity.findViewById(R.id.edt_pack_name)).setText("Cats");
        ((EditText) activity.findViewById(R.id.edt_author_name)).setText("Ann");
        lastStarted(activity);

        click(activity.findViewById(R.id.btn_add_whats_app));
        assertEquals(app.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted(activity));

        installWhatsApp("com.whatsapp", null, true);
        click(activity.findViewById(R.id.btn_add_whats_app));
        StickerPack saved = Utils.getFromPackList(app).get(0);
        assertEquals("Cats", saved.getName());
        assertEquals(3, saved.getStickers().size());
        Uri packUri = Uri.withAppendedPath(StickerContentProvider.AUTHORITY_URI, saved.getIdentifier());
        boolean notified = false;
        for (ShadowContentResolver.NotifiedUri n : shadowOf(app.getContentResolver()).getNotifiedUris()) {
            notified |= n.uri.equals(packUri);
        }
        assertTrue("provider insert notified " + packUri, notified);
        IntentForResult sent = lastStarted(activity);
        assertEquals(200, sent.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, sent.intent.getAction());
        assertStickerPackIntent(sent.intent.getParcelableExtra(Intent.EXTRA_INTENT), saved.getIdentifier(), "Cats");

        // WhatsApp cancelling with no data shows the "not added" dialog and keeps the screen.
        activity.onActivityResult(200, Activity.RESULT_CANCELED, null);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added")
                instanceof StickerDetailsActivity.StickerPackNotAddedMessageFragment);
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(Utils.getFromPackList(app).get(0).isAddPack());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensTheTappedPackAlsoAfterASearchAndAnAddedPackShowsADisabledButton() throws IOException {
        store(pack("1", "Cats", 3, false), pack("2", "Dogs", 4, true));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("position", -1));

        EditText search = home.findViewById(R.id.edt_search);
        search.setText("dog");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));

        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class, open).setup().get();
        assertEquals("Dogs", ((TextView) details.findViewById(R.id.txt_pack_name)).getText().toString());
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(details.findViewById(R.id.btn_add_whats_app).isEnabled());
    }

    @Test
    public void providerServesEveryPackOnePackItsStickersAndTheirFiles() throws IOException {
        store(pack("1", "Cats", 3, false), pack("2", "Dogs", 3, false));
        ContentResolver resolver = app.getContentResolver();
        String base = "content://" + Constant.CONTENT_PROVIDER_AUTHORITY + "/";

        try (Cursor all = resolver.query(StickerContentProvider.AUTHORITY_URI, null, null, null, null)) {
            assertEquals(2, all.getCount());
            all.moveToLast();
            assertEquals("Dogs", all.getString(all.getColumnIndexOrThrow("sticker_pack_name")));
        }
        try (Cursor one = resolver.query(Uri.parse(base + "metadata/1"), null, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals(1, one.getCount());
            assertEquals("Cats", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Ann", one.getString(one.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("1_tray.png", one.getString(one.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("1", one.getString(one.getColumnIndexOrThrow("image_data_version")));
            assertEquals(0, one.getInt(one.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
        }
        try (Cursor stickers = resolver.query(Uri.parse(base + "stickers/1"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("1_0.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("🙂,😀", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        for (String file : Arrays.asList("1_tray.png", "1_0.webp", "1_1.webp", "1_2.webp")) {
            try (InputStream in = resolver.openInputStream(Uri.parse(base + "stickers_asset/1/" + file))) {
                assertArrayEquals(file, Files.readAllBytes(new File(folder, file).toPath()), in.readAllBytes());
            }
        }
        assertEquals("image/webp", resolver.getType(Uri.parse(base + "stickers_asset/1/1_0.webp")));
        assertEquals("image/png", resolver.getType(Uri.parse(base + "stickers_asset/1/1_tray.png")));
        try {
            resolver.openInputStream(Uri.parse(base + "stickers_asset/1/2_0.webp")).close();
            fail("a file of another pack must not be served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void helpSheetShowsOnTheFirstHomeLaunchOnlyAndOnAsking() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomSheetWhatsappFragment sheet = findSheet(first);
        assertTrue(sheet != null && sheet.getDialog().isShowing());
        click(sheet.getView().findViewById(R.id.btn_got_it_sheet));
        assertNull(findSheet(first));

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(findSheet(second));
        click(second.findViewById(R.id.dialog_whatsuapp));
        assertTrue(findSheet(second).getDialog().isShowing());
    }

    private static BottomSheetWhatsappFragment findSheet(FragmentActivity activity) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetWhatsappFragment) {
                return (BottomSheetWhatsappFragment) fragment;
            }
        }
        return null;
    }

    /** Stores the pack (the validator reads files through the provider) and returns the failure. */
    private String failure(StickerPack pack) {
        store(pack);
        try {
            StickerPackValidator.verifyStickerPackValidity(app, pack);
            return null;
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    private static StickerPack with(StickerPack p, String id, String name, String publisher, String email,
                                    String website, String playLink, String iosLink) {
        return new StickerPack(id, name, publisher, p.getTrayImageFile(), "1", false, email, website, "", "",
                playLink, iosLink, p.getStickers(), false);
    }

    private static void assertBroken(String rule, String message) {
        assertTrue("expected [" + rule + "] but got: " + message, message != null && message.contains(rule));
    }

    @Test
    public void validatorNamesTheFirstBrokenRule() throws IOException {
        StickerPack good = pack("p_1-a. b", "Cats", 3, false);
        assertNull(failure(good));
        assertNull(failure(with(good, "p_1-a. b", "Cats", "Ann", "ann@example.com", "https://example.com",
                "https://play.google.com/store/apps/details?id=x", "https://itunes.apple.com/app/id1")));

        assertBroken("identifier", failure(with(good, "a/b", "Cats", "Ann", "", "", "", "")));
        assertBroken("name", failure(with(good, "p_1-a. b", "", "Ann", "", "", "", "")));
        assertBroken("publisher", failure(with(good, "p_1-a. b", "Cats", "x".repeat(129), "", "", "", "")));
        assertBroken("3 to 30", failure(pack("two", "Cats", 2, false)));
        assertBroken("3 to 30", failure(pack("many", "Cats", 31, false)));

        write(good.getTrayImageFile(), png(96, 80, 0));
        assertBroken("tray image must be square", failure(good));
        write(good.getTrayImageFile(), png(600, 600, 0));
        assertBroken("tray image must be square", failure(good));
        write(good.getTrayImageFile(), png(96, 96, 50 * 1024 + 1));
        assertBroken("tray image must be under", failure(good));
        new File(folder, good.getTrayImageFile()).delete();
        assertBroken("cannot open", failure(good));
        write(good.getTrayImageFile(), png(96, 96, 0));

        String first = good.getStickers().get(0).getImageFile();
        write(first, png(256, 256, 0));
        assertBroken("512x512", failure(good));
        write(first, png(512, 512, 100 * 1024 + 1));
        assertBroken("sticker must be under", failure(good));
        write(first, png(512, 512, 0));
        good.getStickers().get(0).getEmojis().addAll(Arrays.asList("😎", "🐱"));
        assertBroken("emojis", failure(good));
        good.getStickers().get(0).getEmojis().subList(1, 4).clear();
        assertNull(failure(good));

        assertBroken("play.google.com", failure(with(good, "p_1-a. b", "Cats", "Ann", "", "", "https://example.com/app", "")));
        assertBroken("itunes.apple.com", failure(with(good, "p_1-a. b", "Cats", "Ann", "", "", "", "https://example.com/app")));
        assertBroken("website", failure(with(good, "p_1-a. b", "Cats", "Ann", "", "not a url", "", "")));
        assertBroken("email", failure(with(good, "p_1-a. b", "Cats", "Ann", "ann.example.com", "", "", "")));
    }

    @Test
    public void whitelistAnswersDecideWhereTheDetailsScreenSendsThePack() throws IOException {
        store(pack("5", "Cats", 3, false));
        assertFalse(WhitelistCheck.isWhatsAppConsumerAppInstalled(app.getPackageManager()));
        assertFalse(WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(app, "5"));
        installWhatsApp("com.whatsapp", null, false);
        assertFalse(WhitelistCheck.isWhatsAppConsumerAppInstalled(app.getPackageManager()));
        installWhatsApp("com.whatsapp", null, true);
        assertTrue(WhitelistCheck.isWhatsAppConsumerAppInstalled(app.getPackageManager()));
        FakeWhitelistProvider.added.add(WHITELIST_AUTHORITY + "/5");
        assertFalse("no provider, no answer", WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(app, "5"));

        installWhatsApp("com.whatsapp", WHITELIST_AUTHORITY, true);
        installWhatsApp("com.whatsapp.w4b", SMB_WHITELIST_AUTHORITY, true);
        assertTrue(WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(app, "5"));
        assertFalse(WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(app, "6"));
        assertFalse(WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(app, "5"));

        FakeWhitelistProvider.added.add(SMB_WHITELIST_AUTHORITY + "/5");
        Intent open = new Intent(app, StickerDetailsActivity.class).putExtra("position", 0);
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class, open).setup().get();
        click(details.findViewById(R.id.btn_add_whats_app));
        assertNull("both apps have it", lastStarted(details));
        assertEquals(app.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());

        FakeWhitelistProvider.added.remove(SMB_WHITELIST_AUTHORITY + "/5");
        click(details.findViewById(R.id.btn_add_whats_app));
        IntentForResult sent = lastStarted(details);
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.w4b", sent.intent.getPackage());
        assertStickerPackIntent(sent.intent, "5", "Cats");

        shadowOf(details).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(Utils.getFromPackList(app).get(0).isAddPack());
        assertFalse(details.findViewById(R.id.btn_add_whats_app).isEnabled());
    }
}
