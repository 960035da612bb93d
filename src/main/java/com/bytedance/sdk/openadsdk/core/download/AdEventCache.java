package com.bytedance.sdk.openadsdk.core.download;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

// Latest download status per key
public class AdEventCache {
    private static ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();

    /**
     * The stored object itself is returned, so the caller sees later updates and its own
     * changes alter the cache. Missing entries return a new empty object that is not stored.
     */
    public synchronized static JSONObject getStats(String url) {
        if (TextUtils.isEmpty(url)) return new JSONObject();
        if (cache == null) return new JSONObject();

        JSONObject stats = cache.get(url);
        if (stats == null) return new JSONObject();

        return stats;
    }

    /**
     * Both methods lock the class, so a read never runs in the middle of a write.
     */
    public static synchronized void recordStat(String url, int event, int progress) {
        if (TextUtils.isEmpty(url)) return;
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }

        JSONObject stats = cache.get(url);
        if (stats == null) {
            stats = new JSONObject();
            cache.put(url, stats);
        }
        try {
            stats.put(decrypt_string.decrypt(new int[]{14873,125,118,110,119,117,118,120,125,74,109,120,109,108,106}), event);
            stats.put(decrypt_string.decrypt(new int[]{56761,221,214,206,215,213,214,216,221,233,203,214,218,220,202,202,235,216,205,220}), progress);
            // This field is always written as 0.
            stats.put(decrypt_string.decrypt(new int[]{48621,142,130,137,136}), 0);
            stats.put(
                    decrypt_string.decrypt(new int[]{31523,64,76,71,70,110,80,68}),
                    decrypt_string.decrypt(new int[]{2786,133,135,150,194,131,134,189,134,141,149,140,189,142,141,131,134,189,139,134,194,145,151,129,129,135,145,145})
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
