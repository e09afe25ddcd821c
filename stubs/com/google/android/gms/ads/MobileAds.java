// Stand-in for the Google Mobile Ads SDK (not served here): only what ads.Admob calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
        // The stand-in has nothing to set up.
    }

}
