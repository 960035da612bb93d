package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's start state as the reports give it: getSdkFlag() is 1 once the SDK has its context
 * (AdSdkContext.setContext ran), else 0.
 */
public final class CoreManager {
    private CoreManager() {
    }

    public static int getSdkFlag() {
        return AdSdkContext.getContext() != null ? 1 : 0;
    }
}
