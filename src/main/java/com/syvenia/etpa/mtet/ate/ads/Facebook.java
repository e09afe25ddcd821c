/*
 * Shows an Audience Network interstitial under the same three-callback contract as Admob. Each
 * showAD initializes the SDK, creates a new ad for the placement ID and loads it with a listener
 * attached through the load config. When loading finishes, the ad is displayed only if it is
 * loaded and not invalidated. Otherwise, or on any SDK error, error runs so the caller can move
 * on. Dismissal runs complete, while display, click and impression events are ignored.
 */
package com.syvenia.etpa.mtet.ate.ads;

import android.content.Context;
import android.util.Log;

import com.syvenia.etpa.mtet.ate.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Facebook extends BaseSp {

    private InterstitialAd mInterstitialAd;

    private final Context mContext;
    private final String mPlacementID;

    public Facebook(Context context, String placementID) {
        mContext = context;
        mPlacementID = placementID;
    }

    @Override
    protected void showAD(Utils.Callable error, Utils.Callable success, Utils.Callable complete) {
        AudienceNetworkAds.initialize(mContext);
        mInterstitialAd = new InterstitialAd(mContext, mPlacementID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                complete.run();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("adv", String.format("Failed fan: %s", adError.getErrorMessage()));
                error.run();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An ad that reports loaded but invalidated is never shown; treating it as an
                // error lets the waterfall try the next sponsor instead of stalling.
                if (mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated()) {
                    mInterstitialAd.show();
                    success.run();
                } else {
                    error.run();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading is asynchronous, so showAD returns before any listener method runs.
        mInterstitialAd.loadAd(
                mInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected String getSponsorName() {
        return "facebook";
    }

}
