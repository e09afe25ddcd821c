/*
 * Chooses which ad network to try and drives the fallback chain. Each showAd call fetches the
 * server config, orders the built-in Admob and Facebook sources by its sponsor list, and shows the
 * source at the index stored under adToShow. On a failure the index is advanced and showAd calls
 * itself, fetching the config again and trying the next source. A success resets the index to 0.
 * When the list is used up, the index resets and onFinished runs.
 */
package com.syvenia.etpa.mtet.ate.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.syvenia.etpa.mtet.ate.Aplicacion;
import com.syvenia.etpa.mtet.ate.R;
import com.syvenia.etpa.mtet.ate.Utils;
import com.syvenia.etpa.mtet.ate.api.pojo.Sponsor;
import com.syvenia.etpa.mtet.ate.data.ApiServiceDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Waterfall {

    private final Activity mActivity;
    private final List<BaseSp> mListSPs;

    public Waterfall(Activity activity) {
        mActivity = activity;
        mListSPs = Arrays.asList(
                new Admob(mActivity, mActivity.getResources().getString(R.string.interstitial_id)),
                new Facebook(mActivity, mActivity.getResources().getString(R.string.facebook_placement_id)));
    }

    /**
     * Names match case-insensitively. Sources with no sponsor entry are dropped, and a null config
     * yields an empty list, so no ad is shown.
     */
    private void orderSponsors(SharedPreferences sp, Utils.Consumable<List<BaseSp>> consumable) {
        final ApiServiceDataSource apiServiceDataSource = new ApiServiceDataSource(mActivity.getApplicationContext(), sp);
        final List<BaseSp> sponsorsOrdered = new ArrayList<>();
        apiServiceDataSource.getInfo(apiPOJO -> {
            if (apiPOJO != null) {
                // Sorts the config's list in place by Sponsor's natural order, which sets the
                // priority.
                Collections.sort(apiPOJO.getSponsorsList());
                for (Sponsor sponsor : apiPOJO.getSponsorsList()) {
                    for (BaseSp sponsorDefault : mListSPs) {
                        if (sponsorDefault.getSponsorName().toLowerCase(Locale.getDefault()).equals(
                                sponsor.getName().toLowerCase(Locale.getDefault())))
                            sponsorsOrdered.add(sponsorDefault);
                    }
                }
            }
            consumable.accept(sponsorsOrdered);
        });
    }

    public void showAd(Utils.Callable onFinished) {
        final SharedPreferences sp = ((Aplicacion) mActivity.getApplication()).getSharedPrefs();
        // Example: with sponsors admob then facebook and adToShow 0, an admob failure stores 1 and
        // retries with facebook. If that also fails, 2 is stored, the size check fails, the index
        // resets to 0 and onFinished runs.
        int adToShow = sp.getInt("adToShow", 0);
        orderSponsors(sp, sponsors -> {
            if (sponsors != null && sponsors.size() > adToShow) {
                sponsors.get(adToShow).showAD(() -> {
                    // commit writes synchronously, so the recursive call reads the new index.
                    sp.edit().putInt("adToShow", adToShow + 1).commit();
                    showAd(onFinished);
                }, () -> {
                    sp.edit().putInt("adToShow", 0).commit();
                }, () -> {
                    // onFinished runs only after the ad is closed or the list is used up, never on
                    // success alone.
                    onFinished.run();
                });
            } else {
                sp.edit().putInt("adToShow", 0).commit();
                onFinished.run();
            }
        });
    }

}
