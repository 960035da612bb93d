package com.bytedance.sdk.openadsdk.core.component.reward.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's player (RewardVideoPlayer over LandscapePlayerView and Android's MediaPlayer,
 * driven by Robolectric's ShadowMediaPlayer; the page itself plays through it in
 * TTBaseVideoActivityTest): a video that can't be opened is told as an error, and a limited play
 * (play limit mode 2) of a longer video starts its reported play session and ends at one minute.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPlayerTest {
    private static final String VIDEO_URL = "http://127.0.0.1/reward.mp4";

    private final List<String> heard = new ArrayList<>();

    /** The reward page (started as RewardVideoAd.show starts it) and its player for an ad whose video is at url. */
    private RewardVideoPlayer playerFor(String url) throws Exception {
        return playerFor(url, "{\"ad_id\":\"ad-9\"}");
    }

    private RewardVideoPlayer playerFor(String url, String adJson) throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel ad = AdParser.parse(new JSONObject(adJson));
        VideoInfo video = new VideoInfo();
        video.setSourceUrl(url);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setPrimaryVideo(video);
        ad.setVideoModelHolder(holder);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardVideoAd(RuntimeEnvironment.getApplication(), ad, null).show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        RewardVideoPlayer player = new RewardVideoPlayer(page);
        player.setMaterial(ad);
        player.init(new FrameLayout(page), url, true);
        player.setListener(new VideoEngine.VideoListener() {
            @Override public void onControlsHidden() { }
            @Override public void onPlayError(long loadDuration, int percent) { heard.add("error"); }
            @Override public void onPlayComplete(long loadDuration, int percent) { heard.add("complete " + percent); }
            @Override public void onProgressUpdate(long position, long duration) { heard.add("progress"); }
        });
        return player;
    }

    /** The render view's surface comes (as the system gives it), then the main looper runs on. */
    private static void surfaceComes(RewardVideoPlayer player) {
        TextureView renderView = (TextureView) player.getPlayerController().getVideoController().getRenderView();
        renderView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void aVideoThatCannotBeOpenedIsToldAsAnError() throws Exception {
        String url = "http://127.0.0.1/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("not found"));
        RewardVideoPlayer player = playerFor(url);
        assertTrue(player.playVideo(0, true, 0));

        surfaceComes(player);
        assertEquals("[error]", heard.toString());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aLimitedPlayEndsAtOneMinute() throws Exception {
        String url = "http://127.0.0.1/long.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        RewardVideoPlayer player = playerFor(url, "{\"ad_id\":\"ad-10\",\"play_limit_mode\":2}");
        assertTrue(player.playVideo(0, true, 0));

        surfaceComes(player);
        assertTrue(player.isPlaying());
        assertNotNull(AdEventReporter.getVideoInfo(player.getPlayerInfo()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("complete 100", heard.get(heard.size() - 1));
        assertFalse(player.isPlaying());
    }
}
