package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.component.splash.view.SplashAdView;

/** A rendered splash ad as its load reports it: the ad, and whether it came from the cache. */
public class SplashAdData {
    private final boolean cached;
    private final SplashAdView ad;

    public SplashAdData(boolean cached, SplashAdView ad) {
        this.cached = cached;
        this.ad = ad;
    }

    private boolean videoAd;

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public boolean isCached() {
        return cached;
    }

    public SplashAdView getAd() {
        return ad;
    }
}
