/*
 * Matches each uri against the four patterns registered in the static block and builds
 * MatrixCursor rows from packs looked up afresh through getPacks and findPack. query serves pack
 * metadata and sticker lists. openAssetFile opens an image from the app's dot-prefixed folder on
 * external storage after checking that the pack names it. getType derives a MIME type per pattern,
 * and insert only sends a change notification. Nothing is written to storage, and delete and
 * update throw.
 */
package com.minovan.stickerwhatsapp.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.sharepref.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves the stored sticker packs to WhatsApp under Constant.CONTENT_PROVIDER_AUTHORITY:
 * metadata (every pack), metadata/&lt;identifier&gt; (one pack), stickers/&lt;identifier&gt; (the
 * pack's stickers) and stickers_asset/&lt;identifier&gt;/&lt;file name&gt; (the image files). Packs
 * are read from sharepref.Utils on every call, so the answers always match the stored list.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * First path segment of each uri; the patterns below are built from these.
     */
    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";

    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme("content")
            .authority(Constant.CONTENT_PROVIDER_AUTHORITY).appendPath(METADATA).build();

    /**
     * These strings are the cursor column names.
     */
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * Codes returned by MATCHER. An unmatched uri gives NO_MATCH, which reaches the default
     * branches, and those throw.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * The order must match the array built in addPackRow; MatrixCursor.addRow throws
     * IllegalArgumentException when the value count differs from the column count.
     */
    private static final String[] PACK_COLUMNS = {
            STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
            STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
            PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
            IMAGE_DATA_VERSION, AVOID_CACHE};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = Constant.CONTENT_PROVIDER_AUTHORITY;
        MATCHER.addURI(authority, METADATA, METADATA_CODE);
        // "*" matches exactly one segment, so metadata/p1 gets code 2, while metadata/p1/x matches
        // nothing.
        MATCHER.addURI(authority, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(authority, STICKERS + "/*", STICKERS_CODE);
        // Needs exactly two segments after stickers_asset, the identifier and the file name, which
        // openAssetFile relies on.
        MATCHER.addURI(authority, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded at start, since every call reads the packs itself.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MatrixCursor cursor;
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                cursor = new MatrixCursor(PACK_COLUMNS);
                for (StickerPack pack : getPacks()) {
                    addPackRow(cursor, pack);
                }
                break;
            case METADATA_CODE_FOR_SINGLE_PACK:
                cursor = new MatrixCursor(PACK_COLUMNS);
                // An unknown identifier yields an empty cursor, not an error.
                StickerPack single = findPack(uri.getLastPathSegment());
                if (single != null) {
                    addPackRow(cursor, single);
                }
                break;
            case STICKERS_CODE:
                cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null && pack.getStickers() != null) {
                    for (Sticker sticker : pack.getStickers()) {
                        List<String> emojis = sticker.getEmojis();
                        // Emojis are joined with commas, so ["a","b"] becomes "a,b". A null list
                        // and an empty list both give "".
                        cursor.addRow(new Object[]{sticker.getImageFile(),
                                emojis == null ? "" : TextUtils.join(",", emojis)});
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Lets a notifyChange on this uri, such as the one insert sends for a pack, reach
        // observers of the cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static void addPackRow(MatrixCursor cursor, StickerPack pack) {
        // Only Boolean.TRUE maps to 1; false or null give 0.
        cursor.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                pack.getTrayImageFile(), pack.getAndroidPlayStoreLink(), pack.getIosAppStoreLink(),
                pack.getPublisherEmail(), pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(),
                pack.getLicenseAgreementWebsite(), pack.getImageDataVersion(),
                Boolean.TRUE.equals(pack.getAvoidCache()) ? 1 : 0});
    }

    /**
     * Opens a tray or sticker file read-only. The file must belong to the pack named in the uri,
     * so no other file of the image folder can be read through here.
     */
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Other uris are refused before any pack lookup.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // For stickers_asset/p1/tray.png the segments are [stickers_asset, p1, tray.png], so index
        // 1 is the identifier and index 2 the file name. The matcher already guaranteed three
        // segments.
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        StickerPack pack = findPack(identifier);
        // A missing pack and a file the pack does not list both end in FileNotFoundException.
        if (pack == null || !belongsTo(pack, fileName)) {
            throw new FileNotFoundException("No file " + fileName + " in sticker pack " + identifier);
        }
        // All packs share one folder, and the file is found by its name alone. The identifier only
        // selects which pack's list is checked.
        File file = new File(getImageFolder(), fileName);
        // The mode argument is not consulted, so the descriptor is always read-only.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH exposes the whole file.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private static boolean belongsTo(StickerPack pack, String fileName) {
        // A null or empty name never matches.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Exact, case-sensitive comparison against the tray file and then each sticker's file.
        if (fileName.equals(pack.getTrayImageFile())) {
            return true;
        }
        if (pack.getStickers() != null) {
            for (Sticker sticker : pack.getStickers()) {
                if (fileName.equals(sticker.getImageFile())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String authority = Constant.CONTENT_PROVIDER_AUTHORITY;
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                // The list of all packs is a dir type.
                return "vnd.android.cursor.dir/vnd." + authority + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                // A single pack is an item type.
                return "vnd.android.cursor.item/vnd." + authority + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + authority + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The name is lower-cased with Locale.ROOT, so "A.WEBP" gives image/webp
                // regardless of the device language. Any other extension gives null.
                String name = uri.getLastPathSegment().toLowerCase(Locale.ROOT);
                if (name.endsWith(".webp")) {
                    return "image/webp";
                } else if (name.endsWith(".png")) {
                    return "image/png";
                }
                return null;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Called by AddStickerActivity after the pack was saved to the stored list, so nothing is
     * written here. Answers with the pack's metadata uri and tells observers that it changed.
     */
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Only the plain metadata uri is accepted.
        if (MATCHER.match(uri) != METADATA_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Null values or a missing or empty identifier throw before any notification is sent.
        String identifier = values == null ? null : values.getAsString(STICKER_PACK_IDENTIFIER_IN_QUERY);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("Missing " + STICKER_PACK_IDENTIFIER_IN_QUERY);
        }
        Uri packUri = Uri.withAppendedPath(AUTHORITY_URI, identifier);
        getContext().getContentResolver().notifyChange(packUri, null);
        return packUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The stored list is not changed through this provider.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private File getImageFolder() {
        // The folder is the external storage root plus "/." and the app name, so it is
        // dot-prefixed.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/." + getContext().getString(R.string.app_name));
    }

    /**
     * The stored packs; an empty list when none were saved yet.
     */
    private List<StickerPack> getPacks() {
        List<StickerPack> packs = Utils.getFromPackList(getContext());
        // A null list becomes empty, so callers loop without null checks.
        return packs == null ? new ArrayList<>() : packs;
    }

    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getPacks()) {
            // Packs with a null identifier are skipped, and a null argument matches nothing. With
            // duplicate identifiers the first pack in the list wins.
            if (pack.getIdentifier() != null && pack.getIdentifier().equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
}
