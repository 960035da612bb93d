package com.qq.e.comm.plugin.media.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resources cached ahead of showing an ad, fetched from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] video = new byte[20_000];
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void preloadCachesTheFileAndItsSize() throws Exception {
        String url = base + "/ad.mp4";
        File dir = new File(context.getCacheDir(), "preload");
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<File> cached = new AtomicReference<>();
        ResourceCacheManager manager = ResourceCacheManager.getInstance();
        manager.preload(new PreloadResource.Builder().setUrl(url).setDir(dir).setFileName("ad.mp4").build(),
                new DownloadListenerAdapter() {
                    @Override
                    public void onComplete(File file, long elapsed) {
                        cached.set(file);
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(video, Files.readAllBytes(cached.get().toPath()));
        assertEquals(cached.get(), manager.getCachedFile(url));
        assertNotNull(manager.getCacheInfo(url));
        assertEquals(video.length, (long) manager.getCacheInfo(url).second);
    }

    @Test
    public void aResourceWithoutUrlFailsAtOnce() {
        final AtomicReference<DownloadError> error = new AtomicReference<>();
        ResourceCacheManager.getInstance().preload(new PreloadResource.Builder().setFileName("x").build(),
                new DownloadListenerAdapter() {
                    @Override
                    public void onError(DownloadError downloadError) {
                        error.set(downloadError);
                    }
                });
        assertEquals(4, error.get().getCode());
    }

    @Test
    public void secondPreloadOfAQueuedTaskIsAnswered() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        server.createContext("/slow.mp4", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        File dir = new File(context.getCacheDir(), "queued");
        ResourceCacheManager manager = ResourceCacheManager.getInstance();
        final CountDownLatch done = new CountDownLatch(1);
        // The slow download holds the single thread, so the second preload of ad.mp4 finds its task queued.
        for (int i = 0; i < 3; i++) {
            String name = i == 0 ? "slow.mp4" : "ad.mp4";
            PreloadResource resource = new PreloadResource.Builder().setUrl(base + "/" + name).setDir(dir).setFileName(name).build();
            resource.immediate = true;
            manager.preload(resource, i < 2 ? null : new DownloadListenerAdapter() {
                @Override
                public void onComplete(File file, long elapsed) {
                    done.countDown();
                }
            });
        }
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
