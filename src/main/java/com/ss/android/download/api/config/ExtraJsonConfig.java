package com.ss.android.download.api.config;

import org.json.JSONObject;

/**
 * The host's extra download settings, as JSON.
 */
public interface ExtraJsonConfig {
    JSONObject getJson();
}
