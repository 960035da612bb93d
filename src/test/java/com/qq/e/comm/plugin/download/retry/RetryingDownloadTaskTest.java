package com.qq.e.comm.plugin.download.retry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qq.e.comm.plugin.download.FileDownloadTask;
import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's download started again by its retry policy, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RetryingDownloadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[20_000];
    private final AtomicInteger goneHits = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/gone.apk", exchange -> {
            goneHits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private FileDownloadTask download(String path) {
        return new FileDownloadTask(base + path, new File(context.getFilesDir(), "apk" + path), 1,
                new DownloadConfig(5000, 5000, true, null), false, null);
    }

    @Test
    public void successfulFirstAttemptIsNotRepeated() throws Exception {
        FileDownloadTask inner = download("/app.apk");
        RetryingDownloadTask task = new RetryingDownloadTask(inner, new RetryPolicy(0));

        assertTrue(task.start());
        assertEquals(0, task.getStatus());
        assertArrayEquals(apk, Files.readAllBytes(new File(context.getFilesDir(), "apk/app.apk").toPath()));
        assertTrue(task.getElapsedTime() >= 0);
    }

    @Test
    public void failingDownloadIsRetriedUntilThePolicyIsUsedUp() {
        FileDownloadTask inner = download("/gone.apk");
        RetryingDownloadTask task = new RetryingDownloadTask(inner, new RetryPolicy(0));
        String messageBefore = task.getErrorMessage();

        assertFalse(task.start());
        assertEquals(4, goneHits.get());
        assertTrue((task.getStatus() & 67108864) != 0);
        assertEquals(inner.getStatus() | 67108864, task.getStatus());
        assertNotEquals(messageBefore, task.getErrorMessage());
    }

    @Test
    public void downloadThatSucceedsOnTheLastRetryReportsSuccess() {
        AtomicInteger hits = new AtomicInteger();
        server.createContext("/late.apk", exchange -> {
            if (hits.incrementAndGet() < 4) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        RetryingDownloadTask task = new RetryingDownloadTask(download("/late.apk"), new RetryPolicy(0));

        assertTrue(task.start());
        assertEquals(4, hits.get());
        assertEquals(0, task.getStatus() & 67108864);
    }

    @Test
    public void cancelledDownloadIsNotRetried() {
        FileDownloadTask inner = download("/gone.apk");
        RetryingDownloadTask task = new RetryingDownloadTask(inner, new RetryPolicy(0));
        task.cancel();

        assertFalse(task.start());
        assertTrue(goneHits.get() <= 1);
        assertEquals(0, task.getStatus() & 67108864);
    }
}
