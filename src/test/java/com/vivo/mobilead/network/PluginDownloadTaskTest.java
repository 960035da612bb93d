package com.vivo.mobilead.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job f, the plugin APK download: a file already partly on disk is resumed from its length (the
 * stand-in answers 206 with the rest) and completes at the whole size; a file the server doesn't
 * have is an error without completion.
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
    public void missingFileIsAnError() {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        PluginDownloadTask task = new PluginDownloadTask(base + "/nothing", target, false, Arrays.asList(1, 2), 1);
        task.setListener(listener);
        task.download();
        assertEquals(Arrays.asList("error 1"), events);
    }
}
