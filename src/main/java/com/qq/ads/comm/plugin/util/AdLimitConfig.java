/*
 * Reads per-placement count limits from the plugin data cache. getTypeLimit chooses a config key
 * by ad type and uses 50 when the type has no key, while getDefaultLimit reads one fixed key with
 * 20 as its default.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;

public class AdLimitConfig {

    public static int getTypeLimit(AdType adType, String str) {
        String key;
        // Both interstitial types (half and full screen) share one key; the reward video has its own. Types not listed return 50 without a config
        // lookup.
        switch (adType) {
            case UNIFIED_INTERSTITIAL:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                key = decrypt_string.decrypt(new int[]{42916, 202, 197, 193, 220, 212, 203, 212, 199, 208});
                break;
            case REWARDVIDEOAD:
                key = decrypt_string.decrypt(new int[]{5134, 103, 102, 107, 118, 126, 97, 126, 109, 122});
                break;
            case UNIFIED_BANNER:
                key = decrypt_string.decrypt(new int[]{47916, 78, 73, 84, 92, 67, 92, 79, 88});
                break;
            default:
                return 50;
        }
        // Passes 50 as the default, which is the same value returned for types that have no key.
        return PluginManager.getInstance().getDataCache().getIntWithDefault(key, str, 50);
    }

    public static int getDefaultLimit(String str) {
        // Passes 20 as the default, lower than the 50 used by getTypeLimit.
        return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{2702, 224, 239, 251, 235, 246, 254, 225, 254, 237, 250}), str, 20);
    }
}
