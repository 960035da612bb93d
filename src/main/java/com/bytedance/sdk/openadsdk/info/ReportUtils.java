package com.bytedance.sdk.openadsdk.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fields that the SDK's device reports share.
 */
public final class ReportUtils {
    /** Under it, the type of the ad slot that the report is made for. */
    public static final String KEY_AD_SLOT_TYPE = "ad_slot_type";

    private ReportUtils() {
    }

    public static void putSlotInfo(JSONObject json, int adSlotType) throws JSONException {
        json.put(KEY_AD_SLOT_TYPE, adSlotType);
    }
}
