/*
 * Tests ApiServiceDataSource.getInfo against ConfigServer. A served config is handed over and
 * cached in shared preferences along with a time stamp. While the stamp is less than three hours
 * old, the cached copy is handed over with no request. Failed, empty or offline fetches fall back
 * to the cache, or to null when nothing is cached. age moves the stamp back to test the three-hour
 * edge.
 */
package com.syvenia.etpa.mtet.ate.data;

import static com.syvenia.etpa.mtet.ate.ConfigServer.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.syvenia.etpa.mtet.ate.Aplicacion;
import com.syvenia.etpa.mtet.ate.ConfigServer;
import com.syvenia.etpa.mtet.ate.api.pojo.ApiPOJO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceDataSourceTest {

    /**
     * The cache's update time in milliseconds, which age rewrites to make the copy look older.
     */
    private static final String STAMP = "API_CONFIG_LAST_CACHE_UPDATE_TIME";

    @Rule
    public final ConfigServer configServer = new ConfigServer();

    private final SharedPreferences prefs =
            ((Aplicacion) RuntimeEnvironment.getApplication()).getSharedPrefs();

    /** The config that getInfo hands over, or "none" while it has handed nothing. */
    private Object getInfo(boolean wait) throws InterruptedException {
        // The "none" marker keeps a handed-over null distinguishable from no answer at all. The
        // identity check below works because both uses are the same interned literal.
        AtomicReference<Object> got = new AtomicReference<>("none");
        // Every call builds a new data source, so only shared preferences carry state from one
        // call to the next.
        new ApiServiceDataSource(RuntimeEnvironment.getApplication(), prefs).getInfo(got::set);
        // Without waiting, got changes only if getInfo calls back before it returns, which the
        // fresh cached path is expected to do.
        if (wait) {
            ConfigServer.await(() -> got.get() != "none");
        }
        return got.get();
    }

    private static String pack(Object config) {
        return ((ApiPOJO) config).getPackList().get(0);
    }

    private void age(long minutes) {
        prefs.edit().putLong(STAMP, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)).commit();
    }

    @Test
    public void serverAnswerIsHandedOverAndCachedForThreeHours() throws Exception {
        configServer.answer(200, config("fresh", "{\"name\":\"admob\",\"order\":1}"));

        ApiPOJO config = (ApiPOJO) getInfo(true);

        assertEquals(Collections.singletonList("fresh"), config.getPackList());
        assertEquals("admob", config.getSponsorsList().get(0).getName());
        assertEquals("/raw/CONFIG_ID_PLACEHOLDER", configServer.server.takeRequest().getPath());
        // At 179 minutes the copy is still fresh, so it is handed over at once and no second
        // request is made.
        age(179);
        assertEquals("fresh", pack(getInfo(false)));
        assertEquals(1, configServer.server.getRequestCount());
    }

    @Test
    public void copyOlderThanThreeHoursIsFetchedAgain() throws Exception {
        configServer.answer(200, config("old", ""));
        getInfo(true);
        // At exactly 180 minutes the copy counts as stale, so the next call fetches again.
        age(180);
        configServer.answer(200, config("new", ""));

        assertEquals("new", pack(getInfo(true)));
        assertEquals("new", pack(getInfo(false)));
        assertEquals(2, configServer.server.getRequestCount());
    }

    @Test
    public void failedOrEmptyAnswersHandOverTheCachedCopy() throws Exception {
        configServer.answer(500, config("error", ""));
        // A 500 with nothing cached hands over null.
        assertNull(getInfo(true));

        configServer.answer(200, config("old", ""));
        getInfo(true);
        age(200);
        // A 204 with an empty body counts as no config, so the three-hour-old cached copy is
        // handed over instead.
        configServer.answer(204, "");
        assertEquals("old", pack(getInfo(true)));
        configServer.answer(500, config("error", ""));
        assertEquals("old", pack(getInfo(true)));

        ConfigServer.goOffline();
        configServer.answer(200, config("new", ""));
        assertEquals("old", pack(getInfo(true)));
        // Four replies were consumed: 500, 200, 204 and 500; the 200 queued while offline is never
        // requested.
        assertEquals(4, configServer.server.getRequestCount());
    }

}
