package com.bytedance.sdk.openadsdk.core.ugeno;

/**
 * The template settings that an ad's settings carry (AdSettings2): the latest endpoint and
 * fallback URL that ugeno templates are loaded from.
 */
public class RewardTypeChecker {
    private static volatile String endpoint;
    private static volatile String fallbackUrl;

    public static void update(String endpoint, String fallbackUrl) {
        RewardTypeChecker.endpoint = endpoint;
        RewardTypeChecker.fallbackUrl = fallbackUrl;
    }
}
