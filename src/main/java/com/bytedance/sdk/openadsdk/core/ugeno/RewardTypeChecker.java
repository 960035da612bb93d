package com.bytedance.sdk.openadsdk.core.ugeno;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The template settings that an ad's settings carry (AdSettings2): the latest endpoint and
 * fallback URL that ugeno templates are loaded from; and whether an ad shows as a native page.
 */
public class RewardTypeChecker {
    private static volatile String endpoint;
    private static volatile String fallbackUrl;

    public static void update(String endpoint, String fallbackUrl) {
        RewardTypeChecker.endpoint = endpoint;
        RewardTypeChecker.fallbackUrl = fallbackUrl;
    }

    /** The ad carries its page as a ugeno template, so its landing page is drawn natively from it. */
    public static boolean isNativeType(AdModel ad) {
        return ad != null && ad.getDynamicTemplate() != null;
    }
}
