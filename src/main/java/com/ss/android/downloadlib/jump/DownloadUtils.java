package com.ss.android.downloadlib.jump;

import com.ss.android.download.api.util.JsonMerger;

import org.json.JSONObject;

/**
 * Helpers of the ad download layer.
 */
public class DownloadUtils {
    /** A long stored as a number or as text; 0 when absent or unreadable. */
    public static long optLong(JSONObject json, String key) {
        return JsonMerger.optLong(json, key);
    }

    /** Puts the value under the key; a failure leaves the object as it was. */
    public static void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
