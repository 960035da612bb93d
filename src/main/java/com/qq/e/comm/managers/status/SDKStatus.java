package com.qq.e.comm.managers.status;

/**
 * Versions of the SDK shell (major.version.build) and of the plugin built into its assets. The plugin that runs is the
 * built-in one, so the two plugin versions are the same.
 */
public class SDKStatus {
    private static final String SDK_VERSION = "4.560.1430";
    private static final int BUILD_IN_PLUGIN_VERSION = 1;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }

    public static int getPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }
}
