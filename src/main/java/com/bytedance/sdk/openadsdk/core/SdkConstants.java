package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's own version code. 6466 is the version that SettingsCache stamps on the default config
 * it stores.
 */
public final class SdkConstants {
    public static final int version = 6466;
    /** The same version, as the download model builder compares it. */
    public static final int sdkVersionCode = version;
    /** The same version as a name, its digits dotted, as the SDK reports it to hosts. */
    public static final String SDK_VERSION = String.join(".", String.valueOf(version).split(""));

    /** The kind of SDK that the reports name (ReportPayload's sdk type). */
    public static final String SDK_TYPE = "android";

    /** The host API version the SDK runs on: its own version. */
    public static final int apiVersion = version;

    /** The platform that the landing page is told (plain value). */
    public static final String platform = "android";

    private SdkConstants() {
    }

    /** The SDK's runtime info sent with a deep link's open report: its version and the platform's API level. */
    public static String getRuntimeInfo() {
        return SDK_VERSION + "/" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Whether the live-streaming plugin that a host may load beside the SDK is there: the host's
     * bridge hands out the plugin's bridge (id 2).
     */
    public static boolean isLiveAvailable() {
        return AdSdkManager.getInstance().getBridge(2) != null;
    }

    /** Whether a download's priority keys are left out of its model; they are sent. */
    public static boolean isSkipPriorityKeys() {
        return false;
    }

    /** Whether the media engine's player is used for configs that ask for it; no engine library runs here. */
    public static boolean isEngineEnabled() {
        return false;
    }
}
