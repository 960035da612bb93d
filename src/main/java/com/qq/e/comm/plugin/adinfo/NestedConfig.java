package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * An ad spec's config: its valid and enabled flags and the embedded AdConfig. NestedConfigLoader
 * fills it.
 */
public class NestedConfig {

    boolean valid;
    boolean enabled;
    AdConfig adConfig;

    public NestedConfig(JSONObject json) {
        NestedConfigLoader.load(this, json);
    }
}
