package com.bytedance.sdk.openadsdk.tools;

/**
 * The SDK's debug tool switch, turned on when the SDK opens its debug logs.
 */
public class DebugTool {
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }
}
