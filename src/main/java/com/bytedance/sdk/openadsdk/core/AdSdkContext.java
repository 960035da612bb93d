package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/**
 * Holds the application context that the ad SDK runs with. The SDK's start sets it once; code
 * running in a process that the start did not reach sets it from the context it was handed.
 */
public final class AdSdkContext {
    private static volatile Context context;

    private AdSdkContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
