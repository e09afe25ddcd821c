// Stand-in for the Audience Network SDK (not served here): only what ads.Facebook calls.
// A load answers on the main looper: it fails without a connected network or with an empty
// placement id, else the ad loads. show() logs a line, invalidates the ad and dismisses it at once.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final Context mContext;
    private final String mPlacementId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private boolean mInvalidated;
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        mListener = config.mListener;
        NetworkInfo network = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        final String why = network == null || !network.isConnected() ? "No network connection"
                : mPlacementId == null || mPlacementId.isEmpty() ? "The placement id is empty" : null;
        mHandler.post(() -> {
            if (why == null) {
                mLoaded = true;
                mListener.onAdLoaded(this);
            } else {
                mListener.onError(this, new AdError(why));
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean isAdInvalidated() {
        return mInvalidated;
    }

    public void show() {
        Log.i("AudienceNetwork", "Audience Network stand-in shows interstitial " + mPlacementId);
        mInvalidated = true;
        mHandler.post(() -> mListener.onInterstitialDismissed(this));
    }

    public static class LoadConfigBuilder {

        private InterstitialAdListener mListener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(mListener);
        }

    }

    public static class LoadConfig {

        private final InterstitialAdListener mListener;

        LoadConfig(InterstitialAdListener listener) {
            mListener = listener;
        }

    }

}
