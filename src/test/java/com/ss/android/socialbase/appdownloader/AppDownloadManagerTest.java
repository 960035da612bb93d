package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.wifi.DownloadResumeListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import loopback.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {
    private Application app;
    private DownloadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DownloadServer(new byte[4096]);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void addDownloadTaskStartsTheAppDownloadWithItsHeaderAndFolder() throws Exception {
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.init(app, null, null, null, null);
        assertTrue(DownloadEnvironment.getDownloadStatusListener() instanceof DownloadResumeListener);

        File dir = new File(app.getFilesDir(), "apps");
        int id = manager.addDownloadTask(new DownloadTaskConfig(app, server.url("/game.apk"))
                .name("game.apk").savePath(dir.getPath()).packageName("com.example.game").retryCount(0));
        assertNotEquals(0, id);

        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("GET ", server.requests().get(0));

        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        assertEquals("game.apk", info.getName());
        assertEquals(dir.getPath(), info.getSavePath());
        assertEquals("com.example.game", info.getPackageName());
        boolean userAgentSent = false;
        for (NameValuePair header : info.getExtraHeaders()) {
            userAgentSent |= DeviceInfo.userAgent.equals(header.getValue());
        }
        assertTrue(userAgentSent);
    }
}
