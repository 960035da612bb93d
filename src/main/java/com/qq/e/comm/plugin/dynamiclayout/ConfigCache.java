/*
 * Provides the layout config string for each ad type and looks up single values in it. getConfig
 * picks the alternate source for types that AdTypeSupport accepts and the default source
 * otherwise, then calls the getter for that type. getConfigValue parses that string once per ad
 * type and keeps the JSONObject in a static map for later key lookups.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCache {

    /**
     * Has one getter per ad type, each returning that type's raw JSON config text.
     */
    interface ConfigSource {
        String getNativeConfig();

        String getSplashConfig();

        String getFeedConfig();

        String getBannerConfig();

        String getInterstitialConfig();

        String getRewardVideoConfig();

        String getDrawConfig();
    }

    private static final ConfigSource defaultSource = new DefaultConfigSource();
    private static final ConfigSource alternateSource = new AdConfigManager();
    private static final Map<AdType, JSONObject> jsonCache = new HashMap<AdType, JSONObject>(6);

    /**
     * Types without a case here, such as any not listed, get a fixed fallback string instead of a
     * source lookup.
     */
    static String getConfig(AdType adType) {
        // Supported ad types read their layout config from the alternate source
        ConfigSource source = AdTypeSupport.isSupported(adType) ? alternateSource : defaultSource;
        switch (adType) {
            case FEED:
                return source.getFeedConfig();
            case NATIVE:
                return source.getNativeConfig();
            case DRAW:
                return source.getDrawConfig();
            case SPLASH:
                return source.getSplashConfig();
            case REWARDVIDEOAD:
                return source.getRewardVideoConfig();
            case UNIFIED_BANNER:
                return source.getBannerConfig();
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return source.getInterstitialConfig();
            default:
                return decrypt_string.decrypt(new int[]{38779, 0, 6});
        }

    }

    /**
     * The first call for a type parses and caches its config, and later calls reuse it even if
     * isSupported would now choose another source. Unparseable text is cached as an empty object,
     * so it is not parsed again and every key then yields the empty string that optString returns
     * for missing keys.
     */
    static String getConfigValue(AdType adType, String key) {
        JSONObject cached = jsonCache.get(adType);
        if (cached == null) {
            try {
                cached = new JSONObject(getConfig(adType));
            } catch (JSONException e) {
                cached = new JSONObject();
            }
            jsonCache.put(adType, cached);
        }
        return cached.optString(key);
    }

}
