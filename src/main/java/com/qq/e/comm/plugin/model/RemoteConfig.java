package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

/**
 * An experiment config from the server: values keyed by config version.
 */
public class RemoteConfig {
    private final JSONObject values;

    public RemoteConfig(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    public int getInt(String version, int defaultValue) {
        return values.optInt(version, defaultValue);
    }

    public String getString(String version, String defaultValue) {
        return values.optString(version, defaultValue);
    }
}
