package com.bytedance.sdk.openadsdk.core.oe.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.DownloadServer;

/**
 * A download ad's model, controller and event configs, built from the ad, start its app's download
 * through the download SDK: the model carries the ad's download address, app name, package and log
 * extra.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadHelperTest {
    private Application app;
    private DownloadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        DownloadGlobals.init(app);
        server = new DownloadServer(new byte[4096]);
        Downloader.initOrCover(new DownloaderBuilder(app).httpService(new OkHttpDownloadService())
                .idGenerator((url, dir) -> (url + "|" + dir).hashCode()), true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aDownloadAdsConfigsStartItsAppDownload() throws Exception {
        // The storage permission as the download SDK asks for it.
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        String url = server.url("/game.apk");
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "81")
                .put(AdParser.KEY_APP_NAME, "Game").put(AdParser.KEY_PACKAGE_NAME, "com.example.game")
                .put(AdParser.KEY_LOG_EXTRA, "extra-81")
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, url)));

        AdDownloadModel model = AdDownloadHelper.createModelBuilderFromAd("feed", ad, null)
                .setFilePath(app.getFilesDir() + "/ads").build();
        assertEquals(url, model.getDownloadUrl());
        assertEquals("Game", model.getName());
        assertEquals("com.example.game", model.getPackageName());
        assertEquals("extra-81", model.getLogExtra());

        final List<String> states = new CopyOnWriteArrayList<>();
        DownloadSdk sdk = DownloadSdk.getInstance(app);
        sdk.bindDownloadModel(app, 1, new DownloadStatusChangeListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                states.add("start");
            }

            @Override
            public void onDownloadActive(DownloadShortInfo info, int percent) {
            }

            @Override
            public void onDownloadPaused(DownloadShortInfo info, int percent) {
            }

            @Override
            public void onDownloadFailed(DownloadShortInfo info) {
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
            }

            @Override
            public void onInstalled(DownloadShortInfo info) {
            }
        }, model);
        sdk.bindAdEvent(url, 81L, 2, AdDownloadHelper.createEventConfigBuilder("feed").build(),
                AdDownloadHelper.createControllerBuilder(ad).build());
        for (int i = 0; i < 500 && DownloadCache.getInstance().getAd(81L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(DownloadCache.getInstance().getAd(81L));
        assertTrue(states.contains("start"));
    }
}
