// Stand-in for the Meta Audience Network full-screen ad. There is no ad network here, so nothing
// is fetched or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    public void show() {
    }
}
