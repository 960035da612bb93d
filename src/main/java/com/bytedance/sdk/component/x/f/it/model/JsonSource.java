package com.bytedance.sdk.component.x.f.it.model;

import org.json.JSONObject;

/**
 * Loads an entry's JSON content by its key when it is first needed; null when there is none yet.
 */
public interface JsonSource {
    JSONObject load(String key);
}
