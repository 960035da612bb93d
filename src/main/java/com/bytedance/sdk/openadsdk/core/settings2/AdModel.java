package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.AdParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the ad server describes it: its type fields and landing address, and the config
 * sections that the settings2 classes read from the same ad JSON. AdParser fills it; toJson writes
 * it back in the shape that each section writes.
 */
public class AdModel {
    private int adType;
    private int sourceType;
    private int subType;
    private int layoutType;
    private String url;
    private String landingPageUrl;
    private float extra;
    private int showIntervalMs = -1;

    private AccountConfig accountConfig;
    private AdFeatureConfig adFeatureConfig;
    private AdSettings3 adTrack;
    private AdCacheConfig cacheConfig;
    private MaterialConfigMap materialConfigMap;
    private RangeConfig rangeConfig;
    private SwitchConfig switchConfig;
    private VideoConfig2 videoConfig;
    private AdConfig2 sdkConfig;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public float getExtra() {
        return extra;
    }

    public void setExtra(float extra) {
        this.extra = extra;
    }

    /** How far into the ad a page may seek, in ms; -1 when the ad sets no limit. */
    public int getShowIntervalMs() {
        return showIntervalMs;
    }

    public void setShowIntervalMs(int showIntervalMs) {
        this.showIntervalMs = showIntervalMs;
    }

    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    public AdFeatureConfig getAdFeatureConfig() {
        return adFeatureConfig;
    }

    public void setAdFeatureConfig(AdFeatureConfig adFeatureConfig) {
        this.adFeatureConfig = adFeatureConfig;
    }

    public AdSettings3 getAdTrack() {
        return adTrack;
    }

    public void setAdTrack(AdSettings3 adTrack) {
        this.adTrack = adTrack;
    }

    public AdCacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(AdCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public MaterialConfigMap getMaterialConfigMap() {
        return materialConfigMap;
    }

    public void setMaterialConfigMap(MaterialConfigMap materialConfigMap) {
        this.materialConfigMap = materialConfigMap;
    }

    public RangeConfig getRangeConfig() {
        return rangeConfig;
    }

    public void setRangeConfig(RangeConfig rangeConfig) {
        this.rangeConfig = rangeConfig;
    }


    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }

    public VideoConfig2 getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig2 videoConfig) {
        this.videoConfig = videoConfig;
    }


    public AdConfig2 getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(AdConfig2 sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * The ad JSON again: the type fields under AdParser's keys, then each section as it writes
     * itself. A section that is absent writes nothing.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(AdParser.KEY_AD_TYPE, adType);
            json.put(AdParser.KEY_SOURCE_TYPE, sourceType);
            json.put(AdParser.KEY_SUB_TYPE, subType);
            json.put(AdParser.KEY_LAYOUT_TYPE, layoutType);
            json.putOpt(AdParser.KEY_URL, url);
            json.putOpt(AdParser.KEY_LANDING_PAGE_URL, landingPageUrl);
            json.put(AdParser.KEY_EXTRA, extra);
            json.put(AdParser.KEY_SHOW_INTERVAL_MS, showIntervalMs);
            if (cacheConfig != null) {
                json.put(AdParser.KEY_CACHE_CONFIG, cacheConfig.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (accountConfig != null) accountConfig.toJson(json);
        if (adFeatureConfig != null) adFeatureConfig.writeTo(json);
        if (adTrack != null) adTrack.writeTo(json);
        if (materialConfigMap != null) materialConfigMap.writeTo(json);
        if (rangeConfig != null) rangeConfig.writeTo(json);
        if (switchConfig != null) switchConfig.toJson(json);
        if (videoConfig != null) videoConfig.writeToJson(json);
        return json;
    }
}
