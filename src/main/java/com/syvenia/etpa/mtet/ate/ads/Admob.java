/*
 * Shows an AdMob interstitial under the callback contract of BaseSp. Each showAD call initializes
 * the SDK, builds a fresh ad for the stored unit ID, attaches a listener and starts an
 * asynchronous load, so the method returns before any callback fires. A loaded ad is shown at once
 * and success runs, closing it runs complete, and a failed load is logged and runs error.
 */
package com.syvenia.etpa.mtet.ate.ads;

import android.content.Context;
import android.util.Log;

import com.syvenia.etpa.mtet.ate.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class Admob extends BaseSp {

    private InterstitialAd mInterstitialAd;
    private final Context mContext;
    private final String mInterstitialID;

    public Admob(Context context, String interstitialID) {
        mContext = context;
        mInterstitialID = interstitialID;
    }

    @Override
    protected void showAD(Utils.Callable error, Utils.Callable success, Utils.Callable complete) {
        MobileAds.initialize(mContext);
        // A new ad object replaces the field on every call, so the listener always shows the ad of
        // the latest request.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mInterstitialID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show comes before success, so success runs while the ad is on screen, and
                // complete follows only when the user closes it.
                mInterstitialAd.show();
                success.run();
            }

            @Override
            public void onAdClosed() {
                complete.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.v("adv", String.format("Failed admob: %s", adError.getMessage()));
                error.run();
            }

        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected String getSponsorName() { return "admob"; }

}
