// Stand-in for the Audience Network SDK (not served here): only what ads.Facebook calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        // The stand-in has nothing to set up.
    }

}
