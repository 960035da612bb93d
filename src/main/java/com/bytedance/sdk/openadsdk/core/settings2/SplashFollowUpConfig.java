package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;

import org.json.JSONObject;

/**
 * A splash ad's follow-up settings (SplashAdView), from the ad's splash follow-up section: its
 * interaction mode, which follow-ups it allows (preloaded direct, preloaded by click area, the
 * session), and the ad's download kind and video size. The section's keys are plain
 * names.
 */
public final class SplashFollowUpConfig {
    public static final String KEY_INTERACT_MODE = "interact_mode";
    public static final String KEY_DIRECT_PRELOAD = "direct_preload";
    public static final String KEY_AREA_PRELOAD = "area_preload";
    public static final String KEY_SESSION = "session";

    private SplashFollowUpConfig() {
    }

    private static JSONObject section(AdModel ad) {
        JSONObject raw = ad == null ? null : ad.getRawJson();
        return raw == null ? null : raw.optJSONObject(AdParser.KEY_SPLASH_FOLLOW);
    }

    private static int value(AdModel ad, String key) {
        JSONObject json = section(ad);
        return json == null ? 0 : json.optInt(key, 0);
    }

    /** 0: the ad has no interactive follow-up. */
    public static int getInteractMode(AdModel ad) {
        return value(ad, KEY_INTERACT_MODE);
    }

    public static boolean supportsDirectPreload(AdModel ad) {
        return value(ad, KEY_DIRECT_PRELOAD) == 1;
    }

    public static boolean supportsAreaPreload(AdModel ad) {
        return value(ad, KEY_AREA_PRELOAD) == 1;
    }

    public static boolean supportsSession(AdModel ad) {
        return value(ad, KEY_SESSION) == 1;
    }

    /** An app ad that downloads its app. */
    public static boolean isDownloadable(AdModel ad) {
        return ad != null && AdPolicy.isAppType(ad) && AdPolicy.isDownloadAdType(ad);
    }

    public static int[] getVideoSize(AdModel ad) {
        return VideoModelHolder.getSize(ad);
    }
}
