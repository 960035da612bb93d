package com.bytedance.sdk.openadsdk.core.multipro;

import com.bytedance.sdk.openadsdk.core.settings3.SettingsManager;

/**
 * Whether the SDK runs across several processes: the multi-process switch that SettingsManager
 * keeps (its stores then go through the provider).
 */
public final class MultiProcessConfig {
    private MultiProcessConfig() {
    }

    public static boolean isMultiProcess() {
        return SettingsManager.getInstance().isRemoteEnabled();
    }

    public static final String KEY_INDEPENDENT_PROCESS = "download_independent_process";

    /** Whether the ads' downloads run in a process of their own; not while the settings say nothing. */
    public static boolean isIndependentProcess() {
        org.json.JSONObject config = com.bytedance.sdk.openadsdk.core.AdSdkContext.getSettings().getConfig();
        return config != null && config.optBoolean(KEY_INDEPENDENT_PROCESS);
    }
}
