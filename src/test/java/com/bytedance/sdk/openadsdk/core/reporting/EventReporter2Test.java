package com.bytedance.sdk.openadsdk.core.reporting;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventReporter2Test {
    private HttpServer server;
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                posts.add(body.toString(StandardCharsets.UTF_8.name()));
            }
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
    public void aReportIsBuiltAndPostedToTheStatsServerAsOneEventOfABatch() throws Exception {
        EventReporter2.getInstance().sendJsonLog(new JSONObject().put("answer", 42));

        String post = posts.poll(20, TimeUnit.SECONDS);
        assertTrue(post != null);
        JSONArray events = new JSONObject(post).getJSONArray(ReportManager.KEY_EVENTS);
        // Events that earlier tests left waiting in the reporter's queue go in the same batch.
        assertTrue(events.getJSONObject(events.length() - 1).toString().contains("answer"));
    }

    /** Without the stats setting a report fails quietly: its event waits and goes with the next post. */
    @Test
    public void aReportWithoutTheStatsSettingFailsQuietlyAndItsEventWaits() throws Exception {
        String url = System.getProperty(ReportManager.URL_PROPERTY);
        System.clearProperty(ReportManager.URL_PROPERTY);
        EventReporter2.getInstance().sendJsonLog(new JSONObject().put("unsent", 1));
        Thread.sleep(1000L);
        System.setProperty(ReportManager.URL_PROPERTY, url);

        EventReporter2.getInstance().sendJsonLog(new JSONObject().put("answer", 43));

        String post = posts.poll(20, TimeUnit.SECONDS);
        assertTrue(post != null && post.contains("unsent") && post.contains("43"));
    }
}
