package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;

/**
 * A splash ad that a load found: the server's answer, whether it came from the cache, the
 * request's times and show settings, and the ad type and expiry a failed other source reported.
 */
public class SplashAdInfo {
    private final AdLoadResponse response;
    private final boolean cached;
    private long loadTime;
    private long showTime;
    private long closeTime;
    private long createTime;
    private int splashType;
    private int showMode;
    private int adType = -1;
    private long expireTime;

    public SplashAdInfo(AdLoadResponse response, boolean cached) {
        this.response = response;
        this.cached = cached;
    }

    /** The answer's ad; null when there is no answer. */
    public AdModel getAdModel() {
        return response == null ? null : response.getAdModel();
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** One line for the load log. */
    public String getSummary() {
        return "cached=" + cached + " adType=" + adType + " expireTime=" + expireTime + " loadTime=" + loadTime
                + " showTime=" + showTime + " closeTime=" + closeTime + " createTime=" + createTime
                + " splashType=" + splashType + " showMode=" + showMode;
    }
}
