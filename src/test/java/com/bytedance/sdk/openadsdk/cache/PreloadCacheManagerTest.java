package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreloadCacheManagerTest {
    private HttpServer server;
    private final BlockingQueue<String> requested = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = "preloaded".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The entry keys are the hidden names that CacheEntry reads (same arrays). */
    private JSONObject entry(String url, String fileName, long expireTime) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{6326, 195, 196, 218}), url)
                .put(decrypt_string.decrypt(new int[]{51713, 103, 104, 109, 100, 94, 105, 96, 114, 105}), fileName)
                .put(decrypt_string.decrypt(new int[]{30725, 96, 125, 117, 108, 119, 100, 113, 108, 106, 107, 90, 113, 108, 104, 96}), expireTime);
    }

    @Test
    public void aListedFileIsFetchedTwentySecondsLaterAndAnExpiredOneIsNot() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONArray files = new JSONArray()
                .put(entry(base + "/fresh", "fresh", System.currentTimeMillis() + 3_600_000L))
                .put(entry(base + "/expired", "expired", 1L));
        JSONObject creative = new JSONObject().put(decrypt_string.decrypt(new int[]{
                28592, 192, 194, 213, 211, 209, 211, 216, 213, 239, 210, 194, 209, 222, 212, 239, 198, 217, 212, 213, 223}), files);
        JSONObject body = new JSONObject().put(decrypt_string.decrypt(new int[]{
                38311, 196, 213, 194, 198, 211, 206, 209, 194, 212}), new JSONArray().put(creative));

        PreloadCacheManager.getInstance().scheduleUpdate(body);
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(null, requested.poll(500, TimeUnit.MILLISECONDS));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("/fresh", requested.poll(20, TimeUnit.SECONDS));
        assertEquals(null, requested.poll(1, TimeUnit.SECONDS));
    }
}
