package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's own version code. 6466 is the version that SettingsCache stamps on the default config
 * it stores.
 */
public final class SdkConstants {
    public static final int version = 6466;

    private SdkConstants() {
    }
}
