package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-list job up to where hidden strings stop it: a due, allowed load queues the scan and
 * finds no stored list (the ad SDK's config store reaches its provider through a hidden address,
 * and reads the list under a differently encoded key than it writes it), and the install-state
 * report is posted to the stats stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListUploaderTest {
    private HttpServer server;
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(ReportManager.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void aDueLoadFindsNoStoredListAndTheInstallReportIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.getSettings().update(new JSONObject()
                .put(AdSdkManager.KEY_UPLOAD_ENABLED, 1)
                .put(SdkSettings.KEY_APP_LIST_UPLOAD, 1));

        // Due and allowed: the scan is queued, and the stored list is handed back; none is kept,
        // as the store's provider address is a hidden string (see the README).
        assertNull(AppListUploader.loadAppListIfDue(app));

        assertEquals(false, AppListUploader.reportAppStatus(""));
        String post = posts.poll(20, TimeUnit.SECONDS);
        assertNotNull(post);
        assertTrue(new JSONObject(post).getJSONArray("events").length() >= 1);
    }
}
