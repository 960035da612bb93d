package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.open.ad.feed.listener.VideoAdListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ReportServer;

/**
 * A feed video ad's view (getAdView, as a host asks for it) plays the ad's video in the native
 * video view: the host's video listener hears the load and start, the progress and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoAdPlayTest {
    private static final String VIDEO_URL = "http://127.0.0.1/feed.mp4";
    // The ad detail's material type key (AdPolicy.getMaterialType's array); 4 is a video ad.
    private static final String MATERIAL_TYPE = decrypt_string.decrypt(new int[]{28933, 100, 97, 90, 118, 105, 106, 113, 90, 113, 124, 117, 96});

    /** A feed ad (its JSON) of the video material type whose video is at VIDEO_URL. */
    private static NativeVideoAd videoAd(JSONObject json) throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AdModel adModel = AdParser.parse(json.put("ad_id", "feed-1"));
        adModel.setJsonDetail(new JSONObject().put(MATERIAL_TYPE, 4));
        VideoInfo video = new VideoInfo();
        video.setSourceUrl(VIDEO_URL);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setPrimaryVideo(video);
        adModel.setVideoModelHolder(holder);
        return new NativeVideoAd(RuntimeEnvironment.getApplication(), adModel, 5, new AdSlot("feed-slot", 5));
    }

    @Test
    public void theFeedAdsVideoPlaysInItsView() throws Exception {
        NativeVideoAd ad = videoAd(new JSONObject());
        final List<String> heard = new ArrayList<>();
        ad.setVideoAdListener(new VideoAdListener() {
            @Override public void onVideoLoad(FeedAdResult result) { heard.add("load"); }
            @Override public void onVideoError(int what, int extra) { heard.add("error"); }
            @Override public void onVideoAdStartPlay(FeedAdResult result) { heard.add("start"); }
            @Override public void onVideoAdPaused(FeedAdResult result) { heard.add("paused"); }
            @Override public void onVideoAdContinuePlay(FeedAdResult result) { heard.add("continue"); }
            @Override public void onProgressUpdate(long position, long duration) {
                if (!heard.contains("progress")) {
                    heard.add("progress");
                }
            }
            @Override public void onVideoAdComplete(FeedAdResult result) { heard.add("complete"); }
        });

        View view = ad.getAdView();
        assertTrue(view instanceof NativeVideoTsView);
        TextureView renderView = (TextureView) ((NativeVideoTsView) view).getVideoController().getVideoController().getRenderView();
        assertNotNull(renderView.getSurfaceTextureListener());
        renderView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("[load, start, progress, complete]", heard.toString());
    }

    /** A click on the ad's video runs the ad's click chain once: its page opens on its address and the click is reported. */
    @Test
    public void aClickOnTheVideoOpensTheAdsPageOnceWithAReport() throws Exception {
        ReportServer server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
        try {
            NativeVideoTsView view = (NativeVideoTsView) videoAd(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                    .put(AdParser.KEY_LANDING_PAGE_URL, "http://127.0.0.1/landing")).getAdView();
            view.handleAdClick();

            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("http://127.0.0.1/landing", started.getStringExtra(TTWebPageActivity.EXTRA_URL));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The click event's name (BaseReportTask's, the same array).
            String click = decrypt_string.decrypt(new int[]{65153, 226, 237, 232, 226, 234});
            long end = System.currentTimeMillis() + 5000L;
            while (server.requests().stream().noneMatch(r -> r.text().contains(click)) && System.currentTimeMillis() < end) {
                Thread.sleep(20L);
            }
            assertTrue(server.requests().stream().anyMatch(r -> r.text().contains(click)));
        } finally {
            System.clearProperty(ReportManager.URL_PROPERTY);
            server.close();
        }
    }
}
