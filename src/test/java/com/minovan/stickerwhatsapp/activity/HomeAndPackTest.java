/*
 * Robolectric tests walk the app's screens as a user would: splash to Home, Home's list, search,
 * drawer, toolbar and back handling, the create-pack screen's checks, the square layout and the ad
 * loading that stored settings select. Packs are made by feeding crop results into a create-pack
 * screen and saving, then read back by building a new HomeActivity or through
 * Utils.getFromPackList. The helpers createPack, savePack, home, click and count are reused
 * throughout, and click always idles the main looper so that successive clicks are not swallowed.
 */
package com.minovan.stickerwhatsapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.ads.LoadAds;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.Prefrncemanager;
import com.minovan.stickerwhatsapp.utils.SquareRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The start, Home (list, search, drawer, back) and the create-pack screen, driven as the app joins
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndPackTest {
    /**
     * The application context that the stored packs and preferences read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Fills a new create-pack screen the way crop results do: a tray and the first n slots. */
    private AddStickerActivity createPack(String name, int stickers) {
        // Starting the screen with setup() runs its full create-to-resume lifecycle before the
        // fields below are set.
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        activity.isTrayImage = true;
        Constant.fileName = "tray_" + name + ".png";
        // With isTrayImage set and null data, request 100 takes Constant.fileName as the tray
        // picture.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        for (int i = 0; i < stickers; i++) {
            activity.isTrayImage = false;
            // Each sticker goes into slot i, named for example "Cats0.webp" for the first.
            activity.pos = i;
            Constant.fileName = name + i + ".webp";
            activity.onActivityResult(100, Activity.RESULT_OK, null);
        }
        activity.edtPackName.setText(name);
        activity.edtAuthorName.setText("Ann");
        return activity;
    }

    private void savePack(String name) {
        // Three stickers is the fewest that saving accepts, as the create-pack test shows.
        AddStickerActivity activity = createPack(name, 3);
        click(activity.findViewById(R.id.btn_save));
        assertTrue(activity.isFinishing());
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Measuring and laying out at 1080x1920 makes the list create item views; without it
        // findViewByPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return home;
    }

    /** Clicks and lets the main looper run, so ButterKnife's click debounce lets the next one through. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int count(HomeActivity home) {
        RecyclerView.Adapter<?> adapter = home.recyclerView.getAdapter();
        // A hidden list counts as empty, so a search with no match reads as 0 even while the
        // adapter still has items.
        return home.recyclerView.getVisibility() == View.VISIBLE && adapter != null ? adapter.getItemCount() : 0;
    }

    @Test
    public void launchShowsSplashThenHome() {
        // The package's launch intent resolves to the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tvAppname)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts until two seconds of looper time pass; then Home starts and the splash
        // finishes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // A fresh store shows the empty-state layout.
        assertEquals(View.VISIBLE, home.llNoData.getVisibility());
    }

    @Test
    public void homeListsStoredPacksNewestFirstThreeToARow() {
        HomeActivity empty = home();
        assertEquals(View.VISIBLE, empty.llNoData.getVisibility());
        click(empty.findViewById(R.id.btn_add_pack));
        assertEquals(AddStickerActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        savePack("Cats");
        // Cats is saved before Dogs, so Dogs at position 0 shows that the newest pack comes first.
        savePack("Dogs");
        HomeActivity home = home();
        assertEquals(View.GONE, home.llNoData.getVisibility());
        assertEquals(3, ((GridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, count(home));
        View first = home.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Dogs", ((TextView) first.findViewById(R.id.text_pack_name)).getText().toString());
        // The count is shown with a leading space in brackets.
        assertEquals(" (3)", ((TextView) first.findViewById(R.id.tv_sticker_count)).getText().toString());
    }

    @Test
    public void searchByNameFromTheKeyboardAndCancelRestores() {
        savePack("Cats");
        savePack("Dogs");
        HomeActivity home = home();
        click(home.findViewById(R.id.ll_search));
        assertEquals(View.VISIBLE, home.txtCancel.getVisibility());
        // "cAT" finds "Cats", so matching ignores case.
        home.edtSearch.setText("cAT");
        home.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, count(home));
        home.edtSearch.setText("bird");
        home.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match shows the no-result text and hides the list.
        assertEquals(View.VISIBLE, home.txtNoResult.getVisibility());
        assertEquals(0, count(home));
        click(home.txtCancel);
        assertEquals(View.GONE, home.txtNoResult.getVisibility());
        assertEquals(2, count(home));

        click(home.findViewById(R.id.ll_search));
        home.edtSearch.setText("dog");
        home.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Back during a search ends the search and restores the full list instead of leaving Home.
        home.onBackPressed();
        assertEquals(2, count(home));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void drawerAndToolbarOpenTheirScreens() {
        HomeActivity home = home();
        // Rate and more-apps open VIEW intents, share opens a chooser, and the rest open screens;
        // each started intent is matched by component class name when it has one, otherwise by
        // action.
        String[] expected = {
                AddStickerActivity.class.getName(), Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
                Intent.ACTION_VIEW, PrivacyPolicyActivity.class.getName()};
        int[] items = {R.id.nav_create_sticker, R.id.nav_rate_us, R.id.nav_share_us, R.id.nav_more_app, R.id.nav_privacy_policy};
        for (int i = 0; i < items.length; i++) {
            home.nvView.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
        // Share, tapped in the drawer, only opens a chooser and leaves the checked item alone.
        RecyclerView menuView = (RecyclerView) home.nvView.getChildAt(0);
        menuView.measure(0, 0);
        menuView.layout(0, 0, 600, 1920);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View item = menuView.getChildAt(i);
            if (item instanceof MenuView.ItemView && ((MenuView.ItemView) item).getItemData().getItemId() == R.id.nav_share_us) {
                click(item);
            }
        }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        // Privacy policy, the last item run by the loop, is still the checked one after the share
        // tap.
        assertEquals(R.id.nav_privacy_policy, home.nvView.getCheckedItem().getItemId());
        // The toolbar's add item opens the create-pack screen as well.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_add));
        assertEquals(AddStickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsRateDialogUntilRatedThenTheExitQuestion() {
        HomeActivity home = home();
        // The first back shows the rate dialog instead of leaving.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        click(rate.findViewById(R.id.btn_rate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // After Rate is tapped GetRate reads false, and the next back asks about exiting instead.
        assertTrue(!Prefrncemanager.GetRate());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering yes to the exit question finishes Home.
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void createPackScreenChecksEachItemBeforeStoring() {
        AddStickerActivity activity = createPack("Cats", 2);
        // The grid always holds 30 slots, however many are filled.
        assertEquals(30, activity.recyclerView.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        View slot = activity.recyclerView.getLayoutManager().findViewByPosition(0);
        // Slots are numbered from 1.
        assertEquals("1", ((TextView) slot.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.VISIBLE, activity.ivTrayImage.getVisibility());

        // Two stickers are not enough.
        click(activity.findViewById(R.id.btn_save));
        assertEquals("Please add least 3 sticker to create your sticker pack!", ShadowToast.getTextOfLatestToast());
        // A slot's delete asks first, and Yes empties it.
        click(slot.findViewById(R.id.iv_close));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting empties the slot's file to "" instead of removing the slot.
        assertEquals("", activity.stickerList.get(0).getImageFile());

        // Removing the tray shows the add-image layout again.
        click(activity.ivClose);
        assertEquals(View.VISIBLE, activity.loutAddImage.getVisibility());
        // Checks run in order: sticker count, tray, author name (one space counts as empty), then
        // pack name, and the WhatsApp button runs the same checks.
        click(activity.findViewById(R.id.btn_save));
        assertEquals("Please add Tray Image!", ShadowToast.getTextOfLatestToast());
        activity.edtAuthorName.setText(" ");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("Please input Author name", ShadowToast.getTextOfLatestToast());
        activity.edtPackName.setText("");
        click(activity.findViewById(R.id.btn_add_whats_app));
        assertEquals("Please input Pack name", ShadowToast.getTextOfLatestToast());
        // No failed attempt stores anything or closes the screen.
        assertNull(Utils.getFromPackList(app));
        assertTrue(!activity.isFinishing());

        // A new screen takes the next identifier, so two packs never share one.
        savePack("Dogs");
        ArrayList<StickerPack> stored = Utils.getFromPackList(app);
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).getStickers().size());
        assertTrue(!stored.get(0).getIdentifier().equals(activity.packList.get(0).getIdentifier()));
    }

    @Test
    public void squareLayoutTakesItsWidthInAScrollingList() {
        SquareRelativeLayout square = new SquareRelativeLayout(app);
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        for (int mode : new int[]{View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST}) {
            // Whatever the height spec, the view is measured as a square of the given width,
            // 300x300.
            square.measure(width, View.MeasureSpec.makeMeasureSpec(1000, mode));
            assertEquals(300, square.getMeasuredWidth());
            assertEquals(300, square.getMeasuredHeight());
        }
    }

    @Test
    public void storedAdPlatformLoadsItsBannerAndNothingWithout() {
        savePack("Cats");
        HomeActivity plain = home();
        // With no ad platform stored, Home's ad container stays empty.
        assertEquals(0, ((FrameLayout) plain.findViewById(R.id.adContainer)).getChildCount());

        // The AdMob key with a banner id puts one AdView in Home's container.
        Prefrncemanager.setShowPlateformAd(app, Constant.ADMOB_AD_KEY);
        Prefrncemanager.setBannerAdId(app, "banner-1");
        HomeActivity home = home();
        FrameLayout container = home.findViewById(R.id.adContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        Prefrncemanager.setShowPlateformAd(app, Constant.FACEBOOK_AD_KEY);
        // The editor is given a 200x200 bitmap in Constant.cropImage before it starts.
        Constant.cropImage = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        PhotoEditingActivity editor = Robolectric.buildActivity(PhotoEditingActivity.class).setup().get();
        // With the Facebook key the editor's banner container gets one child.
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void fullScreenAdKeepsTheGapSinceTheLastOne() {
        LoadAds ads = LoadAds.getInstance(app);
        // With no platform stored, nothing is shown and the last-shown time stays 0.
        ads.showFullAd(1);
        assertEquals(0, Prefrncemanager.getLastTimeShowInterstitial(app));
        Prefrncemanager.setShowPlateformAd(app, Constant.APP_NEXT_AD_KEY);
        Prefrncemanager.setIntersialAdId(app, "full-1");
        // With a platform and an ad id, a full-screen ad records the time it was shown.
        ads.showFullAd(1);
        long shown = Prefrncemanager.getLastTimeShowInterstitial(app);
        assertTrue(shown > 0);
        // 30 seconds after the last ad none is shown and the stored time is unchanged; at 61
        // seconds one is shown again, so the required gap lies between these.
        Prefrncemanager.setLastTimeShowInterstitial(app, shown - 30_000);
        ads.showFullAd(1);
        assertEquals(shown - 30_000, Prefrncemanager.getLastTimeShowInterstitial(app));
        Prefrncemanager.setLastTimeShowInterstitial(app, shown - 61_000);
        ads.showFullAd(1);
        assertTrue(Prefrncemanager.getLastTimeShowInterstitial(app) >= shown);
    }
}
