package com.bytedance.sdk.openadsdk.core.info;

/** The reward page's countdown as its stats read it: the seconds left until the reward (0 once reached). */
public class AdStatsConfig {
    public static volatile int remainingTime;

    private AdStatsConfig() {
    }
}
