/*
 * Static helpers that read per-ad-type numeric settings from ConfigManager's cached config
 * objects, choosing the config through descriptors built by EdgeAnalyticsFactory. Other members
 * pass straight through to the static storage methods of EdgeAnalyticsStore. When no cached config
 * exists, most readers return 0, getConfigIntOrDefault returns the caller's default, and
 * isOutOfWindow returns true. The time checks combine these values with the system clock.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.ads.comm.plugin.util.TimeRangeUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsSettings extends EdgeAnalyticsStore {
    public static int getConfigInt(AdType adType) {
        // Returns 0 both when no config is cached for the type and when the field is missing.
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createForType(adType));
        if (json == null) {
            return 0;
        }
        return json.optInt(decrypt_string.decrypt(new int[]{18495, 89, 69, 75, 86, 82, 90}), 0);
    }

    public static int getConfigIntForPlacement(AdType adType, String id, RemoteConfig edeJo) {
        // Uses a session descriptor built from ad type, id and remote config, so results can
        // differ per placement.
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createForSession(adType, id, edeJo));
        if (json == null) {
            return 0;
        }
        return json.optInt(decrypt_string.decrypt(new int[]{7577, 248, 252, 237}), 0);
    }

    public static int getConfigIntOrDefault(ConnectionType connectionType, int i) {
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createDefault());
        if (json == null) {
            return i;
        }
        // ConnectionType.WIFI.equals is false for a null or non-WIFI type, so those cases read the
        // second key; i is the default for both a missing config and a missing field.
        return json.optInt(ConnectionType.WIFI.equals(connectionType) ? decrypt_string.decrypt(new int[]{9789, 74, 91}) : decrypt_string.decrypt(new int[]{36295, 170, 165}), i);
    }

    public static Object getStoredObject(String str, String str2) {
        return EdgeAnalyticsStore.getValue(str, str2);
    }

    public static String getStoredString(String str) {
        return EdgeAnalyticsStore.keyWithSuffix(str);
    }

    /**
     * Returns null for a null object, and optJSONArray also gives null when the field is absent or
     * is not an array.
     */
    public static JSONArray getJsonArray(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        return jSONObject.optJSONArray(decrypt_string.decrypt(new int[]{55811, 98, 111, 106, 112, 119}));
    }

    public static JSONObject getStoredJson(String str, AdType adType) {
        return EdgeAnalyticsStore.collect(str, adType);
    }

    public static boolean isWithinTtl(long j, AdType adType) {
        int configInt = getConfigInt(adType);
        // A non-positive setting turns the check off entirely.
        if (configInt <= 0) {
            return false;
        }
        // The setting is in minutes: 30 gives 1,800,000 ms, so a timestamp taken 10 minutes ago
        // passes and one taken 40 minutes ago fails.
        if (System.currentTimeMillis() - j <= configInt * 1000 * 60L) {
            return true;
        }
        return false;
    }

    public static boolean isAllowed(AdInfo2 adInfo2) {
        return isWithinTtl(adInfo2.getTimeStamp(), adInfo2.getAdType());
    }

    public static int getConfigLimit(AdType adType) {
        // getConfigLimit and getConfigWindow read the same fallback config with different keys,
        // and both default to 0.
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createFallbackForType(adType));
        if (json == null) {
            return 0;
        }
        return json.optInt(decrypt_string.decrypt(new int[]{40918, 181, 165}), 0);
    }

    public static Map<String, Integer> getCounts() {
        return EdgeAnalyticsStore.getExpireTimes();
    }

    public static void putStored(String str, String str2) {
        EdgeAnalyticsStore.register(str, str2);
    }

    public static int getConfigWindow(AdType adType) {
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createFallbackForType(adType));
        if (json == null) {
            return 0;
        }
        return json.optInt(decrypt_string.decrypt(new int[]{28432, 100, 127}), 0);
    }

    public static void clearStored() {
        EdgeAnalyticsStore.clear();
    }

    public static boolean isOutOfWindow(AdType adType) {
        JSONObject json = ConfigManager.getInstance().getCachedConfig(EdgeAnalyticsFactory.createForType(adType));
        if (json == null) {
            return true;
        }
        int optInt = json.optInt(decrypt_string.decrypt(new int[]{34595, 80, 87}), 0);
        int optInt2 = json.optInt(decrypt_string.decrypt(new int[]{45793, 132, 133}), 0);
        // A negative bound makes the method return false regardless of the time.
        if (optInt < 0 || optInt2 < 0) {
            return false;
        }
        // Equal bounds count as the whole day.
        if (optInt == optInt2) {
            return true;
        }
        // With bounds 540 and 1020, minute 600 returns true and minute 1100 returns false. With
        // wrapped bounds 1320 and 360, minute 100 returns true and minute 700 returns false.
        int currentMinuteOfDay = TimeRangeUtils.currentMinuteOfDay();
        // When start > end, the range wraps around
        if (optInt < optInt2 ? currentMinuteOfDay < optInt || currentMinuteOfDay >= optInt2 : currentMinuteOfDay < optInt && currentMinuteOfDay >= optInt2) {
            return false;
        }
        return true;
    }
}
