/*
 * Robolectric tests that launch MainActivity against ConfigServer and check which interstitial
 * shows before the layout does. An ad counts as shown by a log line under its SDK's tag, and the
 * layout counts as shown once the content view has a child; start waits for that. Shared
 * preferences hold the adToShow index and a cached config, which both the app and the tests read
 * and write.
 */
package com.syvenia.etpa.mtet.ate;

import static com.syvenia.etpa.mtet.ate.ConfigServer.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.syvenia.etpa.mtet.ate.api.pojo.ApiPOJO;
import com.syvenia.etpa.mtet.ate.cache.CacheImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its launcher does, with the config served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ConfigServer configServer = new ConfigServer();

    private SharedPreferences prefs() {
        return ((Aplicacion) RuntimeEnvironment.getApplication()).getSharedPrefs();
    }

    /**
     * The content view stays empty until setContentView runs, and MainActivity calls it only when
     * the waterfall hands back.
     */
    private static boolean screenShown(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0;
    }

    private void start() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigServer.await(() -> screenShown(activity));
        assertTrue(screenShown(activity));
    }

    /**
     * Each show() of an SDK's interstitial writes one info line under that tag, so the count is
     * the number of ads shown.
     */
    private static int shown(String sdkTag) {
        return ShadowLog.getLogsForTag(sdkTag).size();
    }

    @Test
    public void startShowsTheSponsorTheConfigPutsFirstThenTheScreen() throws Exception {
        // prefs() casts to Aplicacion, so this confirms that the app's own Application class is
        // the one in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Aplicacion);
        // admob has order 2 and facebook has order 1, so Audience Network is expected to go first
        // even though it is listed second.
        configServer.answer(200, config("p",
                "{\"name\":\"admob\",\"order\":2},{\"name\":\"facebook\",\"order\":1}"));

        start();

        assertEquals(1, shown("AudienceNetwork"));
        assertEquals(0, shown("MobileAds"));
        // After an ad is shown, the stored index is expected to be back at 0.
        assertEquals(0, prefs().getInt("adToShow", -1));
    }

    @Test
    public void namesMatchInAnyCaseUnknownOnesAreSkippedAndAShownAdResetsTheIndex() throws Exception {
        // Sorted by order, these are unknown (1), ADMOB (2) and FaceBook (3); the mixed case
        // checks that names match without regard to case.
        configServer.answer(200, config("p", "{\"name\":\"FaceBook\",\"order\":3},"
                + "{\"name\":\"unknown\",\"order\":1},{\"name\":\"ADMOB\",\"order\":2}"));
        // Starting from stored index 1, the test expects only FaceBook to show, not ADMOB, and the
        // index to be reset to 0 afterwards.
        prefs().edit().putInt("adToShow", 1).commit();

        start();

        assertEquals(1, shown("AudienceNetwork"));
        assertEquals(0, shown("MobileAds"));
        assertEquals(0, prefs().getInt("adToShow", -1));
    }

    @Test
    public void everySponsorFailingIsTriedInTurnThenTheScreenShows() throws Exception {
        // Seeds a cached config under API_CONFIG, so the app still has sponsors even though the
        // next line cuts the network.
        new CacheImpl<ApiPOJO>(prefs(), new Gson(), "API_CONFIG").put(new Gson().fromJson(config("p",
                "{\"name\":\"admob\",\"order\":1},{\"name\":\"facebook\",\"order\":2}"), ApiPOJO.class));
        ConfigServer.goOffline();

        start();

        // Each failed load is logged under the adv tag in sponsor order, admob then fan, carrying
        // the SDK's error message, which is "No network connection" here.
        assertEquals("Failed admob: No network connection", ShadowLog.getLogsForTag("adv").get(0).msg);
        assertEquals("Failed fan: No network connection", ShadowLog.getLogsForTag("adv").get(1).msg);
        assertEquals(0, shown("AudienceNetwork") + shown("MobileAds"));
        assertEquals(0, prefs().getInt("adToShow", -1));
        // With the network down no request reaches the server, so the sponsors that were tried
        // must have come from the seeded cache.
        assertEquals(0, configServer.server.getRequestCount());
    }

    @Test
    public void withNoConfigTheScreenShowsWithNoAd() throws Exception {
        // A 500 with nothing cached leaves no config; the screen must still show, with no sponsor
        // shown or logged.
        configServer.answer(500, "");

        start();

        assertEquals(0, shown("AudienceNetwork") + shown("MobileAds") + ShadowLog.getLogsForTag("adv").size());
        assertEquals(0, prefs().getInt("adToShow", -1));
    }

}
