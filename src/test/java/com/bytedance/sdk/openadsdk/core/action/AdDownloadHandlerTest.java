package com.bytedance.sdk.openadsdk.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.DownloadServer;

/**
 * A download ad's click (DelegateLauncher.startAppDownload, through AdRenderFactory's download
 * handler) starts its app's download: the handler's bridge calls reach the host, which runs them
 * on the download SDK, and the app is fetched from the ad's download address.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadHandlerTest {
    private Application app;
    private DownloadServer server;
    private ServiceController<DownloadService> service;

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
        AdSdkManager.getInstance().setBridge(null);
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    /**
     * The host's download bridge as the program that loads the SDK hands it in: binding (5) and the
     * click (16, or 17 with the chain's item listener) go to the download SDK, and the block check (6) answers as told.
     */
    private Bridge hostBridge(final List<Integer> calls, final boolean blocked) {
        return new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                calls.add(methodId);
                Map<?, ?> params = args.objectValue(0, Map.class);
                DownloadSdk sdk = DownloadSdk.getInstance(app);
                if (methodId == 5) {
                    sdk.bindDownloadModel(app, (Integer) find(params, Integer.class),
                            (DownloadStatusChangeListener) find(params, DownloadStatusChangeListener.class),
                            (DownloadModel) find(params, DownloadModel.class));
                } else if (methodId == 16 || methodId == 17) {
                    sdk.bindAdEvent((String) find(params, String.class), (Long) find(params, Long.class), 2,
                            (DownloadEventConfig) find(params, DownloadEventConfig.class),
                            (AdDownloadController) find(params, AdDownloadController.class));
                } else if (methodId == 6) {
                    return resultType.cast(blocked);
                }
                return null;
            }
        };
    }

    private static Object find(Map<?, ?> params, Class<?> type) {
        for (Object value : params.values()) {
            if (type.isInstance(value)) {
                return value;
            }
        }
        return null;
    }

    @Test
    public void aDownloadAdsClickStartsItsAppDownloadFromTheAdsAddress() throws Exception {
        // The storage permission as the download SDK asks for it.
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        List<Integer> calls = new CopyOnWriteArrayList<>();
        AdSdkManager.getInstance().setBridge(hostBridge(calls, false));
        String url = server.url("/app.apk");
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "9131")
                .put(AdParser.KEY_INTERACTION_TYPE, 4).put(AdParser.KEY_APP_NAME, "App")
                .put(AdParser.KEY_PACKAGE_NAME, "com.example.app")
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, url)));

        DelegateLauncher.startAppDownload(ad, app, "feed");

        // Bound when the handler was made, checked and started on the click.
        assertEquals(5, (int) calls.get(0));
        assertTrue(calls.contains(6));
        assertTrue(calls.contains(16));
        Intent started = null;
        for (int i = 0; i < 500 && (started = shadowOf(app).getNextStartedService()) == null; i++) {
            idle(20);
        }
        assertNotNull(DownloadCache.getInstance().getAd(9131L));
        assertNotNull(started);
        service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 500 && server.requests().isEmpty(); i++) {
            idle(20);
        }
        // The engine fetched the app from the ad's address, this machine's server.
        assertFalse(server.requests().isEmpty());
        for (DownloadInfo left : Downloader.getInstance(app).getDownloadInfoList(url)) {
            Downloader.getInstance(app).cancel(left.getId(), true);
        }
    }

    @Test
    public void aClickOnABlockedAdsDownloadStartsNothing() throws Exception {
        List<Integer> calls = new CopyOnWriteArrayList<>();
        AdSdkManager.getInstance().setBridge(hostBridge(calls, true));
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "9133")
                .put(AdParser.KEY_INTERACTION_TYPE, 4)
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, server.url("/blocked.apk"))));

        DelegateLauncher.startAppDownload(ad, app, "feed");
        idle(100);

        // The host's block check refused it: no download event, nothing for the download SDK.
        assertTrue(calls.contains(6));
        assertFalse(calls.contains(16));
        assertNull(DownloadCache.getInstance().getAd(9133L));
    }

    @Test
    public void aDownloadThatNeedsConsentStartsOnlyWhenTheUserConfirmsTheDialog() throws Exception {
        List<Integer> calls = new CopyOnWriteArrayList<>();
        AdSdkManager.getInstance().setBridge(hostBridge(calls, false));
        // The ad's settings (as AdParser reads them) ask for consent before any download: batch size 3.
        JSONObject settings = new JSONObject().put(decrypt_string.decrypt(new int[]{8091, 255, 247, 196, 245, 254, 239, 236,
                244, 233, 240}), 3);
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "9134")
                .put(AdParser.KEY_INTERACTION_TYPE, 4).put(AdParser.KEY_APP_NAME, "App")
                .put(decrypt_string.decrypt(new int[]{9302, 50, 57, 33, 56, 58, 57, 55, 50, 9, 53, 57, 56, 48}), settings)
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, server.url("/consent.apk"))));

        DelegateLauncher.startAppDownload(ad, app, "feed");

        // The compliance dialog opened through the delegate activity, and nothing was downloaded yet.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), dialog.getComponent().getClassName());
        assertFalse(calls.contains(16));
        Robolectric.buildActivity(TTDelegateActivity.class, dialog).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);

        assertTrue(calls.contains(16));
    }

    @Test
    public void aDownloadRenderersClickHandsItsDownloadToTheClickChainsDownloadStep() throws Exception {
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147,
                205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248,
                239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        List<Integer> calls = new CopyOnWriteArrayList<>();
        AdSdkManager.getInstance().setBridge(hostBridge(calls, false));
        String url = server.url("/renderer.apk");
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "9132")
                .put(AdParser.KEY_INTERACTION_TYPE, 4).put(AdParser.KEY_APP_NAME, "App")
                .put(AdParser.KEY_REPORT_INFO, new JSONObject())
                .put(AdParser.KEY_DOWNLOAD, new JSONObject().put(AdParser.KEY_URL, url)));
        DownloadBridgeController renderer = new DownloadBridgeController(app, ad, "feed");
        assertEquals(1, renderer.getDownloadStatus());

        renderer.render(ad, AdModel.getRenderArgs(ad));

        // Bound with its status tracker when made; the click went through DownloadHandler's call.
        assertEquals(5, (int) calls.get(0));
        assertTrue(calls.contains(17));
        for (int i = 0; i < 500 && DownloadCache.getInstance().getAd(9132L) == null; i++) {
            idle(20);
        }
        assertNotNull(DownloadCache.getInstance().getAd(9132L));
        // The download SDK told the renderer's tracker that the download started.
        for (int i = 0; i < 500 && renderer.getDownloadStatus() == 1; i++) {
            idle(20);
        }
        assertTrue(renderer.getDownloadStatus() > 1);
        renderer.release();
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }
}
