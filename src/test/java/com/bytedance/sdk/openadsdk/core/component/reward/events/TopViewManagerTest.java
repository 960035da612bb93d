package com.bytedance.sdk.openadsdk.core.component.reward.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayout;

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
 * The page's top bar (TopViewManager puts the bar in the placeholder's place): its skip control
 * works once the skip time has passed, and a skip ends the video at the end card without the
 * reward.
 */
@RunWith(RobolectricTestRunner.class)
public class TopViewManagerTest {
    private final List<String> heard = new ArrayList<>();

    private final IRewardAdListener listener = new IRewardAdListener() {
        @Override public void onAdShow() { }
        @Override public void onAdClick() { }
        @Override public void onAdClose() { heard.add("close"); }
        @Override public void onVideoComplete() { heard.add("complete"); }
        @Override public void onVideoError() { }
        @Override public void onSkippedVideo() { heard.add("skip"); }
        @Override public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
            heard.add("reward");
        }
        @Override public void onRewardVerify(boolean verify, int amount, Bundle bundle) { }
    };

    @Test
    public void aSkipOnTheTopBarEndsTheVideoWithoutTheReward() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(),
                AdParser.parse(new JSONObject("{\"ad_id\":\"ad-8\"}")), null);
        ad.setRewardAdListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();

        TopLayout bar = find(page.getWindow().getDecorView());
        assertFalse(bar.getSkipOrCloseVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(bar.getSkipOrCloseVisible());

        bar.getCloseButton().performClick();
        assertEquals("[skip]", heard.toString());
        assertTrue(page.isEndCardShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("[skip]", heard.toString());
    }

    private static TopLayout find(View view) {
        if (view instanceof TopLayout) {
            return (TopLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TopLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
