package com.bytedance.sdk.component.core.config;

/**
 * The component layer's debug switch, turned on when the SDK opens its debug logs.
 */
public class DebugSwitch {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
