package com.qq.e.comm.plugin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Ad images from a loopback server: downloaded once into the cache, shown on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final AtomicInteger requests = new AtomicInteger();
    private final List<Object> outcomes = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private final ImageCallback callback = new ImageCallback() {
        @Override
        public void onFailed(String url, int errorCode, Exception e) {
            outcomes.add(errorCode);
        }

        @Override
        public void onLoaded(String url, ImageView imageView, ImageLoadResult result) {
            outcomes.add(result);
        }
    };

    private Object awaitOutcome(int count) throws InterruptedException {
        for (int i = 0; i < 500 && outcomes.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, outcomes.size());
        return outcomes.get(count - 1);
    }

    @Test
    public void imageIsDownloadedOnceShownAndThenServedFromTheCache() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().load(url("/logo.png"), view, callback);
        ImageLoadResult first = (ImageLoadResult) awaitOutcome(1);
        assertTrue(first.isSuccess());
        assertFalse(first.isCached());
        assertEquals(1, first.getType());
        assertSame(first.getBitmap(), ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(first.getFile().length() > 0);

        ImageLoader.getInstance().load(url("/logo.png"), callback);
        ImageLoadResult second = (ImageLoadResult) awaitOutcome(2);
        assertTrue(second.isCached());
        assertNotNull(second.getBitmap());
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailedDownloadOrNoUrlReportsItsCode() throws Exception {
        ImageLoader.getInstance().load(url("/missing.png"), callback);
        assertEquals(2, awaitOutcome(1));
        ImageLoader.getInstance().load("", callback);
        assertEquals(1, awaitOutcome(2));
    }
}
