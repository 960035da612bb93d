package com.bytedance.sdk.openadsdk.core.util;

/**
 * The defaults that the device report sends with the device's details; the host sets them, and
 * the report leaves the field out while none is set.
 */
public final class AdDefaults {
    public static volatile String defaults;

    private AdDefaults() {
    }
}
