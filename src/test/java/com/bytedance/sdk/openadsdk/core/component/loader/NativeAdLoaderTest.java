package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdResult;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.callback.ad.load.listener.DrawAdListener;
import com.bytedance.sdk.openadsdk.callback.ad.load.listener.FeedAdListener;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.DownloadServer;
import standin.ReportServer;

/**
 * Feed, express and draw ad loads as a host starts them (NativeAdLoader): the slot's ads come from
 * the ad server on this machine to the host's listener, and a click on the view the host registers
 * for a feed ad reaches the host's click listener, is reported and opens the ad's landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private ReportServer server;
    private final List<Object> heard = new CopyOnWriteArrayList<>();

    private final FeedAdListener listener = new FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            heard.add(code + " " + message);
        }

        @Override
        public void onAdsLoaded(List<FeedAdResult> ads) {
            heard.add(ads);
        }
    };

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
    }

    @After
    public void tearDown() throws Exception {
        AdSdkManager.getInstance().setBridge(null);
        System.clearProperty(AdRequester.URL_PROPERTY);
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    /** Runs the main looper until the host heard something (the result is handed on there). */
    private Object firstHeard() throws InterruptedException {
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        assertEquals(heard.toString(), 1, heard.size());
        return heard.get(0);
    }

    @Test
    public void feedExpressAndDrawAdsReachTheHostAndTheirClicksItsListener() throws Exception {
        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_id\":\"ad-1\",\"click_mode\":1,"
                + "\"landing_page_url\":\"https://example.com/feed\"},{\"ad_id\":\"ad-2\",\"effective\":false}]}");

        NativeAdLoader.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(), new AdSlot("feed-slot", 5), listener);

        List<?> ads = (List<?>) firstHeard();
        String request = adRequest(0);
        assertTrue(request, request.contains("feed-slot") && request.contains("\"ad_type\":5"));
        assertEquals(1, ads.size());
        FeedAdResult ad = (FeedAdResult) ads.get(0);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        container.addView(button);
        final List<View> clicked = new CopyOnWriteArrayList<>();
        ad.registerViewForInteraction(container, null, Collections.singletonList(button), null, null, null, new AdInteractionListener(null) {
            @Override
            public void onAdClicked(View view, ViewInfo viewInfo) {
                clicked.add(view);
            }
        });
        button.performClick();
        assertEquals(Collections.singletonList(button), clicked);
        // The click chain routes it to the landing page on the ad's address and reports it under
        // the feed template's name.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/feed", page.getStringExtra(TTWebPageActivity.EXTRA_URL));
        String feedTemplate = decrypt_string.decrypt(new int[]{20780, 73, 65, 78, 73, 72, 73, 72, 115, 77, 72});
        for (int i = 0; i < 250 && !reported(feedTemplate); i++) {
            Thread.sleep(20L);
        }
        assertTrue(reported(feedTemplate));

        // The express and draw loads ask for their own ad types and hand the host the same ads.
        heard.clear();
        NativeAdLoader.getInstance().loadExpressAds(RuntimeEnvironment.getApplication(), new AdSlot("express-slot", 6), listener);
        assertEquals(1, ((List<?>) firstHeard()).size());
        heard.clear();
        NativeAdLoader.getInstance().loadDrawAds(RuntimeEnvironment.getApplication(), new AdSlot("draw-slot", 9), new DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                heard.add(code + " " + message);
            }

            @Override
            public void onAdsLoaded(List<DrawAdResult> ads) {
                heard.add(ads);
            }
        });
        assertTrue(((List<?>) firstHeard()).get(0) instanceof DrawAdResult);
        String express = adRequest(1);
        String draw = adRequest(2);
        assertTrue(express, express.contains("express-slot") && express.contains("\"ad_type\":6"));
        assertTrue(draw, draw.contains("draw-slot") && draw.contains("\"ad_type\":9"));
    }

    /** The body of the ad server's request of the given index (the event posts left aside). */
    private String adRequest(int index) {
        List<String> asked = new java.util.ArrayList<>();
        for (ReportServer.Request request : server.requests()) {
            if (request.path.startsWith("/ads")) {
                asked.add(request.text());
            }
        }
        return asked.get(index);
    }

    private boolean reported(String tag) {
        for (ReportServer.Request request : server.requests()) {
            if (request.path.startsWith("/events") && request.text().contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A download ad's click reaches the ad download layer through the host's bridge, and is reported
     * under the feed template's name as other clicks are; the host's download listener hears the
     * download's progress.
     */
    @Test
    public void aDownloadAdsClickReachesTheDownloadLayerAndIsReported() throws Exception {
        AdSdkManager.getInstance().setBridge(new standin.HostBridge(RuntimeEnvironment.getApplication()));
        Downloader.initOrCover(new DownloaderBuilder(RuntimeEnvironment.getApplication()).httpService(new OkHttpDownloadService()), true);
        DownloadServer files = new DownloadServer(new byte[4096]);
        // A slow answer keeps the download running while its progress is told.
        files.setAnswerDelayMillis(1000);
        // The storage permission as the download SDK asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207,
                210, 212, 217, 147, 205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229,
                233, 248, 239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}));
        // A feed ad (type 5) whose settings switch its landing on: the click step takes it as one that downloads.
        JSONObject landing = new JSONObject().put(decrypt_string.decrypt(new int[]{11781, 114, 108, 107, 97, 106, 114, 90, 105, 100, 107,
                97, 108, 107, 98}), new JSONObject().put(decrypt_string.decrypt(new int[]{9183, 188, 190, 177, 128, 181, 170, 178, 175, 128,
                171, 176, 128, 179, 190, 177, 187, 182, 177, 184}), true));
        JSONObject ad = new JSONObject().put("ad_id", "9141").put("ad_type", 5).put("click_mode", 1).put("interaction_type", 4)
                .put("app_name", "App").put("landing_page_url", "https://example.com/app")
                .put("download", new JSONObject().put("url", files.url("/app.apk"))).put(AdParser.KEY_REPORT_INFO, new JSONObject())
                .put(decrypt_string.decrypt(new int[]{12081, 67, 84, 70, 80, 67, 85}), landing);
        server.answer("/ads", 200, new JSONObject().put("code", 0).put("ads", new JSONArray().put(ad)).toString());
        NativeAdLoader.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(), new AdSlot("feed-slot", 5), listener);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        container.addView(button);
        FeedAdResult result = (FeedAdResult) ((List<?>) firstHeard()).get(0);
        final List<String> progress = new CopyOnWriteArrayList<>();
        result.setAdEventListener(new AdEventListener() {
            @Override public void onDownloadStart() { }
            @Override public void onDownloadProgress(long total, long current, String file, String app) { progress.add(file); }
            @Override public void onDownloadPaused(long total, long current, String file, String app) { }
            @Override public void onDownloadFailed(long total, long current, String file, String app) { }
            @Override public void onDownloadFinished(long total, String file, String app) { }
            @Override public void onInstalled(String file, String app) { }
        });
        result.registerViewForInteraction(container, null,
                Collections.singletonList(button), null, null, null, new AdInteractionListener(null) {
                });

        button.performClick();

        for (int i = 0; i < 250 && DownloadCache.getInstance().getAd(9141L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
        assertNotNull(DownloadCache.getInstance().getAd(9141L));
        String feedTemplate = decrypt_string.decrypt(new int[]{20780, 73, 65, 78, 73, 72, 73, 72, 115, 77, 72});
        for (int i = 0; i < 250 && !reported(feedTemplate); i++) {
            Thread.sleep(20L);
        }
        assertTrue(reported(feedTemplate));
        // The download runs in the engine's service, as the system starts it.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            for (int i = 0; i < 250 && progress.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20L);
            }
            assertFalse(progress.isEmpty());
        } finally {
            for (DownloadInfo left : Downloader.getInstance(RuntimeEnvironment.getApplication()).getDownloadInfoList(files.url("/app.apk"))) {
                Downloader.getInstance(RuntimeEnvironment.getApplication()).cancel(left.getId(), true);
            }
            service.destroy();
            files.close();
        }
    }

    @Test
    public void failedLoadsReachTheListenerAsErrors() throws Exception {
        server.answer("/ads", 200, "{\"code\":40029,\"message\":\"no fill\"}");
        NativeAdLoader.getInstance().loadExpressAds(RuntimeEnvironment.getApplication(), new AdSlot("express-slot", 6), listener);
        assertEquals("40029 no fill", firstHeard());
        heard.clear();

        server.answer("/ads", 200, "{\"code\":0,\"ads\":[]}");
        NativeAdLoader.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(), new AdSlot("feed-slot", 5), listener);
        assertEquals("-3 " + AdErrorMessages.getMessage(-3), firstHeard());
        heard.clear();

        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_id\":\"ad-3\",\"effective\":false}]}");
        NativeAdLoader.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(), new AdSlot("feed-slot", 5), listener);
        assertEquals("-4 " + AdErrorMessages.getMessage(-4), firstHeard());
    }
}
