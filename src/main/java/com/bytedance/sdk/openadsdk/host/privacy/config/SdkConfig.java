package com.bytedance.sdk.openadsdk.host.privacy.config;

/**
 * The host's remote configuration as the SDK reads it: the host app hands an instance in.
 */
public interface SdkConfig {
    /** Whether the SDK may check the device's debug property to open its debug logs. */
    boolean isDebugCheckEnabled();
}
