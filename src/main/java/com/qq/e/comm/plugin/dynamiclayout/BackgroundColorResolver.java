/*
 * Chooses a background color string for an ad. When the ad is null or a per-app switch in the data
 * cache is not 1, a fixed fallback is returned. Otherwise the color configured for the ad's type
 * name is normalized: one fixed input maps to a fixed output, and any string Color.parseColor
 * rejects is replaced with a default.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Color;
import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.constants.Defaults;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.FeatureSwitch;

public class BackgroundColorResolver {
    public static String getBackgroundColor(AdInfo2 adInfo) {
        if (adInfo == null || !isColorEnabled(adInfo)) {
            return decrypt_string.decrypt(new int[]{17001});
        }
        return normalizeColor(FeatureSwitch.getColor(adInfo.getAdType().getTypeName()));
    }

    private static String normalizeColor(String color) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{6591,217,222,211,204,218}), color)) {
            return decrypt_string.decrypt(new int[]{42021});
        }
        try {
            // Used only as a validity check; the parsed value is discarded and the original string
            // is returned.
            Color.parseColor(color);
        } catch (Exception e) {
            color = decrypt_string.decrypt(new int[]{8965,38,51,51,52,55,52,55,52,55});
        }
        return color;
    }

    private static boolean isColorEnabled(AdInfo2 adInfo) {
        ConfigManager cache = PluginManager.getInstance().getDataCache();
        String appId = adInfo.getAppId();
        int defaultValue = Defaults.DEFAULT_SWITCH;
        // Looked up per app id with Defaults.DEFAULT_SWITCH as the default, and only the value 1
        // enables the configured color.
        int enabled = cache.getIntWithDefault(decrypt_string.decrypt(new int[]{10954,171,174,167,185}), appId, defaultValue);
        return enabled == 1;
    }
}
