package com.vivo.mobilead.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job f, the plugin APK download: a file already partly on disk is resumed from its length (the
 * stand-in answers 206 with the rest) and completes at the whole size; a file the server doesn't
 * have is an error without completion; one refused on the network it was asked on starts when
 * the network changes to one it may use.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTaskTest {

    private final List<Object> events = new ArrayList<>();
    private final PluginDownloadListener listener = new PluginDownloadListener() {
        @Override
        public void onDownloadStart(long size, long speed) {
        }

        @Override
        public void onDownloadComplete(File file) {
            events.add(file);
        }

        @Override
        public void onProgressUpdate(int progress) {
            events.add(progress);
        }

        @Override
        public void onError(int code, String message) {
            events.add("error " + code);
        }

        @Override
        public void onPaused() {
            events.add("paused");
        }
    };
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
    }

    // The task starts the network monitor on this test's application; stop it with the test.
    @After
    public void tearDown() {
        NetworkUtils.stopNetworkMonitor();
    }

    @Test
    public void partialFileIsResumedFromItsLength() throws Exception {
        byte[] whole = new byte[1024];
        byte[] name = "plugin.apk".getBytes("UTF-8");
        for (int i = 0; i < whole.length; i++) {
            whole[i] = name[i % name.length];
        }
        // What is already on disk is kept (here 100 zero bytes, unlike the server's), and only the
        // rest is fetched and appended.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.apk");
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(new byte[100]);
        }
        byte[] expected = whole.clone();
        Arrays.fill(expected, 0, 100, (byte) 0);

        PluginDownloadTask task = new PluginDownloadTask(base + "/material/plugin.apk", target, true, null, 1);
        task.setListener(listener);
        task.download();

        assertEquals(100, events.get(events.size() - 2));
        assertEquals(target, events.get(events.size() - 1));
        assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void fileSentWithoutItsLengthCompletes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        });
        server.start();
        try {
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unsized.apk");
            PluginDownloadTask task = new PluginDownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/unsized.apk", target, false, null, 1);
            task.setListener(listener);
            task.download();
            assertEquals(Arrays.asList(target), events);
            assertEquals(1024, target.length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void missingFileIsAnError() {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        PluginDownloadTask task = new PluginDownloadTask(base + "/nothing", target, false, Arrays.asList(1, 2), 1);
        task.setListener(listener);
        task.download();
        assertEquals(Arrays.asList("error 1"), events);
    }

    @Test
    public void refusedOnMobileDataItStartsOnceWifiComes() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wifi.apk");
        PluginDownloadTask task = new PluginDownloadTask(base + "/material/wifi.apk", target, false, Arrays.asList(1), 2);
        task.setListener(listener);
        task.download();
        assertTrue(events.isEmpty());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !events.contains(target); i++) {
            Thread.sleep(50);
        }
        assertTrue(events.contains(target));
        assertEquals(1024, target.length());
    }
}
