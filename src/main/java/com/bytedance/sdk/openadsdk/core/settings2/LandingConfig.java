/*
 * Reads four landing-page options from a nested object inside a settings JSON and can write them
 * back into another JSONObject. Static helpers answer per-ad questions from those options. Each
 * helper first fetches the ad's LandingConfig through AdSettings3.getExtraConfig and returns false
 * or 0 when there is none. isLandingEnabled also filters by the ad's source type, sub type and ad
 * type, and it requires a non-empty landing URL.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingConfig {

    private boolean enabled;
    private boolean autoOpen;
    private int delaySeconds;
    private int maxTimes;

    public LandingConfig(JSONObject json) {
        // If the nested object is absent the constructor returns early. enabled and autoOpen then
        // stay false and both counts stay 0, the same values the opt defaults give for missing
        // keys.
        JSONObject landingJson = json.optJSONObject(decrypt_string.decrypt(new int[]{11781, 114, 108, 107, 97, 106, 114, 90, 105, 100, 107, 97, 108, 107, 98}));
        if (landingJson == null) {
            return;
        }

        enabled = landingJson.optBoolean(decrypt_string.decrypt(new int[]{9183, 188, 190, 177, 128, 181, 170, 178, 175, 128, 171, 176, 128, 179, 190, 177, 187, 182, 177, 184}), false);
        autoOpen = landingJson.optBoolean(decrypt_string.decrypt(new int[]{32927, 252, 254, 241, 192, 252, 243, 246, 252, 244, 192, 235, 240, 192, 243, 254, 241, 251, 246, 241, 248}), false);
        delaySeconds = landingJson.optInt(decrypt_string.decrypt(new int[]{27075, 162, 182, 183, 172, 156, 183, 172, 156, 175, 162, 173, 167, 170, 173, 164, 156, 183, 186, 179, 166}), 0);
        maxTimes = landingJson.optInt(decrypt_string.decrypt(new int[]{47327, 190, 170, 171, 176, 128, 171, 176, 128, 179, 190, 177, 187, 182, 177, 184, 128, 171, 182, 178, 186}), 0);
    }

    /**
     * 写入配置
     */
    public void writeTo(JSONObject json) {
        // Nothing is written into a null target. The nested object is filled first and attached
        // last, so if any put throws, the target gets no landing entry and the error is only
        // logged.
        if (json == null) {
            return;
        }
        JSONObject landingJson = new JSONObject();
        try {
            landingJson.put(decrypt_string.decrypt(new int[]{60928, 99, 97, 110, 95, 106, 117, 109, 112, 95, 116, 111, 95, 108, 97, 110, 100, 105, 110, 103}), enabled);
            landingJson.put(decrypt_string.decrypt(new int[]{22268, 159, 157, 146, 163, 159, 144, 149, 159, 151, 163, 136, 147, 163, 144, 157, 146, 152, 149, 146, 155}), autoOpen);
            landingJson.put(decrypt_string.decrypt(new int[]{18428, 157, 137, 136, 147, 163, 136, 147, 163, 144, 157, 146, 152, 149, 146, 155, 163, 136, 133, 140, 153}), delaySeconds);
            landingJson.put(decrypt_string.decrypt(new int[]{23549, 156, 136, 137, 146, 162, 137, 146, 162, 145, 156, 147, 153, 148, 147, 154, 162, 137, 148, 144, 152}), maxTimes);
            json.put(decrypt_string.decrypt(new int[]{33213, 202, 212, 211, 217, 210, 202, 226, 209, 220, 211, 217, 212, 211, 218}), landingJson);
        } catch (JSONException e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{55467, 219, 202, 217, 216, 206, 139, 193, 216, 196, 197, 145}) + e.getMessage());
        }
    }

    public static boolean isLandingEnabled(AdModel source) {
        LandingConfig config = AdSettings3.getExtraConfig(source);
        if (config == null) {
            return false;
        }

        // 默认关闭
        if (!config.enabled) {
            return false;
        }

        // Checks reject in a fixed order: source type 1, then source type 2 with sub type 3 or 7,
        // then any ad type other than 5 or 15. For example, source type 2, sub type 4 and ad type
        // 15 pass all of them, so the result then depends only on the URL.
        if (source.getSourceType() == 1) {
            return false;
        }

        if (source.getSourceType() == 2 && source.getSubType() == 3) {
            return false;
        }

        if (source.getSourceType() == 2 && source.getSubType() == 7) {
            return false;
        }

        if (source.getAdType() != 5 && source.getAdType() != 15) {
            return false;
        }

        // 无落地页地址
        return !TextUtils.isEmpty(getLandingUrl(source));
    }


    public static boolean isAutoOpen(AdModel source) {
        LandingConfig config = AdSettings3.getExtraConfig(source);
        if (config == null) {
            return false;
        }

        return config.autoOpen;
    }

    public static int getDelaySeconds(AdModel source) {
        LandingConfig config = AdSettings3.getExtraConfig(source);
        if (config == null) {
            return 0;
        }

        return config.delaySeconds;
    }

    public static int getMaxTimes(AdModel source) {
        LandingConfig config = AdSettings3.getExtraConfig(source);
        if (config == null) {
            return 0;
        }

        return config.maxTimes;
    }

    /**
     * 获取落地页地址
     */
    public static String getLandingUrl(AdModel source) {
        // A null ad yields the constant returned by decrypt_string instead of a call on null.
        // Otherwise the ad's own landing page URL is returned unchanged.
        if (source == null) {
            return decrypt_string.decrypt(new int[]{20977});
        }

        return source.getLandingPageUrl();
    }
}
