/*
 * Returns sets of URL strings for an ad, read from the plugin data cache by app id and split on a
 * fixed separator. Lookups use either a plain key or, through getUrlSetByKey, a key combined with
 * the ad type by ConfigManager.buildKey, falling back to the plain key when that value is empty.
 * Each set-returning method gives an empty set when nothing is stored, and the HashSet drops
 * repeated entries.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TrackingUrls {

    /**
     * Checks the type predicates in a fixed order and returns the key for the first match, or a
     * default key when none match; a null adType throws here.
     */
    private static String getTypeKey(AdType adType) {
        if (adType.isBanner()) {
            return decrypt_string.decrypt(new int[]{53685,193,208,234,215,205,210,234,198,197,234,214,214,220,209,198});
        } else if (adType.isInterstitial()) {
            return  decrypt_string.decrypt(new int[]{42698,190,175,149,168,178,173,149,175,178,149,169,169,163,174,185});
        } else if (adType.isRewardVideo()) {
            return decrypt_string.decrypt(new int[]{9478,114,99,89,100,126,97,89,111,110,89,101,101,111,98,117});
        } else if (adType.isSplash()) {
            return decrypt_string.decrypt(new int[]{47175,51,34,24,37,63,32,24,46,33,24,36,36,46,35,52});
        } else if (adType.isNativeExpress()) {
            return decrypt_string.decrypt(new int[]{34074,110,127,69,120,98,125,69,120,123,69,121,121,115,126,105});
        } else if (adType.isUnifiedNative()) {
            return decrypt_string.decrypt(new int[]{22572,88,73,115,78,84,75,115,94,90,115,79,79,69,72,95});
        } else if (adType.isDrawVideo()) {
            return decrypt_string.decrypt(new int[]{56080,100,117,79,114,104,119,79,126,101,79,115,115,121,116,99});
        }
        return decrypt_string.decrypt(new int[]{5480});
    }


    public static Set<String> getUrls(AdInfo2 adInfo2) {
        return getUrlSetByKey(adInfo2, decrypt_string.decrypt(new int[]{59647,140,148,152,155,156,157,147}));
    }

    private static Set<String> getUrlSet(AdInfo2 adInfo2, String key) {
        // Collections.emptySet is immutable, so callers must not add to a result that came back
        // empty.
        Set<String> strings = Collections.emptySet();
        String appId = adInfo2.getAppId();
        String imp = PluginManager.getInstance().getDataCache().getStringOrNull(key, appId);
        if (!TextUtils.isEmpty(imp)) {
            // split treats the separator as a regular expression; a stored value that lists the
            // same URL twice yields a single element.
            strings = new HashSet<String>(Arrays.asList(imp.split(decrypt_string.decrypt(new int[]{61401,245}))));
        }
        return strings;
    }

    public static Set<String> getPrimaryUrls(AdInfo2 adInfo2) {
        return getUrlSetByKey(adInfo2, decrypt_string.decrypt(new int[]{59721,58,34,46,45,42,43,37,36}));
    }

    // Looks up the key scoped to the ad type first, then falls back to the plain key.
    private static Set<String> getUrlSetByKey(AdInfo2 adInfo2, String key) {
        Set<String> strings = Collections.emptySet();
        String appId = adInfo2.getAppId();
        String realKey = ConfigManager.buildKey(key, adInfo2.getAdType());
        String imp = PluginManager.getInstance().getDataCache().getStringOrNull(realKey, appId);
        if (!TextUtils.isEmpty(imp)) {
            strings = new HashSet<String>(Arrays.asList(imp.split(decrypt_string.decrypt(new int[]{43653,169}))));
        } else {
            imp = PluginManager.getInstance().getDataCache().getStringOrNull(key, appId);
            if (!TextUtils.isEmpty(imp)) {
                strings = new HashSet<String>(Arrays.asList(imp.split(decrypt_string.decrypt(new int[]{43653,169}))));
            }
        }
        return strings;
    }

    public static Set<String> getFallbackUrls(AdInfo2 adInfo2) {
        // Only this method accepts a null ad; the other lookups call adInfo2.getAppId right away.
        if (adInfo2 == null) {
            return Collections.emptySet();
        }
        return getUrlSet(adInfo2, getTypeKey(adInfo2.getAdType()));
    }

    public static Set<String> getClickUrls(AdInfo2 adInfo2) {
        return getUrlSet(adInfo2, decrypt_string.decrypt(new int[]{25179,47,62,4,57,35,60,4,54,63,4,56,56,50,63,40}));
    }

    public static Set<String> getExposureUrls(AdInfo2 adInfo2) {
        return getUrlSetByKey(adInfo2, decrypt_string.decrypt(new int[]{22409,250,226,238,237,234,254,229}));
    }

}
