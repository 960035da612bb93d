package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;

/**
 * The app's SDK config as text: the settings answer last received (SdkSettings), which
 * SettingsCache keeps as the default config and the device report sends.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The settings answer as JSON text, or an empty object while none has been received. */
    public String getDefaultConfig() {
        JSONObject config = SdkSettings.getInstance().getConfig();
        return config == null ? "{}" : config.toString();
    }

    public String getConfigValue() {
        return getDefaultConfig();
    }
}
