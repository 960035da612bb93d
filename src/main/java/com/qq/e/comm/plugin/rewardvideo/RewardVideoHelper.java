package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;

/**
 * Reward video rules read from the ad's template spec.
 */
public class RewardVideoHelper {
    /** A template order of 0 or less names no reward layout. */
    public static boolean isSupported(int order) {
        return order > 0;
    }

    /** Seconds of play after which the reward is earned: the spec's skip time, 0 without one. */
    public static int getRewardTime(AdInfo2 ad) {
        AdSpec spec = ad == null ? null : ad.getProduct();
        return spec == null ? 0 : spec.getSkipTime();
    }
}
