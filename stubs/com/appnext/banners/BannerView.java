// Stand-in for the Appnext banner view, which is not served from Maven Central. It is declared in
// layouts, takes a placement id and shows itself when asked to load; no ad is fetched here.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View {
    private String placementId;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        if (placementId == null) {
            throw new IllegalStateException("Placement id is not set");
        }
        setVisibility(VISIBLE);
    }
}
