package com.qq.e.comm.plugin.fs.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A full-screen ad's video preloaded from a server on this machine; its listener hears the start and the file. */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        final byte[] video = new byte[8_000];
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aPreloadTellsItsListenerTheStartAndTheReadyFile() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
        AdInfo2 ad = new AdInfo2("1101152570", "pos-1", "trace-1", "label", AdType.REWARDVIDEOAD, new JSONObject(),
                RequestType.DEFAULT);
        final AtomicBoolean started = new AtomicBoolean();
        final AtomicReference<String> ready = new AtomicReference<>();
        PreloadManager.getInstance().preload(url, null, new PreloadManager.EmptyPreloadListener() {
            @Override
            public void onStart() {
                started.set(true);
            }

            @Override
            public void onFileReady(String filePath) {
                ready.set(filePath);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(DownloadError error) {
            }
        }, ad, false);

        for (int i = 0; i < 100 && ready.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(started.get());
        assertNotNull(ready.get());
    }
}
