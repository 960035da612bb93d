package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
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

    /** Set to 1 where the settings put the SDK in its limited mode (no interval or delay between ads). */
    public static final String KEY_LIMITED_MODE = "limited_mode";

    public boolean isLimitedMode() {
        JSONObject config = SdkSettings.getInstance().getConfig();
        return config != null && config.optInt(KEY_LIMITED_MODE, 0) == 1;
    }

    /** Posts a report's JSON to url on the component pool; the answer is not read. */
    public static void report(final String url, final JSONObject json) {
        if (url == null || json == null) {
            return;
        }
        ExecutorConfig.execute(new NamedRunnable("app_config_report") {
            @Override
            public void run() {
                HttpRequest request = RequestManager.getInstance().getLoader().newHttpRequest();
                request.setUrl(url);
                request.setJsonBody(json);
                request.execute();
            }
        });
    }
}
