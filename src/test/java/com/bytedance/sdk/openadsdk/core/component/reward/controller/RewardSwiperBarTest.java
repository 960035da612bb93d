package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.SwiperLayout;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shown reward ad (RewardVideoAd.show) whose video info is of the swiper type (1) gets the swiper page: the main ad
 * first, then the ads it carries; a fling moves to the next one, and the page's show report names
 * the swiper position of the ad in view.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardSwiperBarTest {
    private static final String TYPE_KEY = decrypt_string.decrypt(new int[]{43029, 103, 112, 115, 103, 112, 102, 125, 74, 118, 122, 123, 97, 103, 122, 121});
    private static final String POSITION_KEY = decrypt_string.decrypt(new int[]{8805, 23, 0, 3, 23, 0, 22, 13, 58, 11, 16, 8});
    private static final String SHOW_KEY = decrypt_string.decrypt(new int[]{28035, 241, 230, 229, 241, 230, 240, 235, 220, 237, 246, 238});

    @After
    public void forgetTheSettings() {
        AdSdkContext.getSettings().update(new JSONObject());
    }

    @Test
    public void theSwiperPageShowsTheMainAdThenTheAdsItCarries() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSdkContext.getSettings().update(new JSONObject()
                .put(SdkSettings.KEY_ENABLED_TYPES, new JSONObject().put("0", 1)));
        JSONArray extras = new JSONArray()
                .put(new JSONObject().put("ad_id", "ad-8").put(TYPE_KEY, 1).put(POSITION_KEY, 5))
                .put(new JSONObject().put("ad_id", "ad-9").put(TYPE_KEY, 1).put(POSITION_KEY, 6));
        JSONObject json = new JSONObject().put("ad_id", "ad-7").put(TYPE_KEY, 1).put(POSITION_KEY, 4)
                .put(AdParser.KEY_AD_LIST, extras.toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardVideoAd(RuntimeEnvironment.getApplication(), AdParser.parse(json), null).show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        RewardBaseController controller = page.getRewardMode();
        assertTrue(controller instanceof RewardSwiperBar);
        SwiperLayout layout = (SwiperLayout) page.getRewardLayout();
        assertEquals(0, layout.getCurrentPosition());
        assertEquals(4, showReport(controller));

        ViewGroup pager = (ViewGroup) layout.getVideoContainer().getChildAt(layout.getVideoContainer().getChildCount() - 1);
        fling(pager, -1);
        assertEquals(1, layout.getCurrentPosition());
        assertEquals(5, showReport(controller));
        fling(pager, -1);
        fling(pager, -1);
        assertEquals(2, layout.getCurrentPosition());
        assertEquals(6, showReport(controller));
    }

    /** A tap on the swiper page's ad runs the ad's click chain, whose show step tells the host. */
    @Test
    public void aTapOnThePagesAdReachesTheHost() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSdkContext.getSettings().update(new JSONObject()
                .put(SdkSettings.KEY_ENABLED_TYPES, new JSONObject().put("0", 1)));
        JSONObject json = new JSONObject().put("ad_id", "ad-7").put(TYPE_KEY, 1).put(POSITION_KEY, 4)
                .put(AdParser.KEY_AD_LIST, "[]").put(AdParser.KEY_CLICK_MODE, 1);
        final List<String> heard = new ArrayList<>();
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(), AdParser.parse(json), null);
        ad.setRewardAdListener((IRewardAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRewardAdListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue(clickable(page.getRewardLayout().getRoot()).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdShow", "onAdClick"), heard);
    }

    /** The first view under this one that takes clicks. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int showReport(RewardBaseController controller) {
        Map<String, Object> params = new HashMap<>();
        controller.addShowParams(params);
        return (Integer) params.get(SHOW_KEY);
    }

    /** A quick horizontal swipe; direction -1 is to the left (the next ad). */
    private static void fling(ViewGroup view, int direction) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + direction * 80, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + direction * 160, 100, 0));
    }
}
