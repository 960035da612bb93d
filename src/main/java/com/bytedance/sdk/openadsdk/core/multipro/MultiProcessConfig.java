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
}
