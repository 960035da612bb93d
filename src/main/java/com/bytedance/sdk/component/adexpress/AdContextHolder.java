package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * The express ad's view of the SDK that hosts it: the application context and the host's switches
 * (layout mode, debug mode, the reward-skip widget, extended layout, international build). The SDK
 * sets them at start; until then the context is null and every switch is off.
 */
public class AdContextHolder {
    private static volatile Context context;
    private static volatile int layoutMode;
    private static volatile boolean debugMode;
    private static volatile boolean enabled;
    private static volatile boolean extendedMode;
    private static volatile boolean international;

    public static void init(Context appContext, int mode, boolean debug, boolean rewardSkipEnabled,
                            boolean extended, boolean internationalBuild) {
        context = appContext == null ? null : appContext.getApplicationContext();
        layoutMode = mode;
        debugMode = debug;
        enabled = rewardSkipEnabled;
        extendedMode = extended;
        international = internationalBuild;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static int getLayoutMode() {
        return layoutMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isExtendedMode() {
        return extendedMode;
    }

    public static boolean isInternational() {
        return international;
    }
}
