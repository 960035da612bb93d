/*
 * Rewrites ad URLs by setting query parameter values through StringUtil, and decides whether a
 * placement parameter applies by checking an ad-type id against an id list read from the plugin's
 * data cache. When the cache has no entry for the key, a built-in default list is used.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.HashSet;
import java.util.Set;

public class AdUrlUtil {

    private static final String TAG = "n0";

    public static String appendAdParams(String rawUrl, AdInfo2 adInfo2, boolean fromNativeAd) {
        // Only a nonempty URL for an ad whose type id is 1 or 4 is rewritten; every other input is
        // returned unchanged.
        if (!TextUtils.isEmpty(rawUrl) && adInfo2 != null && (adInfo2.getAdType().getId() == 1 || adInfo2.getAdType().getId() == 4)) {
            String isGdtClick = decrypt_string.decrypt(new int[]{47796, 132});
            // For video ads shown natively, the value depends on orientation: wider than tall
            // picks one value, and otherwise, including equal sides, picks the other.
            if (fromNativeAd && adInfo2.isVideoAd()) {
                if (adInfo2.getVideoWidth() > adInfo2.getVideoHeight()) {
                    isGdtClick = decrypt_string.decrypt(new int[]{53138, 163});
                } else {
                    isGdtClick = decrypt_string.decrypt(new int[]{51236, 22});
                }
            }
            rawUrl = StringUtil.replaceParamValue(rawUrl,
                    decrypt_string.decrypt(new int[]{59639, 129, 168, 132, 130, 149, 131, 142, 135, 146}),
                    isGdtClick);
            // This parameter carries the ad's slot type as a decimal string.
            rawUrl = StringUtil.replaceParamValue(rawUrl,
                    decrypt_string.decrypt(new int[]{502, 151, 146, 169, 130, 143, 134, 147}), String.valueOf(adInfo2.getSlotInfo().slotType));
        }
        return rawUrl;
    }

    public static String appendParam(String url, String placementId) {
        String key = decrypt_string.decrypt(new int[]{10479, 131, 142, 129, 139, 176, 159, 142, 136, 138, 176, 156, 128, 154,
                157, 140, 138});
        return StringUtil.replaceParam(url, key, placementId);
    }

    /** Whether the landing URL gets the placement param: the kind is on the position's list. */
    public static boolean shouldAppendParam(String posId, AdType type) {
        return isInIdList(posId, type.getId());
    }

    /**
     * Builds the id set from the cached string split by a separator and checks membership. An
     * unparseable token ends parsing, but ids parsed before it are kept; for example, tokens "1",
     * "x", "4" give {1}, so id 4 is not found.
     */
    public static boolean isInIdList(String filterKey, int id) {
        Set<Integer> ids = new HashSet<Integer>();
        String[] split = PluginManager.getInstance().getDataCache().getStringOrDefault(decrypt_string.decrypt(new int[]{46891, 88, 64, 71, 91, 65, 91}), filterKey,
                decrypt_string.decrypt(new int[]{31505, 32, 61, 37, 61, 38, 61, 32, 33})).split(decrypt_string.decrypt(new int[]{47870, 210}));
        try {
            // The try wraps the whole loop, so one bad token stops all later tokens from being
            // added.
            for (String s : split) {
                ids.add(Integer.parseInt(s));
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.getMessage());
        }
        return ids.contains(id);
    }

}
