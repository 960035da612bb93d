/*
 * Reads per-placement display limits and chooses how an ad is shown. Keys are built by appending a
 * fixed separator and the ad type's name to a base key. readFrequencyCap tries that per-type key
 * first and the plain base key second. resolveFrequency combines a remote percentage, a random
 * draw and the spec's kind. A Random instance is created on first use and shared afterwards.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.settings.PrefConfig;

import java.util.Random;

public class ShowRateControl {

    private static Random random;

    /**
     * Returns 0 when neither the per-type key nor the base key is set.
     */
    static int getDefaultShowRate(AdInfo2 adInfo) {
        return readFrequencyCap(adInfo, decrypt_string.decrypt(new int[]{2628, 32, 40, 39, 48, 33}), 0);
    }

    /**
     * Reads the per-type key through the ad's remote config, defaulting to 0.
     */
    public static int getFrequencyLimit(AdInfo2 adInfo) {
        String key = buildFrequencyKey(adInfo, decrypt_string.decrypt(new int[]{41011, 64, 88, 64, 80, 82, 80, 80, 71}));
        return PrefConfig.getIntRemote(key, adInfo.getPlacementId(), 0, adInfo.getRemoteConfig());
    }

    /**
     * With a positive limit, nextInt(100) gives 0 to 99 and passes when it is at most the limit. A
     * limit of 30 therefore passes for 31 of 100 draws, and 100 or more always passes. A pass
     * returns the spec's kind when it is positive and 1 otherwise, and a miss returns 0. With no
     * positive limit, a non-negative kind is returned as is, else -1. For example, limit 0 with
     * kind 2 gives 2.
     */
    public static int resolveFrequency(AdInfo2 adInfo, AdSpec spec) {
        int limit = PrefConfig.getIntRemote(
                buildFrequencyKey(adInfo, decrypt_string.decrypt(new int[]{64027, 104, 112, 104, 120, 107, 105, 120})),
                adInfo.getPlacementId(), 0, adInfo.getRemoteConfig());

        if (limit > 0) {
            if (random == null) {
                random = new Random();
            }
            // Limit is a percentage; values of 100 or more always pass
            if (limit >= 100 || random.nextInt(100) <= limit) {
                if (spec == null) {
                    return 1;
                }
                int kind = spec.getKind();
                return kind > 0 ? kind : 1;
            }
            return 0;
        }

        if (spec != null) {
            int kind = spec.getKind();
            if (kind >= 0) return kind;
        }
        return -1;
    }

    private static String buildFrequencyKey(AdInfo2 adInfo, String base) {
        String typeName = adInfo.getAdType().getTypeName();
        return base + decrypt_string.decrypt(new int[]{19270, 25}) + typeName;
    }

    /**
     * Falls back to 8 when neither key is set.
     */
    public static int getMaxShowCount(AdInfo2 adInfo) {
        return readFrequencyCap(adInfo, decrypt_string.decrypt(new int[]{28620, 168, 160, 175, 184, 168}), 8);
    }

    private static int readFrequencyCap(AdInfo2 adInfo, String baseKey, int defaultValue) {
        // Per-ad-type key first, then the generic key
        String posKey = buildFrequencyKey(adInfo, baseKey);
        int value = PluginManager.getInstance().getDataCache()
                .getIntWithDefault(posKey, adInfo.getPlacementId(), -1);
        // -1 marks a missing per-type value, so any negative stored value also falls through to
        // the base key. For example, with no per-type entry getMaxShowCount reads the base key and
        // then its default of 8.
        if (value >= 0) return value;
        return PluginManager.getInstance().getDataCache()
                .getIntWithDefault(baseKey, adInfo.getPlacementId(), defaultValue);
    }
}
