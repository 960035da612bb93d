package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ugeno templates fetched so far: each template's JSON text, kept under its key and name (a
 * template's id and version), and read back as JSON.
 */
public class UGenoDataManager {
    private static final UGenoDataManager INSTANCE = new UGenoDataManager();

    private final Map<String, String> templates = new ConcurrentHashMap<>();

    public static UGenoDataManager getInstance() {
        return INSTANCE;
    }

    public void saveTemplate(String key, String name, String body) {
        if (!TextUtils.isEmpty(body)) {
            templates.put(key + '\n' + name, body);
        }
    }

    /** The kept template, or null when none is kept under that id and version or it is no JSON. */
    public JSONObject getTemplate(String id, String version) {
        String body = templates.get(id + '\n' + version);
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
