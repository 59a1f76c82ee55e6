/*
 * Holds app-wide values: preference file and key names used by Utils and Prefrncemanager, the
 * content provider authority and four sticker drawables. It also holds mutable static fields that
 * any class can set to pass a file name, a length or a cropped bitmap between screens. Its two
 * helpers turn a byte count into readable text and report how much memory a bitmap takes.
 */
package com.minovan.stickerwhatsapp.utils;

import android.graphics.Bitmap;
import android.os.Build;

import com.minovan.stickerwhatsapp.R;

import java.text.DecimalFormat;

public class Constant {
    public static final Boolean AVOID_CACHE = false;

    public static final boolean DEBUG = false;
    public static int identifier = 1;
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.minovan.stickerwhatsapp.stickercontentprovider";
    public static final String SHARED_PREFS = "sticker_maker_for_wp";
    public static final String SHARED_PREFS_STICKER_PACKAGE_LIST = "sticker_package_list";
    public static final String SHARED_PREFS_SEND_STICKER_PACKAGE_LIST = "sendsticker_package_list";
    public static final String SHARED_PREFS_SEARCH_HISTORY = "search_history_list";
    public static final String SHARED_PREFS_STICKER_IDENTIFIER = "sticker_identifier";
    public static final String PLAY_STORE_LINK = "play.google.com";
    public static final String APPLE_STORE_LINK = "itunes.apple.com";
    public static final String IMAGE_DATA_VERSION = "1";

    public static final int[] stickerImages = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};
    public static String PREF_SHOW_PLATEFORM_ID = "show_plateform_id";
    public static String UNIT_AD_KEY = "app_id",BANNER_AD_KEY = "banner_id",ADMOB_AD_KEY = "admob";
    public static String NATIVE_AD_KEY = "native_id", INTERSIAL_AD_KEY = "interstitial_id",APP_NEXT_AD_KEY = "appnext",FACEBOOK_AD_KEY = "facebook";
    public static String SHOW_PLATEFORM_AD_KEY = "showplatform", PREF_NATIVE_AD_ID = "native_ad_id",
            PREF_INTERSIAL_AD_ID = "intersial_ad_id",PREF_BANNER_AD_ID = "banner_ad_id",PREF_ADMOB_UNIT_ID = "admob_unit_id"
            ,Last_Time_Show_Interstitial = "lastTimeShowInterstitial";
    /**
     * Unlike the constants, these fields and identifier are non-final statics, shared by the whole
     * process and lost when it ends.
     */
    public static String fileName;
    public static long fileLength;

    public static Bitmap cropImage;

    /**
     * Picks the largest unit the size reaches, in steps of 1024: 1536 gives "1.50 Kb" and 3145728
     * gives "3.00 Mb". Sizes below 1024 still show in Kb, so 512 gives "0.50 Kb", and 1024 Gb or
     * more returns an empty string.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";

    }

    /**
     * Below API level 12 the size is row bytes times height, so a 100x100 ARGB_8888 bitmap gives
     * 400 × 100 = 40000.
     */
    public static int sizeOfCommon(Bitmap bitmap) {
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion < 12) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return bitmap.getByteCount();
        }
    }





}
