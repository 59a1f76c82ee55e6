/*
 * Reads the chosen ad platform and ids from Prefrncemanager on every call and places AdMob,
 * Facebook or Appnext ads. getInstance builds a new object each time, so instances share no state
 * except what Prefrncemanager stores. That includes when the last full-screen ad was shown, which
 * showFullAd reads and updates to space those ads apart. None of the banner methods checks the
 * stored platform, so the caller chooses which one to call.
 */
package com.minovan.stickerwhatsapp.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.Prefrncemanager;

/**
 * Loads the banner and full-screen ads of the platform stored through Prefrncemanager (one of
 * Constant's admob, facebook and appnext keys), with the ids stored beside it. Without a stored
 * platform or id nothing is loaded.
 */
public class LoadAds {
    /**
     * Application context, so this object holds no activity; banner views are built from the
     * activity or container passed in.
     */
    private final Context context;

    private LoadAds(Context context) {
        this.context = context;
    }

    public static LoadAds getInstance(Context context) {
        return new LoadAds(context.getApplicationContext());
    }

    /**
     * Shows the stored platform's full-screen ad unless one was shown less than minGapMinutes ago,
     * and records when it was shown.
     */
    public void showFullAd(int minGapMinutes) {
        String platform = Prefrncemanager.getShowPlateformAd(context);
        String adId = Prefrncemanager.getIntersialAdId(context);
        long now = System.currentTimeMillis();
        // An empty id, or a show within the gap, skips everything. Example: minGapMinutes 3 gives
        // 3*60*1000 = 180000 ms, so a show 120000 ms ago blocks this one. The L suffix makes the
        // product a long, and a gap of 0 never blocks.
        if (adId.isEmpty() || now - Prefrncemanager.getLastTimeShowInterstitial(context) < minGapMinutes * 60 * 1000L) {
            return;
        }
        // Keys are compared ignoring case; an unknown platform returns without recording a time.
        if (platform.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            InterstitialAd interstitialAd = new InterstitialAd(context, adId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.show();
        } else if (platform.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, adId);
            interstitialAd.loadAd();
            interstitialAd.show();
        } else if (platform.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            Interstitial interstitial = new Interstitial(context, adId);
            interstitial.loadAd();
            interstitial.showAd();
        } else {
            return;
        }
        // Reached only after one of the three platforms was asked to show, so the gap counts from
        // this call.
        Prefrncemanager.setLastTimeShowInterstitial(context, now);
    }

    /** An AdMob banner as wide as the screen, placed in the container. */
    public void loadAdaptiveBanner(Activity activity, FrameLayout container) {
        String adId = Prefrncemanager.getBannerAdId(context);
        if (adId.isEmpty()) {
            return;
        }
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Width in density-independent pixels, as the adaptive size expects; a 1080 px screen at
        // density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        // Any earlier banner is removed first, so repeated calls leave one ad view in the
        // container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookBannerAd(LinearLayout container) {
        String adId = Prefrncemanager.getBannerAdId(context);
        if (adId.isEmpty()) {
            return;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(container.getContext(), adId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    public void loadAppNextBannerAd(BannerView bannerView) {
        String adId = Prefrncemanager.getBannerAdId(context);
        if (adId.isEmpty()) {
            return;
        }
        // The view comes from the caller's layout, so only its placement id is set here.
        bannerView.setPlacementId(adId);
        bannerView.loadAd();
    }
}
