package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the server's check of a cached splash ad that is bid on.
 */
public final class SplashAdHelper {
    private SplashAdHelper() {
    }

    public static void reportValidation(AdSlot adSlot, boolean valid, long expiredAt, long serverTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("slot_id", adSlot == null ? null : adSlot.getSlotId());
            json.put("valid", valid);
            json.put("expired_at", expiredAt);
            json.put("server_time", serverTime);
        } catch (JSONException ignored) {
        }
        EventReporter2.getInstance().sendJsonLog(json);
    }
}
