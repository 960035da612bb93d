package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward page as the host's bridge shows it (RewardVideoAd.show): a tap on a plain reward
 * page's ad runs its click chain, and a live reward ad played to its end shows its end card,
 * whose page session hears the controller's watch time.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardBaseControllerTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSdkManager.getInstance().setBridge(new standin.HostBridge(RuntimeEnvironment.getApplication()));
    }

    @After
    public void forgetTheHost() {
        AdSdkManager.getInstance().setBridge(null);
    }

    /** Shows the ad's page; the host's listener notes what it hears. */
    private TTBaseVideoActivity show(JSONObject json) throws Exception {
        RewardVideoAd ad = new RewardVideoAd(RuntimeEnvironment.getApplication(), AdParser.parse(json), null);
        ad.setRewardAdListener((IRewardAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRewardAdListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        return Robolectric.buildActivity(TTBaseVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aTapOnThePlainPagesAdReachesTheHost() throws Exception {
        TTBaseVideoActivity page = show(new JSONObject().put("ad_id", "ad-1")
                .put(AdParser.KEY_APP_TITLE, "Title").put(AdParser.KEY_CLICK_MODE, 1));
        assertTrue(page.getRewardMode() instanceof RewardBottomStrip);
        ArrayList<View> title = new ArrayList<>();
        page.getRewardLayout().getRoot().findViewsWithText(title, "Title", View.FIND_VIEWS_WITH_TEXT);

        assertTrue(title.get(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdShow", "onAdClick"), heard);
    }

    @Test
    public void aLiveAdPlayedToItsEndShowsItsEndCard() throws Exception {
        TTBaseVideoActivity page = show(new JSONObject().put("ad_id", "ad-2").put(AdParser.KEY_ROOM_ID, "7001"));
        RewardBaseController controller = page.getRewardMode();
        assertTrue(controller instanceof RewardEndCardController);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(page.isEndCardShown());
        assertEquals(List.of("onAdShow", "onRewardVerify", "onVideoComplete"), heard);

        // The end card's page reports a watch time back: the page's session hears it.
        Intent result = new Intent().putExtra(decrypt_string.decrypt(new int[]{44890, 57, 41, 48, 116, 40, 63, 45, 59, 40, 62, 5, 57, 53,
                47, 52, 46, 62, 53, 45, 52, 5, 62, 47, 40, 59, 46, 51, 53, 52, 5, 55, 41}), 5000L);
        controller.onActivityResult(1, Activity.RESULT_OK, result);
        String watchTime = decrypt_string.decrypt(new int[]{14721, 243, 228, 246, 224, 243, 229, 200, 239, 239, 228, 243, 205,
                232, 247, 228, 210, 233, 238, 246, 213, 232, 236, 228});
        assertTrue(controller.endCardView.getSentEvents().get(0).startsWith(watchTime));
    }
}
