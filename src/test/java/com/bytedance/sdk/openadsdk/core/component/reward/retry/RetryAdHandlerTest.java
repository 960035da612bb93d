package com.bytedance.sdk.openadsdk.core.component.reward.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.RangeConfig;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * With the retry mode on, the first ad of the current ad's retry list that has a retry count is
 * shown in the reward video page in its place. The settings' and the ad's keys are hidden strings:
 * the test builds them with the stand-in's tokens for the same arrays.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryAdHandlerTest {
    private static final String RANGE_SETTINGS = decrypt_string.decrypt(new int[]{40700, 157, 140, 140, 163, 159, 147, 145, 145, 147, 146, 163, 159, 147, 146, 154, 149, 155});
    private static final String RANGE_MODE = decrypt_string.decrypt(new int[]{27005, 20, 19, 14, 24, 15, 9, 34, 28, 25, 34, 30, 18, 19, 9, 15, 18, 17});
    private static final String RETRY_COUNT = decrypt_string.decrypt(new int[]{21809, 88, 66, 110, 88, 95, 66, 84, 67, 69, 110, 80, 85});

    @After
    public void tearDown() throws Exception {
        RangeConfig.parse(new JSONObject().put(RANGE_SETTINGS, new JSONObject().put(RANGE_MODE, 0)));
    }

    @Test
    public void theFirstRetryAdWithACountIsShownInTheRewardPage() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        RangeConfig.parse(new JSONObject().put(RANGE_SETTINGS, new JSONObject().put(RANGE_MODE, 1)));
        JSONArray retryAds = new JSONArray()
                .put(new JSONObject().put(AdParser.KEY_RETRY_ADS, "[]"))
                .put(new JSONObject().put(RETRY_COUNT, 2));
        final AdModel current = AdParser.parse(new JSONObject().put(AdParser.KEY_RETRY_ADS, retryAds.toString()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardVideoAd(RuntimeEnvironment.getApplication(), current, null).show(host);
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The page's controller is the handler's host (its ad and the page).
        RetryAdHandler handler = new RetryAdHandler(page.getRewardMode());

        assertTrue(handler.showAlternative(null));
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(TTBaseVideoActivity.class.getName(), shown.getComponent().getClassName());
        // The shown ad carries the rest of the list: the ad before it, which had no count.
        AdModel retry = AdParser.parse(new JSONObject(shown.getStringExtra(RewardVideoAd.EXTRA_AD)));
        JSONArray rest = new JSONArray(retry.getRetryAdsJson());
        assertEquals(1, rest.length());
        assertEquals("[]", rest.getJSONObject(0).getString(AdParser.KEY_RETRY_ADS));
    }

    @Test
    public void theCountdownTagStaysForTheLimitsSecondsThenGoes() throws Exception {
        // Without the limit key the limit is 5 seconds. The page shows the tag a frame after it is
        // added, so the seconds count from then.
        RangeConfig.parse(new JSONObject().put(RANGE_SETTINGS, new JSONObject().put(RANGE_MODE, 1)));
        final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RetryAdHandler handler = new RetryAdHandler(new FallbackHandler.Host() {
            public AdModel getAdModel() {
                return null;
            }

            public Activity getActivity() {
                return page;
            }

            public int getProgressValue() {
                return 0;
            }

            public int getRemainingTime() {
                return 12;
            }
        });
        FrameLayout parent = new FrameLayout(page);
        page.setContentView(parent);

        handler.attachTo(parent);
        assertEquals(1, parent.getChildCount());
        assertTrue(((TextView) parent.getChildAt(0)).getText().toString().contains("12"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, parent.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, parent.getChildCount());
    }
}
