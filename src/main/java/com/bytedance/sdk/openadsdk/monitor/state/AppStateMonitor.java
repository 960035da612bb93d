package com.bytedance.sdk.openadsdk.monitor.state;

/**
 * Whether the host app is in the foreground, as the SDK's activity tracker reports it: foreground
 * when its first activity starts, background when its last one stops.
 */
public final class AppStateMonitor {
    private static volatile boolean foreground;

    private AppStateMonitor() {
    }

    public static void onAppForeground() {
        foreground = true;
    }

    public static void onAppBackground() {
        foreground = false;
    }
}
