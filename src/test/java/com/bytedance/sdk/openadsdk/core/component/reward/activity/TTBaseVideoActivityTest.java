package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBottomStrip;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardCountdownController;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.common.decrypt_string;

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
 * A shown reward ad's page (RewardVideoAd.show, then the page the intent starts) plays the ad's
 * video and runs its controller: the video's progress counts down to the reward (30 s, the default
 * required time), which the host's listener hears once, and at the video's end the end card shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TTBaseVideoActivityTest {
    private static final String VIDEO_URL = "http://127.0.0.1/reward-31s.mp4";
    private final List<String> heard = new ArrayList<>();

    private final IRewardAdListener listener = new IRewardAdListener() {
        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onAdClick() { heard.add("click"); }
        @Override public void onAdClose() { heard.add("close"); }
        @Override public void onVideoComplete() { heard.add("complete"); }
        @Override public void onVideoError() { heard.add("error"); }
        @Override public void onSkippedVideo() { heard.add("skip"); }
        @Override public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
            heard.add("reward " + verify);
        }
        @Override public void onRewardVerify(boolean verify, int amount, Bundle bundle) { heard.add("reward bundle"); }
    };

    @Test
    public void thePageCountsDownToTheRewardAndShowsTheEndCard() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(31000, 0));
        AdModel model = AdParser.parse(new JSONObject("{\"ad_id\":\"ad-7\"}"));
        VideoInfo video = new VideoInfo();
        video.setSourceUrl(VIDEO_URL);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setPrimaryVideo(video);
        model.setVideoModelHolder(holder);
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(), model, null);
        ad.setRewardAdListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        assertTrue(page.getRewardMode() instanceof RewardBottomStrip);
        TextureView surface = findTexture(((RewardBaseLayout) page.getRewardLayout()).getVideoContainer());
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("[show]", heard.toString());
        assertFalse(page.isEndCardShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[show, reward true, complete]", heard.toString());
        assertTrue(page.isEndCardShown());
        assertEquals(1, page.getRewardMode().getEndCardState());
    }

    /** A playable ad (render type 1, its feature config on) gets the countdown controller, which rewards as well. */
    @Test
    public void aPlayableAdsPageRunsTheCountdownControllerToItsReward() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        JSONObject feature = new JSONObject().put(decrypt_string.decrypt(new int[]{38095, 166, 188, 144, 163, 174, 161, 171, 166, 161, 168, 144, 184, 166, 187, 167, 144, 188, 160, 186, 161, 171}), true);
        JSONObject json = new JSONObject().put("ad_id", "ad-9").put("render_type", 1)
                .put(decrypt_string.decrypt(new int[]{23047, 99, 110, 117, 98, 100, 115, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98, 88, 110, 105, 97, 104}), feature);
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(), AdParser.parse(json), null);
        ad.setRewardAdListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);

        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(page.getRewardMode() instanceof RewardCountdownController);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("[show, reward true, complete]", heard.toString());
        assertTrue(page.isEndCardShown());
    }

    private static TextureView findTexture(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = findTexture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
