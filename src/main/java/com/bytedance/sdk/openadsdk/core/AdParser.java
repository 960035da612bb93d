package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.settings2.AccountConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdCacheConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.MaterialConfigMap;
import com.bytedance.sdk.openadsdk.core.settings2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.settings2.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;

import org.json.JSONObject;

/**
 * Turns one ad JSON object from the ad server into an AdModel. Each config section reads its own
 * keys from the whole object; the type fields, whose keys no section names, sit under the keys
 * below.
 */
public class AdParser {
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_SOURCE_TYPE = "source_type";
    public static final String KEY_SUB_TYPE = "sub_type";
    public static final String KEY_LAYOUT_TYPE = "layout_type";
    public static final String KEY_URL = "url";
    public static final String KEY_LANDING_PAGE_URL = "landing_page_url";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_CACHE_CONFIG = "cache_config";
    public static final String KEY_SHOW_INTERVAL_MS = "show_interval_ms";

    private AdParser() {
    }

    /** Returns null for a null object. */
    public static AdModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdModel model = new AdModel();
        model.setAdType(json.optInt(KEY_AD_TYPE));
        model.setSourceType(json.optInt(KEY_SOURCE_TYPE));
        model.setSubType(json.optInt(KEY_SUB_TYPE));
        model.setLayoutType(json.optInt(KEY_LAYOUT_TYPE));
        model.setUrl(json.optString(KEY_URL, null));
        model.setLandingPageUrl(json.optString(KEY_LANDING_PAGE_URL, null));
        model.setExtra((float) json.optDouble(KEY_EXTRA, 0));
        model.setShowIntervalMs(json.optInt(KEY_SHOW_INTERVAL_MS, -1));
        JSONObject cache = json.optJSONObject(KEY_CACHE_CONFIG);
        if (cache != null) {
            model.setCacheConfig(new AdCacheConfig(cache));
        }
        model.setAccountConfig(new AccountConfig(json));
        model.setAdFeatureConfig(new AdFeatureConfig(json));
        model.setAdTrack(new AdSettings3(json));
        model.setMaterialConfigMap(new MaterialConfigMap(json));
        model.setRangeConfig(new RangeConfig(json));
        model.setSwitchConfig(new SwitchConfig(json));
        model.setVideoConfig(new VideoConfig2(json));
        model.setSdkConfig(new AdConfig2(json));
        return model;
    }
}
