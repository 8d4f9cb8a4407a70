/*
 * Runs the launch-time ad settings fetch against a local HTTP server and checks the "chalisaApp"
 * preferences. JSON fields are stored, an unparsable reply keeps the old values, a failed request
 * is logged, and nothing is fetched while ads are disabled. The reply is delivered to the main
 * looper, so each test waits for the server and then idles the looper.
 */
package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import common.AdIds;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    private HttpServer server;
    /**
     * Counts requests the server finished answering; the server's threads write it while the test
     * thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("chalisaApp", 0);
    }

    /** Serves this reply on 127.0.0.1 and points the app's config URL at it. */
    private void serve(final String reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so the app10.txt path in the URL needs no handler of
        // its own.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted only after the body is written and closed, so a non-zero count means the
            // reply was sent.
            requests.incrementAndGet();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app10.txt";
        TestApp.launch(() -> AdIds.configUrl = url);
    }

    /** Waits for the reply to reach the main thread, then runs it there. */
    private void awaitReply() throws Exception {
        // Sleeps in 25 ms steps, at most 400 times (10 s), until the request is counted and the
        // main looper has work queued; either one alone is not enough, because the reply reaches
        // the main thread after the server sends it.
        for (int i = 0; i < 400 && (requests.get() == 0 || shadowOf(getMainLooper()).isIdle()); i++) {
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(1, requests.get());
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void startStoresTheFetchedAdSettings() throws Exception {
        serve("{\"bannerAdId\":\"banner-7\",\"interstitialAdId\":\"inter-7\",\"nativeAdId\":\"native-7\","
                + "\"nativeExitAdId\":\"exit-7\",\"showBannerAd\":true,\"showLauncherAd\":true,\"appVersionCode\":\"12\"}");
        awaitReply();
        SharedPreferences prefs = prefs();
        assertEquals("banner-7", prefs.getString("bannerAdId", null));
        // The stored key is spelled interestitialAdId, as the app writes it, while the JSON field
        // is interstitialAdId.
        assertEquals("inter-7", prefs.getString("interestitialAdId", null));
        assertEquals("native-7", prefs.getString("nativeAdId", null));
        assertEquals("exit-7", prefs.getString("nativeExitAdId", null));
        assertTrue(prefs.getBoolean("showBannerAd", false));
        assertTrue(prefs.getBoolean("showLauncherAd", false));
        assertEquals("12", prefs.getString("appVersionCode", null));
    }

    @Test
    public void aReplyThatDoesNotParseLeavesTheStoredValues() throws Exception {
        prefs().edit().putString("bannerAdId", "kept").putString("appVersionCode", "0").commit();
        serve("<html>not json</html>");
        awaitReply();
        assertEquals("kept", prefs().getString("bannerAdId", null));
        assertEquals("0", prefs().getString("appVersionCode", null));
    }

    @Test
    public void aFailedRequestIsLogged() throws Exception {
        // Launches without pointing the config URL at a server here, then polls up to 200 × 25 ms
        // = 5 s for the error line the failed fetch logs under tag "Failed".
        TestApp.launch();
        boolean logged = false;
        for (int i = 0; i < 200 && !logged; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
            logged = ShadowLog.getLogsForTag("Failed").stream()
                    .anyMatch(log -> log.msg.equals("Failed to fetch ad ids"));
        }
        assertTrue(logged);
    }

    @Test
    public void noFetchWhileAdsAreDisabled() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This handler never replies and only counts, so any request at all would show up.
        server.createContext("/", exchange -> requests.incrementAndGet());
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TestApp.launch(() -> {
            AdIds.configUrl = url;
            app.screens.AppState.adsDisabled = true;
        });
        // Gives a request 300 ms to arrive before checking that none did.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, requests.get());
    }
}
