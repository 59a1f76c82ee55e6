// Stand-in for the Meta Audience Network SDK entry point, which is not served from Maven Central.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up here: there is no ad network to reach. */
    public static void initialize(Context context) {
    }
}
