package com.bytedance.sdk.openadsdk.core.live.it;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The live rules that a feed ad's view follows (component.loader.NativeVideoAd.getAdView). */
public class LiveRuleChecker {
    /** Whether the ad is a live ad that carries the express template's dynamic data (it shows the live mall page, not a video). */
    public static boolean hasDynamicData(AdModel ad) {
        return ad != null && LiveManager.getInstance().isLiveAd(ad) && ad.getDynamicConfig() != null;
    }
}
