package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

/**
 * The SDK's event centre: an ad event that a page forwards is logged as the ad's event, its tag
 * and label taken from the page's params (plain keys of this class), the params as its extra.
 */
public final class EventHub {
    public static final String KEY_TAG = "tag";
    public static final String KEY_LABEL = "label";

    EventHub() {
    }

    /** Params without a tag or label (or none at all) log nothing. */
    public void sendEvent(AdModel ad, JSONObject params) {
        if (ad == null || params == null || !params.has(KEY_TAG) || !params.has(KEY_LABEL)) {
            return;
        }
        AdEventLogger.logEvent(ad, params.optString(KEY_TAG), params.optString(KEY_LABEL), params);
    }
}
