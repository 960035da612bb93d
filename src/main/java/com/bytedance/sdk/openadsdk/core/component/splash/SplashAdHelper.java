package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;

import com.bytedance.sdk.openadsdk.helper.CacheDirectory;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the server's check of a cached splash ad that is bid on, and clears the splash part's
 * cached state.
 */
public final class SplashAdHelper {
    private SplashAdHelper() {
    }

    /** A splash ad shown again for its slot (the same material as last time), reported with the slot's id. */
    public static void report(Context context, AdSlot adSlot) {
        JSONObject json = new JSONObject();
        try {
            json.put("slot_id", adSlot == null ? null : adSlot.getSlotId());
            json.put("duplicate", true);
        } catch (JSONException ignored) {
        }
        EventReporter2.getInstance().sendJsonLog(json);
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

    /**
     * Clears the splash ads' cached state: the splash images that the image fetcher keeps in the
     * SDK's splash cache folder ({@link CacheDirectory#getSubDirPath()}), so the SDK starts clean.
     */
    public static void reset(Context context) {
        FileUtils.delete(new File(CacheDirectory.getSubDirPath()));
    }
}
