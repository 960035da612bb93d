package com.qq.e.comm.plugin.util.strategy;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.request.AdType;

/** The traffic settings the server caches for resource downloads. */
public class TrafficStrategy {

    /** A cached setting; 0 when it was never set. */
    public static int loadCachedValue(String key) {
        return PluginManager.getInstance().getDataCache().getInt(key, 0);
    }

    /** The ad's own form of a setting key: the key for the ad's kind. */
    public static String buildKey(AdInfo2 ad, String key) {
        return ConfigManager.buildKey(key, ad.getAdType());
    }

    /**
     * Whether the ad's kind may still be tracked. No file gives a frequency rule beyond the
     * tracker's own global count, so every ad is allowed.
     */
    public static boolean isFrequencyAllowed(AdInfo2 ad) {
        return ad != null;
    }

    /**
     * Whether the ad's own config turns its policy preload off (fs.action.PreloadManager). No file
     * names the key it would be under, so no config does.
     */
    public static boolean getAdConfigValue(RemoteConfig config) {
        return false;
    }

    /** A tracker's cache key: its state for the ad's kind. */
    public static String buildQueryString(String state, AdType adType) {
        return ConfigManager.buildKey(state, adType);
    }
}
