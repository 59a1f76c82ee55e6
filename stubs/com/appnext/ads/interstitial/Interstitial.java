// Stand-in for the Appnext full-screen ad. There is no ad network here, so nothing is fetched or
// shown.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    private final String placementId;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
