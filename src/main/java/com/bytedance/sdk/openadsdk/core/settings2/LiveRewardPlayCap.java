package com.bytedance.sdk.openadsdk.core.settings2;

/**
 * The live reward page's play cap (reward.ci.LiveRewardController reads it): the longest play (ms) that
 * the live room's reward asks for. No settings key for it is known, so there is no cap and the
 * share of the video's length decides.
 */
public class LiveRewardPlayCap {
    public static long getMaxPlayMillis() {
        return Long.MAX_VALUE;
    }
}
