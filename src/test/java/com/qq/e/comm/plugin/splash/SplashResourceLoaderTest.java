package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.splash.callback.ResourceLoadListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A splash ad's video loaded from a server on this machine before the ad shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashResourceLoaderTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        final byte[] video = new byte[6_000];
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/splash.mp4", exchange -> {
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
    public void theSplashVideoIsLoadedAndItsPathHandedOut() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash.mp4";
        SplashAdInfo request = new SplashAdInfo();
        request.adItem = new AdItem("1101152570", "splash-1", "trace-1", "label",
                new JSONObject().put(decrypt_string.decrypt(new int[]{27206, 51, 41, 47, 34}), url), RequestType.DEFAULT);
        final AtomicBoolean ready = new AtomicBoolean();
        SplashResourceLoader loader = new SplashResourceLoader(true);
        loader.setup(request, new ResourceLoadListener() {
            @Override
            public void onSuccess() {
                ready.set(true);
            }

            @Override
            public void onFailure(DownloadError error) {
            }
        });

        loader.start();
        for (int i = 0; i < 100 && !ready.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready.get());
        assertNotNull(loader.getPath());
    }

    @Test
    public void aSplashWithoutAnAdItemFailsItsLoad() {
        final AtomicInteger failure = new AtomicInteger();
        SplashResourceLoader loader = new SplashResourceLoader(true);
        loader.setup(new SplashAdInfo(), new ResourceLoadListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(DownloadError error) {
                failure.set(error.getCode());
            }
        });

        loader.start();
        assertEquals(5008, failure.get());
    }
}
