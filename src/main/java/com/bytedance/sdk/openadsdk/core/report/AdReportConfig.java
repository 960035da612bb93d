package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;

/**
 * Which kinds of report the settings turn on, as the cross-process provider answers other
 * processes: one object of the settings answer holds the switch of each kind by its key, whether
 * a kind the object does not name is on, and the default report type. The keys are plain
 * names; everything is off while the settings say nothing.
 */
public class AdReportConfig {
    public static final String KEY_SECTION = "report_config";
    static final String KEY_KINDS = "kinds";
    static final String KEY_DEFAULT_ENABLED = "default_enabled";
    static final String KEY_DEFAULT_TYPE = "default_type";

    private static final AdReportConfig INSTANCE = new AdReportConfig(KEY_SECTION);

    private final String section;

    protected AdReportConfig(String section) {
        this.section = section;
    }

    public static AdReportConfig getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        JSONObject settings = SdkSettings.getInstance().getConfig();
        return settings == null ? null : settings.optJSONObject(section);
    }

    /** A kind that the settings name is on when its value is 1; another kind follows the default. */
    public boolean isEnabled(String key) {
        JSONObject config = config();
        JSONObject kinds = config == null ? null : config.optJSONObject(KEY_KINDS);
        if (kinds != null && key != null && kinds.has(key)) {
            return kinds.optInt(key, 0) == 1;
        }
        return isDefaultEnabled();
    }

    public boolean isDefaultEnabled() {
        JSONObject config = config();
        return config != null && config.optInt(KEY_DEFAULT_ENABLED, 0) == 1;
    }

    /** The default report type; null while the settings give none. */
    public String getDefaultType() {
        JSONObject config = config();
        return config == null ? null : config.optString(KEY_DEFAULT_TYPE, null);
    }
}
