package com.bytedance.sdk.openadsdk;

/** The SDK's entry class for hosts; another ad SDK's version checker reads the version through it. */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
