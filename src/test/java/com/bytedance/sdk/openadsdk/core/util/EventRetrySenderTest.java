package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
public class EventRetrySenderTest {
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
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void anEventGoesThroughTheResponseParserAndIsPostedAsItsJson() throws Exception {
        // Without the native encryptor the parser hands the event back as plain JSON (type 3).
        EventRetrySender sender = new EventRetrySender(RequestManager.getInstance().getLoader().getClient());
        sender.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/event");
        sender.sendEvent(new JSONObject().put("event", "show").put("value", 3), "tag");

        sender.execute();

        JSONObject posted = new JSONObject(posts.poll(20, TimeUnit.SECONDS));
        assertEquals("show", posted.getString("event"));
        assertEquals(3, posted.getInt("value"));
    }
}
