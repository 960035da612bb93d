package com.bytedance.sdk.openadsdk.core.component.splash;

/**
 * The splash part's start, which the settings start runs once when the SDK is enabled. Written
 * only from that call: the splash loaders build themselves on first use, so it marks the part
 * started.
 */
public final class SplashComponent {
    private static volatile boolean started;

    private SplashComponent() {
    }

    public static void init() {
        started = true;
    }
}
