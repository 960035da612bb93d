package com.qq.e.comm.plugin.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A landing page's image request, answered from the SDK's file cache, which fetches it on a miss. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Test
    public void aMissedImageIsFetchedFromItsServerAndHandedToThePage() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        ConfigManager config = PluginManager.getInstance().getDataCache();
        config.put(decrypt_string.decrypt(new int[]{27229, 42, 56, 63, 2, 45, 47, 50, 37, 36}), 1);
        config.put(decrypt_string.decrypt(new int[]{12742, 177, 163, 164, 153, 182, 180, 169, 190, 191, 153, 175, 171, 161,
                153, 165, 167, 165, 174, 163}), 1);
        config.put(decrypt_string.decrypt(new int[]{29584, 231, 245, 242, 207, 224, 226, 255, 232, 233, 207, 249, 253, 247,
                207, 227, 229, 246, 246, 249, 232}), "png");
        byte[] body = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png");
            // the web view asks off the main thread, which delivers the download
            FutureTask<Pair<? extends InputStream, StringUtil.Source>> request =
                    new FutureTask<>(() -> new LandingPageHandler().openCachedStream(true, uri));
            new Thread(request).start();
            while (!request.isDone()) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            Pair<? extends InputStream, StringUtil.Source> answer = request.get();
            assertEquals(StringUtil.Source.IMAGE, answer.second);
            try (InputStream in = answer.first) {
                assertArrayEquals(body, in.readAllBytes());
            }
        } finally {
            server.stop(0);
        }
    }
}
