package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's file download against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[50_000];
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/gone.apk", exchange -> {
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

    private static class Events implements DownloadListener {
        final List<String> seen = new ArrayList<>();
        long total;
        int lastPercent;
        DownloadError error;

        @Override public void onStart() { seen.add("start"); }
        @Override public void onConnected(long total, boolean resumable) { seen.add("connected"); this.total = total; }
        @Override public void onProgress(long downloaded, long total, int percent) { lastPercent = percent; }
        @Override public void onPause(boolean partial) { seen.add("pause"); }
        @Override public void onCancel() { seen.add("cancel"); }
        @Override public void onComplete(File file, long elapsed) { seen.add("complete"); }
        @Override public void onError(DownloadError error) { seen.add("error"); this.error = error; }
    }

    @Test
    public void downloadsTheWholeFileAndReportsProgress() throws Exception {
        File target = new File(context.getFilesDir(), "apk/app.apk");
        FileDownloadTask task = new FileDownloadTask(base + "/app.apk", target, 3,
                new DownloadConfig(5000, 5000, true, null), false, null);
        Events events = new Events();
        task.setListener(events);

        assertTrue(task.start());
        assertEquals(List.of("start", "connected", "complete"), events.seen);
        assertEquals(apk.length, events.total);
        assertEquals(100, events.lastPercent);
        assertEquals(0, task.getStatus());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void serverErrorFailsWithItsStatusBitAndLeavesNoFile() {
        File target = new File(context.getFilesDir(), "apk/gone.apk");
        FileDownloadTask task = new FileDownloadTask(base + "/gone.apk", target, 1,
                new DownloadConfig(5000, 5000, true, null), false, null);
        Events events = new Events();
        task.setListener(events);

        assertFalse(task.start());
        assertEquals(List.of("start", "error"), events.seen);
        assertNotNull(events.error);
        assertTrue((events.error.getCode() & 0x200000) != 0);
        assertFalse(target.exists());
    }
}
