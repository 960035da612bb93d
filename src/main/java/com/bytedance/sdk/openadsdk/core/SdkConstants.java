package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's own version code. 6466 is the version that SettingsCache stamps on the default config
 * it stores.
 */
public final class SdkConstants {
    public static final int version = 6466;
    /** The same version as a name, its digits dotted, as the SDK reports it to hosts. */
    public static final String SDK_VERSION = String.join(".", String.valueOf(version).split(""));

    private SdkConstants() {
    }
}
