package com.bytedance.sdk.openadsdk.core.component.reward.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The live room's reward page (reward.ci.LiveRewardController): the live room's answer without a reward time shows
 * the page's end card and closes the page 2 s later; one with a reward time closes it at once.
 * The live plugin that opens the room is a host that never starts here, so the page is built on
 * an ad's page and the room's answers are handed to the controller as the page hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRewardControllerTest {
    private static final String REWARD_TIME_KEY = decrypt_string.decrypt(new int[]{43096, 59, 43, 50, 118, 42, 61, 47, 57, 42, 60, 7, 59, 55, 45, 54, 44, 60, 55, 47, 54, 7, 60, 45, 42, 57, 44, 49, 55, 54, 7, 53, 43});

    private static TTBaseVideoActivity page() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTBaseVideoActivity.class)
                .putExtra(RewardVideoAd.EXTRA_AD, new JSONObject().put("ad_id", "live-1").toString());
        return Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
    }

    @Test
    public void theRoomsAnswerClosesThePageWithOrAfterItsEndCard() throws Exception {
        TTBaseVideoActivity page = page();
        LiveRewardController live = new LiveRewardController(page, new AdModel());
        ViewGroup content = (ViewGroup) live.createContentView();
        LiveRewardLayout layout = (LiveRewardLayout) live.createLayout(false);
        layout.attach(content);
        layout.hideEndCard();
        ViewGroup panel = (ViewGroup) layout.getRoot().getChildAt(layout.getRoot().getChildCount() - 1);
        View button = panel.getChildAt(2);

        live.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(REWARD_TIME_KEY, 0L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, button.getVisibility());

        TTBaseVideoActivity second = page();
        new LiveRewardController(second, new AdModel()).onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(REWARD_TIME_KEY, 15L));
        assertTrue(second.isFinishing());
    }
}
