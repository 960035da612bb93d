package com.qq.e.comm.plugin.request;

import com.qq.e.comm.plugin.core.json.ConfigManager;

/**
 * The placement that an ad request, its answer check (util.AdChecker) and its reports are for: the
 * position id and, where the caller knows it, the kind of ad.
 */
public class AdCallback {

    private final String placementId;
    private final AdType adType;

    /** A report's target as adloader2.ReportHelper names it: the app, the position, the settings. */
    public AdCallback(String appId, String posId, ConfigManager settings) {
        this(posId, (AdType) null, settings);
    }

    public AdCallback(String posId, AdType adType, ConfigManager settings) {
        this.placementId = posId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdType getAdType() {
        return adType;
    }
}
