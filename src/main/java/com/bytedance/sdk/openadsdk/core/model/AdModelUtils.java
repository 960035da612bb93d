package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

/**
 * How a download ad's app download runs, as the ad's JSON tells: whether the ad is an app ad (its
 * download goes through the host's app-ad calls with the whole download model), and how its
 * download is checked before it starts (check type 1, or an exempt ad, skips the host's block
 * check). The keys are plain names.
 */
public final class AdModelUtils {
    static final String KEY_APP_AD = "is_app_ad";
    static final String KEY_DOWNLOAD_CHECK_TYPE = "download_check_type";
    static final String KEY_CHECK_EXEMPT = "download_check_exempt";

    private AdModelUtils() {
    }

    public static boolean isAppAd(AdModel ad) {
        JSONObject json = ad == null ? null : ad.getRawJson();
        return json != null && json.optBoolean(KEY_APP_AD);
    }

    public static int getDownloadCheckType(AdModel ad) {
        JSONObject json = ad == null ? null : ad.getRawJson();
        return json == null ? 0 : json.optInt(KEY_DOWNLOAD_CHECK_TYPE);
    }

    public static boolean isCheckExempt(AdModel ad) {
        JSONObject json = ad == null ? null : ad.getRawJson();
        return json != null && json.optBoolean(KEY_CHECK_EXEMPT);
    }
}
