package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;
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

@RunWith(RobolectricTestRunner.class)
public class TrackUrlSenderTest {
    private HttpServer server;
    private final BlockingQueue<String> requested = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void anAdsCallbackUrlIsFilledWithTheVisibleRatioAndCalled() throws Exception {
        // The extra params' keys and the ratio's placeholder are the hidden names that TrackUrlSender uses (same
        // arrays); the loader encodes a query under a hidden charset name, so the ratio goes into the path.
        String placeholder = decrypt_string.decrypt(new int[]{
                60813, 169, 246, 204, 216, 206, 217, 196, 194, 195, 210, 207, 196, 201, 210, 217, 194, 210, 218, 196, 195, 240});
        JSONObject params = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{64636, 15, 24, 23, 35, 30, 21, 24, 24, 21, 18, 27, 35, 8, 5, 12, 25}), "2")
                .put(decrypt_string.decrypt(new int[]{22398, 16, 11, 12, 18}),
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/track/" + placeholder);
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_EXTRA_PARAMS, params));

        TrackUrlSender.sendCallbackUrl(ad, 0.5);

        assertEquals("/track/0.5", requested.poll(20, TimeUnit.SECONDS));
    }
}
