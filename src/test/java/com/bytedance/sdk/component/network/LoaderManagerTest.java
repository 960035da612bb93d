package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.ByteArrayLoader;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.lb.config.ConfigRegistry;
import com.bytedance.sdk.component.lb.config.NetworkInitCallback;
import com.bytedance.sdk.component.network.callback.LoadCallback;

import android.content.Context;
import android.location.Address;

import com.sun.net.httpserver.HttpServer;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** LoaderManager's loaders against the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class LoaderManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LoopbackServer server;
    private LoaderManager manager;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        manager = new LoaderManager.Builder().build();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void urlLoaderGetsBodyAsString() {
        server.put("/config", "hello".getBytes(StandardCharsets.UTF_8));
        UrlLoader loader = manager.newUrlLoader();
        loader.setUrl(server.url() + "/config");
        AdResponseData data = loader.execute();
        assertTrue(data.isSuccess());
        assertEquals("hello", data.getBody());
        assertEquals("GET", server.requests.get(0).method);
    }

    @Test
    public void enqueuedPostReportsResponseThroughCallback() throws Exception {
        HttpRequest request = manager.newHttpRequest();
        request.setUrl(server.url() + "/log");
        request.setStringBody("ping");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AdResponseData> result = new AtomicReference<>();
        request.execute(new LoadCallback() {
            public void onResponse(BaseRequest r, AdResponseData response) {
                result.set(response);
                done.countDown();
            }

            public void onFailure(BaseRequest r, IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("ping", result.get().getBody());
    }

    /** A chunked answer gives no length; the loader still returns the whole body. */
    @Test
    public void byteArrayLoaderReadsChunkedBody() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("hello".getBytes(StandardCharsets.UTF_8));
            }
        });
        chunked.start();
        try {
            ByteArrayLoader loader = new ByteArrayLoader(manager.getClient());
            loader.setUrl("http://127.0.0.1:" + chunked.getAddress().getPort() + "/img");
            AdResponseData data = loader.execute();
            assertTrue(data.isSuccess());
            assertEquals("hello", new String(data.getBytes(), StandardCharsets.UTF_8));
        } finally {
            chunked.stop(0);
        }
    }

    @Test
    public void httpRequestPostsJsonBody() throws Exception {
        HttpRequest request = manager.newHttpRequest();
        request.setUrl(server.url() + "/log");
        request.setJsonBody(new JSONObject().put("event", 7));
        AdResponseData data = request.execute();
        assertEquals(200, data.getCode());
        assertEquals("{\"event\":7}", data.getBody());
        assertEquals("POST", server.requests.get(0).method);
    }

    @Test
    public void httpRequestWithoutBodyFailsWithoutCall() {
        HttpRequest request = manager.newHttpRequest();
        request.setUrl(server.url() + "/log");
        AdResponseData data = request.execute();
        assertEquals(5000, data.getCode());
        assertFalse(data.isSuccess());
        assertTrue(server.requests.isEmpty());
    }

    /** The body is fetched, but the temp file opens with a hidden mode, so no file results. */
    @Test
    public void fileDownloaderFetchesButStopsAtHiddenFileMode() throws Exception {
        server.put("/file.bin", new byte[100_000]);
        File dir = tmp.newFolder();
        FileDownloader downloader = manager.newRangeLoader();
        downloader.initPaths(dir.getPath(), "file.bin");
        downloader.setUrl(server.url() + "/file.bin");
        assertNull(downloader.execute());
        assertEquals("/file.bin", server.requests.get(0).path);
        assertFalse(new File(dir, "file.bin").exists());
    }

    /**
     * Network config: initWithCallback hands the host's callback to the session's NetworkThrottle,
     * and preload restores the reporter's last report time, telling the callback. The config
     * request itself stops at NetworkUtils' hidden service name, so no request goes out.
     */
    @Test
    public void initWithCallbackThenPreloadRestoresThroughCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger restored = new AtomicInteger();
        NetworkInitCallback callback = new NetworkInitCallback() {
            public int getSessionId() {
                return 7;
            }

            public String[] getHosts() {
                return new String[]{server.url()};
            }

            public Address getLocation(Context c) {
                return null;
            }

            public int getSdkVersionCode() {
                return 1;
            }

            public String getDeviceBrand() {
                return null;
            }

            public String getDeviceLanguage() {
                return null;
            }

            public String getRomVersion() {
                return null;
            }

            public String getPackageName() {
                return null;
            }

            public void onDataReceived(JSONObject data) {
            }

            public void onRestore() {
                restored.incrementAndGet();
            }

            public void onTryRefresh() {
            }

            public String getString(Context c, String key, String defValue) {
                return defValue;
            }

            public void putAll(Context c, Map<String, ?> values) {
            }
        };
        manager.initWithCallback(context, true, callback);
        assertSame(callback, ConfigRegistry.getInstance().getConfig(7).getListener());
        manager.preload(context, true);
        assertEquals(1, restored.get());
        assertTrue(server.requests.isEmpty());
    }
}
