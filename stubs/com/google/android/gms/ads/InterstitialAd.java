// Stand-in for the Google Mobile Ads SDK (not served here): only what ads.Admob calls.
// A load answers on the main looper: it fails without a connected network or with an empty ad
// unit id, else the ad loads. show() logs a line and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId = "";
    private AdListener mAdListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NetworkInfo network = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        final String why = network == null || !network.isConnected() ? "No network connection"
                : mAdUnitId == null || mAdUnitId.isEmpty() ? "The ad unit id is empty" : null;
        mHandler.post(() -> {
            if (why == null) {
                mAdListener.onAdLoaded();
            } else {
                mAdListener.onAdFailedToLoad(new LoadAdError(why));
            }
        });
    }

    public void show() {
        Log.i("MobileAds", "Google Mobile Ads stand-in shows interstitial " + mAdUnitId);
        mHandler.post(mAdListener::onAdClosed);
    }

}
