package com.bytedance.crash.report;

import org.json.JSONObject;

/**
 * A crash config file as CrashFileUtils.loadConfig reads it.
 */
public class ParsedConfig {
    private String rawJson;
    private JSONObject extra;
    private String version;
    private boolean enabled;

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
