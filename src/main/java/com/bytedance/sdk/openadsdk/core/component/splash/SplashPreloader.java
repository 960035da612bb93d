package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashVideoCallback;
import com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta;

/** The preloaded follow-up of an interactive splash ad, until it is cancelled or released. */
public class SplashPreloader {
    private boolean cancelled;
    private MaterialMeta ad;
    private SplashVideoCallback videoCallback;

    public void attach(MaterialMeta ad) {
        this.ad = ad;
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        ad = null;
        videoCallback = null;
    }

    public void setVideoCallback(SplashVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }
}
