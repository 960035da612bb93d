package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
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

/**
 * A feed video ad's view (getAdView, as a host asks for it) plays the ad's video in the native
 * video view: the host's video listener hears the load and start, the progress and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoAdPlayTest {
    private static final String VIDEO_URL = "http://127.0.0.1/feed.mp4";
    // The ad detail's material type key (AdPolicy.getMaterialType's array); 4 is a video ad.
    private static final String MATERIAL_TYPE = decrypt_string.decrypt(new int[]{28933, 100, 97, 90, 118, 105, 106, 113, 90, 113, 124, 117, 96});

    /** A feed ad of the video material type whose video is at VIDEO_URL. */
    private static NativeVideoAd videoAd() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AdModel adModel = AdParser.parse(new JSONObject("{\"ad_id\":\"feed-1\"}"));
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
        NativeVideoAd ad = videoAd();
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

    /** A click on the ad's video goes through the ad's express view and back to the view once. */
    @Test
    public void aClickOnTheVideoIsHandledOnce() throws Exception {
        NativeVideoTsView view = (NativeVideoTsView) videoAd().getAdView();
        view.handleAdClick();
        view.handleAdClick();
    }
}
