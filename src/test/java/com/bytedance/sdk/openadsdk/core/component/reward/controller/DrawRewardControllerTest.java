package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawAdItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPager;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawRewardLayout;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward ad that carries a draw address and more ads gets the draw page: a vertical pager that
 * starts at the ad itself; a fling up goes to the next ad, the pages cycle through the ads, and
 * the page's reports name the page number.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawRewardControllerTest {
    private static final String URL_CONFIG_KEY = decrypt_string.decrypt(new int[]{9825, 6, 19, 14, 20, 17, 62, 8, 15, 7, 14});
    private static final String URL_KEY = decrypt_string.decrypt(new int[]{46744, 255, 234, 247, 237, 232, 199, 241, 252});
    private static final String PAGE_KEY = decrypt_string.decrypt(new int[]{24773, 162, 183, 170, 176, 181, 154, 181, 170, 182});

    @Test
    public void theDrawPageSwipesThroughTheAdsItCarries() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        JSONArray extras = new JSONArray()
                .put(new JSONObject().put("ad_id", "ad-8"))
                .put(new JSONObject().put("ad_id", "ad-9"));
        JSONObject json = new JSONObject().put("ad_id", "ad-7")
                .put(URL_CONFIG_KEY, new JSONObject().put(URL_KEY, "http://127.0.0.1/draw"))
                .put(AdParser.KEY_AD_LIST, extras.toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardVideoAd(RuntimeEnvironment.getApplication(), AdParser.parse(json), null).show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        assertTrue(page.getRewardMode() instanceof DrawRewardController);
        DrawPager pager = ((DrawRewardLayout) page.getRewardLayout()).getPager();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pageNumber(page));

        fling(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("ad-8", ((DrawAdItem) pager.getItem(1)).getAd().getAdId());
        assertEquals(2, pageNumber(page));

        fling(pager);
        fling(pager);
        assertEquals(3, pager.getCurrentItem());
        assertSame(pager.getItem(0), pager.getItem(3));
        assertEquals(4, pageNumber(page));
    }

    private static int pageNumber(TTBaseVideoActivity page) {
        Map<String, Object> params = new HashMap<>();
        page.getRewardMode().addShowParams(params);
        return (Integer) params.get(PAGE_KEY);
    }

    /** A quick swipe up: the next page. */
    private static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 220, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 140, 0));
    }
}
