package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBottomStrip;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A shown reward ad's page (RewardVideoAd.show, then the page the intent starts) runs its
 * controller: the countdown reaches the reward (30 s, the default required time), which the
 * host's listener hears once, and at the video's end the end card shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TTBaseVideoActivityTest {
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
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(),
                AdParser.parse(new JSONObject("{\"ad_id\":\"ad-7\"}")), null);
        ad.setRewardAdListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        assertTrue(page.getRewardMode() instanceof RewardBottomStrip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("[show]", heard.toString());
        assertFalse(page.isEndCardShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[show, reward true, complete]", heard.toString());
        assertTrue(page.isEndCardShown());
        assertEquals(1, page.getRewardMode().getEndCardState());
    }
}
