package com.ss.android.download.api.util;

import java.util.Iterator;

import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;

/**
 * JSON helpers of the download API: merge objects, read a long that may be stored as a string.
 */
public class JsonMerger {
    /**
     * A new object with the keys of every non-null argument; a later object's key wins.
     */
    public static JSONObject merge(JSONObject[] objects) {
        JSONObject result = new JSONObject();
        for (JSONObject object : objects) {
            if (object == null) {
                continue;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    result.put(key, object.opt(key));
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public static long optLong(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the settings switch handling on for the MIME type: the type itself set to 1. */
    public static boolean isMimeTypeEnabled(DownloadSettings settings, String mimeType) {
        return settings != null && mimeType != null && settings.getIntOrDefault(mimeType, 0) == 1;
    }
}
