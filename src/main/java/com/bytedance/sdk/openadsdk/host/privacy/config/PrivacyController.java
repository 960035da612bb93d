package com.bytedance.sdk.openadsdk.host.privacy.config;

/**
 * The host app's privacy answers, as the SDK reads them: the host hands one to
 * AdSdkManager.setPrivacyController and overrides what it restricts. Without one the SDK may
 * locate the device itself and the host gives no position.
 */
public abstract class PrivacyController {
    /** Whether the SDK may read the device's location itself. */
    public boolean isCanUseLocation() {
        return true;
    }

    /** The position that the host gives where the SDK may not locate the device; null for none. */
    public HostLocation getLocation() {
        return null;
    }
}
