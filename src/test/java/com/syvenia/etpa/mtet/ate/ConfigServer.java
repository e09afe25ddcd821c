/*
 * A JUnit rule that runs a mock HTTP server for each test: it starts on the config.port system
 * property before the test and shuts down after it. Tests queue replies with answer, build bodies
 * with config, cut the network with goOffline, and wait with await, which drives the main looper
 * so that callbacks posted there can run.
 */
package com.syvenia.etpa.mtet.ate;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The config server on this machine, at the port that api.base_url names (set by the build).
 */
public class ConfigServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    /**
     * The sponsors string goes into the array as it is, so it must be comma-separated JSON objects
     * or empty; for example, config("p", "") gives {"packList":["p"],"spOrder":[]}.
     */
    public static String config(String pack, String sponsors) {
        return "{\"packList\":[\"" + pack + "\"],\"spOrder\":[" + sponsors + "]}";
    }

    public void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    public static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs whatever is posted to the main looper, such as ad callbacks, and the
            // sleep gives the server's reply time to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    protected void before() throws IOException {
        server.start(Integer.getInteger("config.port"));
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

}
