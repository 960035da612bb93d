package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashInteractInfo;
import com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta;

/** The main follow-up of a splash ad (its display after the splash), until it is cancelled or released. */
public class SplashSession {
    private boolean finished;
    private MaterialMeta ad;
    private SplashInteractInfo interactInfo;

    public boolean isFinished() {
        return finished;
    }

    public void attach(MaterialMeta ad) {
        this.ad = ad;
    }

    /** The follow-up will not be shown: the session is finished. */
    public void cancel() {
        finished = true;
    }

    public void release() {
        finished = true;
        ad = null;
        interactInfo = null;
    }

    public void setInteractInfo(SplashInteractInfo interactInfo) {
        this.interactInfo = interactInfo;
    }
}
