package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.um.NativeExpressAdImpl;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed video's reward countdown (NativeVideoAd's progress rule): type 1 counts the 15 s limit
 * down, a video shorter than the limit counts to its end, the host hears each whole second once,
 * and the end of the video closes the count on 0 only once.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoAdTest {
    private List<Integer> countdown(int countdownType, long duration, long... positions) throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        NativeVideoAd ad = new NativeVideoAd(RuntimeEnvironment.getApplication(),
                AdParser.parse(new JSONObject().put("ad_id", "ad-1").put(AdParser.KEY_COUNTDOWN_TYPE, countdownType)),
                5, new AdSlot("feed-slot", 5));
        final List<Integer> heard = new ArrayList<>();
        ad.setRewardCountdownListener(heard::add);
        for (long position : positions) {
            ad.onProgressUpdate(position, duration);
        }
        ad.onVideoComplete();
        ad.onVideoComplete();
        return heard;
    }

    @Test
    public void theCountdownCountsToTheLimitOrTheVideosEndOnce() throws Exception {
        assertEquals(List.of(14, 13, 10, 0), countdown(1, 60000L, 1000L, 1500L, 1800L, 4200L, 16000L, 17000L));
        assertEquals(List.of(7, 0), countdown(1, 12000L, 4200L, 4900L));
        assertEquals(List.of(), countdown(3, 60000L, 1000L));
    }

    /** The settings' network rule for the ad's click type picks the feed video's auto-play switches (3: none, 4: when visible). */
    @Test
    public void theClickTypesNetworkRuleSetsTheAutoPlaySwitches() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel model = AdParser.parse(new JSONObject().put("ad_id", "ad-1"));
        String clickType = String.valueOf(AdPolicy.getClickType(model));
        try {
            SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_PERMISSION_POLICY, new JSONObject().put(clickType, 3)));
            NativeExpressAdImpl off = new NativeVideoAd(RuntimeEnvironment.getApplication(), model, 5, new AdSlot("feed-slot", 5)).getAdImpl();
            assertEquals(List.of(false, false), List.of(off.nf(), off.mk()));

            SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_PERMISSION_POLICY, new JSONObject().put(clickType, 4)));
            NativeExpressAdImpl whenVisible = new NativeVideoAd(RuntimeEnvironment.getApplication(), model, 5, new AdSlot("feed-slot", 5)).getAdImpl();
            assertEquals(List.of(true, true), List.of(whenVisible.nf(), whenVisible.mk()));
        } finally {
            SdkSettings.getInstance().update(new JSONObject());
        }
    }
}
