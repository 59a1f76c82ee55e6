/*
 * Serves as the app's Application class. Its onCreate opens the "sticker maker" preference file
 * for the rate flag and initializes Audience Network ads. Ad IDs, the ad platform choice and the
 * last interstitial time are kept in the default shared preferences instead, a separate file from
 * this one and from Constant.SHARED_PREFS. Every setter commits synchronously.
 */
package com.minovan.stickerwhatsapp.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.ads.AudienceNetworkAds;

public class Prefrncemanager extends Application {
    /**
     * These fields are static so PutRate and GetRate work without a Context. Both stay null until
     * onCreate runs, so calling either method earlier throws NullPointerException.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;

    public static void PutRate(boolean p1) {

        prefEditor.putBoolean("rate_us", p1);
        prefEditor.commit();

    }

    public static boolean GetRate() {
        // Returns true until PutRate stores a value.
        return preferences.getBoolean("rate_us", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("sticker maker", MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();
        AudienceNetworkAds.initialize(this);
    }

    /**
     * The string getters below return "" when nothing was saved, so callers can test for an empty
     * ID.
     */
    public static void setShowPlateformAd(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_SHOW_PLATEFORM_ID, value).commit();
    }

    public static String getShowPlateformAd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_SHOW_PLATEFORM_ID,"");
    }

    public static void setNativeAdId(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_NATIVE_AD_ID, value).commit();
    }

    public static String getNativeAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_NATIVE_AD_ID,"");
    }

    public static void setIntersialAdId(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_INTERSIAL_AD_ID, value).commit();
    }

    public static String getIntersialAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_INTERSIAL_AD_ID,"");
    }

    public static void setBannerAdId(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_BANNER_AD_ID, value).commit();
    }

    public static String getBannerAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_BANNER_AD_ID,"");
    }

    public static void setAdMobUnitId(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_ADMOB_UNIT_ID, value).commit();
    }

    public static String getAdMobUnitId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_ADMOB_UNIT_ID,"");
    }
    public static void setLastTimeShowInterstitial(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(Constant.Last_Time_Show_Interstitial, value).commit();
    }

    /**
     * Returns 0 until a time has been saved.
     */
    public static long getLastTimeShowInterstitial(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(Constant.Last_Time_Show_Interstitial, 0);
    }

}
