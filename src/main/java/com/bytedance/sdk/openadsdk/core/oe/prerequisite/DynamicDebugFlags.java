package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

/**
 * Process-wide marks of the click-to-launch path: a passed precheck (AdPrecheck.shouldShow), an
 * allowed launch, a launch that succeeded (AdInteractionHandler), and the mark the splash view
 * reads and clears before it waits on a download. Nothing resets them but their readers.
 */
public final class DynamicDebugFlags {
    public static volatile boolean precheckPassed;
    public static volatile boolean launchAllowed;
    public static volatile boolean launchSucceeded;
    public static volatile boolean enabled;

    private DynamicDebugFlags() {
    }
}
