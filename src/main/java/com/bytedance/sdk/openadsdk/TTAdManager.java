package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.SdkConstants;

/** The host-facing ad manager that TTAdSdk hands out. */
public final class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return SdkConstants.SDK_VERSION;
    }
}
