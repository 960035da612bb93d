package com.bytedance.sdk.openadsdk.integration.bridge.splash.listener;

import com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta;

/** The host's listener of a shown splash ad: shown, clicked, dismissed (1 skipped, 2 the countdown ended). */
public interface SplashStateListener {
    void onShow(MaterialMeta ad);

    void onClick(MaterialMeta ad);

    void onDismiss(MaterialMeta ad, int reason);

    /** A click on an express splash ad's view. */
    void onViewClick(MaterialMeta ad);

    /** An express splash ad's state (4: its video played to the end). */
    void onStateChanged(MaterialMeta ad, int state);
}
