package com.bytedance.sdk.openadsdk.core.component.splash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a splash ad's follow-up display is being shown, kept in memory when the settings ask for it (SplashAdView). */
public final class SplashShowState {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    private SplashShowState() {
    }
}
