package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ad SDK's settings switches, as one JSON object from the settings server. {@link #update}
 * keeps the latest answer in a named store, so it is read back after a restart; each getter reads
 * its own key and falls back to its default while no answer holds it. No file names these keys,
 * so they are plain names of this class's own.
 */
public final class SdkSettings {
    static final String STORE = "ad_sdk_settings";
    static final String KEY_CONFIG = "config";
    public static final String KEY_DAILY_LIMIT = "daily_limit";
    public static final String KEY_AUDIO_FOCUS = "audio_focus";
    public static final String KEY_USER_AGENT_PREFIX = "user_agent_prefix";
    public static final String KEY_RUN_ON_CURRENT_THREAD = "run_on_current_thread";
    /** Followed by the template's type: the template of that type, as AdTemplate's JSON. */
    public static final String KEY_TEMPLATE_PREFIX = "template_";

    private static volatile SdkSettings instance;
    private volatile JSONObject config;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    private KeyValueStore store() {
        return CacheFactory.get(STORE);
    }

    /** Keeps a settings answer; a null one changes nothing. */
    public void update(JSONObject answer) {
        if (answer == null) {
            return;
        }
        config = answer;
        store().putString(KEY_CONFIG, answer.toString());
    }

    /** The whole settings answer, or null while none has been received. */
    public JSONObject getConfig() {
        if (config == null) {
            String stored = store().getString(KEY_CONFIG, null);
            if (stored != null) {
                try {
                    config = new JSONObject(stored);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return config;
    }

    /** The most events of one name reported a day; 0 or less sets no limit. */
    public int getDailyLimit() {
        JSONObject json = getConfig();
        return json == null ? 0 : json.optInt(KEY_DAILY_LIMIT, 0);
    }

    /** Under it, per template key, the templates that the settings give, as id/version objects. */
    public static final String KEY_TEMPLATES = "templates";

    /** The templates that the settings list under key, or null while they give none. */
    public JSONArray getTemplates(String key) {
        JSONObject json = getConfig();
        JSONObject templates = json == null ? null : json.optJSONObject(KEY_TEMPLATES);
        return templates == null || key == null ? null : templates.optJSONArray(key);
    }

    /** Under it, the app schemes whose presence the device report tells. */
    public static final String KEY_SCHEMES = "schemes";

    /** The app schemes that the settings list, or null while they give none. */
    public Set<String> getSchemes() {
        JSONObject json = getConfig();
        JSONArray list = json == null ? null : json.optJSONArray(KEY_SCHEMES);
        if (list == null) {
            return null;
        }
        Set<String> schemes = new LinkedHashSet<>();
        for (int i = 0; i < list.length(); i++) {
            schemes.add(list.optString(i));
        }
        return schemes;
    }

    /** Set to 1 where the IP collection follows the collect rules (AdSdkManager.getCollectRules). */
    public static final String KEY_COLLECT_RULE_ENABLED = "collect_rule_enabled";

    public boolean isCollectRuleEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_COLLECT_RULE_ENABLED, 0) == 1;
    }

    /** Set to 1 where the settings send the SDK's requests to an endpoint of their own. */
    public static final String KEY_CUSTOM_ENDPOINT = "custom_endpoint";

    /** Whether the SDK's requests go to its default endpoint; so while the settings say nothing. */
    public boolean isDefaultEndpoint() {
        JSONObject json = getConfig();
        return json == null || json.optInt(KEY_CUSTOM_ENDPOINT, 0) != 1;
    }

    public boolean isAudioFocusEnabled() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_AUDIO_FOCUS, 0) == 1;
    }

    /** What the SDK's requests put before a user agent; null while the settings give none. */
    public String getUserAgentPrefix() {
        JSONObject json = getConfig();
        return json == null ? null : json.optString(KEY_USER_AGENT_PREFIX, null);
    }

    /** Whether work meant for the main thread runs on the calling thread instead. */
    public boolean shouldRunOnCurrentThread() {
        JSONObject json = getConfig();
        return json != null && json.optInt(KEY_RUN_ON_CURRENT_THREAD, 0) == 1;
    }

    /** The template of type that the settings give (2: the ugeno templates' resources), or null. */
    public AdTemplate getConfig(int type) {
        JSONObject json = getConfig();
        return json == null ? null : AdTemplate.fromJson(json.optJSONObject(KEY_TEMPLATE_PREFIX + type));
    }
}
