package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.config.LogConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import loopback.DownloadServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadSdkTest {
    private Application app;
    private DownloadServer server;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK is one per process; each test's application becomes its context.
        DownloadGlobals.init(app);
        server = new DownloadServer(new byte[4096]);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
    }

    @After
    public void tearDown() {
        // A download left running or a service left up would change how the next test starts.
        if (service != null) {
            for (DownloadInfo left : Downloader.getInstance(app).getDownloadInfoList(server.url("/slow.apk"))) {
                Downloader.getInstance(app).cancel(left.getId(), true);
            }
            service.destroy();
        }
        server.close();
    }

    @Test
    public void getInstanceBuildsTheSdkWhoseApiKeepsTheHostConfig() {
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        assertNotNull(sdk);
        assertSame(sdk, DownloadSdk.getInstance(app));
        LogConfig log = new LogConfig() {
            @Override
            public void sendV3(DownloadEvent event) {
            }

            @Override
            public void sendV1(DownloadEvent event) {
            }
        };
        sdk.getDownloadApi().setLogConfig(log).start();
        assertSame(log, DownloadGlobals.getLogConfig());
    }

    @Test
    public void aClickOnABoundAdStartsItsDownload() throws Exception {
        // The storage permission as DownloadTaskHandler asks for it.
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        String url = server.url("/ad.apk");
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(77L).setIsAd(true).setDownloadUrl(url)
                .setPackageName("com.example.ad").setAppName("ad").setFilePath(app.getFilesDir() + "/ads").build();
        final List<String> states = new ArrayList<>();
        sdk.bindDownloadModel(app, 1, recorder(states), model);
        sdk.bindAdEvent(url, 77L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        for (int i = 0; i < 500 && DownloadCache.getInstance().getAd(77L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AdDownloadInfo ad = DownloadCache.getInstance().getAd(77L);
        assertNotNull(ad);
        // The app downloader took the task and handed it to the engine's service.
        assertTrue(ad.getDownloadSource() != 0);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertTrue(states.contains("start"));
    }

    @Test
    public void aClickOnAnAdWhoseAppIsInstalledOpensTheApp() throws Exception {
        ComponentName launcher = new ComponentName("com.example.there", "com.example.there.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        String url = server.url("/there.apk");
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(78L).setIsAd(true).setDownloadUrl(url)
                .setPackageName("com.example.there").setAppName("there").build();
        sdk.bindDownloadModel(app, 2, null, model);
        sdk.bindAdEvent(url, 78L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void clicksOnABoundAdPauseAndResumeItsDownloadAndCancelAndUnbindEndIt() throws Exception {
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        // A slow server keeps the download running while the button is clicked.
        server.setAnswerDelayMillis(2000);
        String url = server.url("/slow.apk");
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(79L).setIsAd(true).setDownloadUrl(url)
                .setPackageName("com.example.slow").setAppName("slow").setEnablePause(true)
                .setFilePath(app.getFilesDir() + "/ads").build();
        final List<String> states = new ArrayList<>();
        sdk.bindDownloadModel(app, 3, recorder(states), model);
        sdk.bindAdEvent(url, 79L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        Intent started = null;
        for (int i = 0; i < 500 && (started = shadowOf(app).getNextStartedService()) == null; i++) {
            idle(20);
        }
        service = Robolectric.buildService(DownloadService.class, started)
                .create().startCommand(0, 1);
        for (int i = 0; i < 500 && !states.contains("active"); i++) {
            idle(20);
        }
        Downloader downloader = Downloader.getInstance(app);
        int id = downloader.getDownloadInfoList(url).get(0).getId();
        assertTrue(states.contains("active"));

        // A click on the downloading ad pauses it (AppDownloadManager.controlDownload by its state).
        sdk.bindAdEvent(url, 79L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        for (int i = 0; i < 500 && !states.contains("paused"); i++) {
            idle(50);
        }
        assertTrue(states.contains("paused"));
        assertEquals(-2, downloader.getDownloadInfo(id).getStatus());

        // A click on the paused ad resumes it.
        sdk.bindAdEvent(url, 79L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        for (int i = 0; i < 500 && downloader.getDownloadInfo(id).getStatus() == -2; i++) {
            idle(20);
        }
        assertTrue(downloader.getDownloadInfo(id).getStatus() > 0);
        for (int i = 0; i < 500 && server.requests().size() < 2; i++) {
            idle(20);
        }

        // Cancel removes the task; unbind drops the listener, which then hears no more.
        sdk.setDownloadEnabled(url, true);
        for (int i = 0; i < 500 && downloader.getDownloadInfo(id) != null; i++) {
            idle(20);
        }
        assertNull(downloader.getDownloadInfo(id));
        sdk.setDownloadStatus(url, 3);
        int heard = states.size();
        sdk.bindAdEvent(url, 79L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        idle(200);
        assertEquals(heard, states.size());
    }

    @Test
    public void aPauseReportsTheTimeSinceTheAdsDownloadWasQueued() throws Exception {
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(81L).setIsAd(true)
                .setDownloadUrl(server.url("/queued.apk")).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        ad.setDownloadSource(81);
        ad.setQueueTime(System.currentTimeMillis() - 5000);
        DownloadCache.getInstance().addAd(ad);
        DownloadInfo info = new DownloadInfo();
        info.setId(81);
        info.setCurBytes(1024);
        JSONObject stats = new JSONObject();
        DownloadStatsJson.putProgressStats(info, stats);
        long sinceQueued = stats.getLong(decrypt_string.decrypt(new int[]{41723, 143, 146, 150, 158, 164, 154, 157, 143,
                158, 137, 164, 152, 151, 146, 152, 144}));
        assertTrue(sinceQueued >= 5000 && sinceQueued < 60000);
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }

    /** A status listener that writes down each status it hears. */
    private static DownloadStatusChangeListener recorder(final List<String> states) {
        return new DownloadStatusChangeListener() {
        @Override
        public void onIdle() {
            states.add("idle");
        }

        @Override
        public void onDownloadStart(DownloadModel m, DownloadController c) {
            states.add("start");
        }

        @Override
        public void onDownloadActive(DownloadShortInfo info, int percent) {
            states.add("active");
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo info, int percent) {
            states.add("paused");
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo info) {
            states.add("failed");
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo info) {
            states.add("finished");
        }

        @Override
        public void onInstalled(DownloadShortInfo info) {
            states.add("installed");
        }
    };
    }
}
