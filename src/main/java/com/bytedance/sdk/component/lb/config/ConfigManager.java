/*
 * Turns JSON report settings into a ReportConfig held per instance. The JSON comes from three
 * places: a server response (saveFromResponse), this instance's SharedPreferences (loadFromCache)
 * and EventReporter.fetchValue (reloadConfig). Every path goes through parseConfig, and a null
 * result leaves the current config unchanged. saveFromResponse can also merge host entries into
 * the config object before parsing. It then writes the resulting JSON to preferences and reports
 * it through EventReporter under a lock shared by all instances. ConfigRegistry.get(instanceId)
 * supplies the preferences file name, the merge switch and the host-failure state.
 */
package com.bytedance.sdk.component.lb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.util.EventReporter;
import com.bytedance.sdk.component.network.util.Initializer;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private Context context;
    private ReportConfig config;
    /**
     * Checked by saveFromResponse and loadFromCache, which return early when it is false;
     * reloadConfig ignores it.
     */
    private boolean enabled = true;
    /**
     * Key passed to ConfigRegistry.get and to EventReporter, so several managers can keep separate
     * settings.
     */
    private int instanceId;
    /**
     * Static, so preference writes and event reports from every ConfigManager instance are
     * serialized, not just those of one instance.
     */
    private static final Object lock = new Object();

    public ConfigManager(Context context, boolean enabled, int instanceId) {
        this.context = context;
        this.enabled = enabled;
        this.instanceId = instanceId;
        // Starts from defaults so getConfig never returns null; every later assignment is either a
        // non-null parse result or a fresh ReportConfig.
        this.config = new ReportConfig();
    }

    public void saveFromResponse(JSONObject response) {
        if (!enabled) {
            Initializer.logDebug(
                    decrypt_string.decrypt(new int[]{7222, 98, 120, 117, 117, 89, 88, 80, 95, 81, 126, 87, 88, 82, 90, 83, 68}),
                    decrypt_string.decrypt(new int[]{41114, 242, 251, 244, 254, 246, 255, 217, 245, 244, 252, 243, 253, 217, 242, 251, 244, 253, 255, 254, 160, 186, 244, 245, 186, 247, 251, 243, 244, 202, 232, 245, 249}));
            return;
        }
        
        // Runs before any parsing, so host failures are cleared even when the response later fails
        // to parse.
        ConfigRegistry.getInstance().get(instanceId).clearHostFailures();
        
        // Stored unless a valid config is parsed below
        String savedConfig = decrypt_string.decrypt(new int[]{64216});
        try {
            JSONObject mergedHosts = null;
            // Any value above zero turns on host merging; a missing or non-numeric value falls
            // back to 0 and leaves it off.
            boolean needFormat = response.optInt(decrypt_string.decrypt(new int[]{35668, 32, 32, 58, 49, 32, 11, 33, 38, 56, 11, 48, 61, 39, 36, 53, 32, 55, 60, 49, 38, 11, 49, 58, 53, 54, 56, 49, 48}), 0) > 0;
            JSONArray hostConfigs = response.optJSONArray(decrypt_string.decrypt(new int[]{13864, 92, 92, 70, 77, 92, 119, 76, 65, 91, 88, 73, 92, 75, 64, 119, 73, 75, 92, 65, 71, 70, 91}));
            // Merging needs all three conditions: the registry entry is enabled, the flag is set
            // and the array exists.
            if (ConfigRegistry.getInstance().get(instanceId).isEnabled() && needFormat && hostConfigs != null) {
                List<JSONObject> hostConfigList = new ArrayList<>();
                for (int i = 0; i < hostConfigs.length(); i++) {
                    // A non-object element throws ClassCastException, and a missing inner object
                    // at the next line throws JSONException. Either one lands in the catch and
                    // resets the config to defaults.
                    JSONObject config = (JSONObject) hostConfigs.get(i);
                    JSONObject hostConfig = config.getJSONObject(decrypt_string.decrypt(new int[]{30881, 209, 192, 211, 192, 204}));
                    // Only entries whose string field equals the constant contribute their nested
                    // object; a missing field compares its default instead.
                    if (hostConfig.optString(decrypt_string.decrypt(new int[]{12045, 126, 104, 127, 123, 100, 110, 104, 82, 99, 108, 96, 104}), decrypt_string.decrypt(new int[]{52394})).equals(decrypt_string.decrypt(new int[]{2610, 91, 86, 81, 109, 65, 87, 94, 87, 81, 70, 91, 93, 92})))
                        hostConfigList.add(hostConfig.getJSONObject(decrypt_string.decrypt(new int[]{51199, 140, 139, 141, 158, 139, 154, 152, 134, 160, 150, 145, 153, 144})));
                }
                // Merge the key/value pairs of all matching host entries into one object
                if (!hostConfigList.isEmpty()) {
                    mergedHosts = new JSONObject();
                    for (JSONObject host : hostConfigList) {
                        Iterator<String> iterator = host.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // JSONObject.put replaces existing keys, so when two hosts share a key
                            // the later entry in the array wins.
                            mergedHosts.put(key, host.getString(key));
                        }
                    }
                }
            }
            JSONObject configObj = response.optJSONObject(decrypt_string.decrypt(new int[]{58439, 51, 41, 36, 24, 36, 40, 41, 33, 46, 32}));
            // There are three cases. If both are null, only an error is logged and configObj stays
            // null. If only merged hosts exist, they are wrapped in a new object. If both exist,
            // the merged hosts overwrite that key in the response's object.
            if (configObj == null && mergedHosts == null) {
                Initializer.logError(decrypt_string.decrypt(new int[]{59656, 92, 70, 75, 75, 103, 102, 110, 97, 111, 64, 105, 102, 108, 100, 109, 122}),
                        decrypt_string.decrypt(new int[]{22302, 62, 106, 112, 125, 62, 118, 113, 109, 106, 65, 108, 123, 110, 114, 127, 125, 123, 65, 115, 127, 110, 62, 125, 113, 112, 120, 119, 121, 62, 119, 109, 62, 112, 107, 114, 114}));
            } else if (configObj == null) {
                (configObj = new JSONObject()).put(decrypt_string.decrypt(new int[]{54248, 128, 135, 155, 156, 183, 154, 141, 152, 132, 137, 139, 141, 183, 133, 137, 152}), mergedHosts);
            } else if (mergedHosts != null) {
                configObj.put(decrypt_string.decrypt(new int[]{58410, 66, 69, 89, 94, 117, 88, 79, 90, 70, 75, 73, 79, 117, 71, 75, 90}), mergedHosts);
            }
            // With configObj null, parseConfig's json.has throws NullPointerException inside its
            // own try, so it returns null and this.config stays as it was.
            ReportConfig config = parseConfig(configObj);
            Initializer.logDebug(decrypt_string.decrypt(new int[]{37935, 123, 97, 108, 108, 64, 65, 73, 70, 72, 103, 78, 65, 75, 67, 74, 93}), decrypt_string.decrypt(new int[]{17150, 150, 159, 144, 154, 146, 155, 189, 145, 144, 152, 151, 153, 189, 150, 159, 144, 153, 155, 154, 210, 222, 144, 155, 137, 189, 145, 144, 152, 151, 153, 196, 222}) + ((config != null) ? config.toString() : decrypt_string.decrypt(new int[]{19838, 16, 11, 18, 18})));
            if (config != null) {
                this.config = config;
                // The saved text includes any merged hosts, because they were put into configObj
                // before parsing.
                savedConfig = configObj.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike a null parse result, an exception discards the previous config and falls back
            // to defaults, while savedConfig keeps its initial value.
            this.config = new ReportConfig();
        } finally {
            // The finally block runs on success and on failure alike, so the preferences and the
            // event report always receive savedConfig. apply() writes to disk asynchronously.
            synchronized (lock) {
                context.getSharedPreferences(ConfigRegistry.getInstance().get(instanceId).getPrefsName(), 0)
                        .edit()
                        .putString(decrypt_string.decrypt(new int[]{49372, 168, 178, 191, 131, 191, 179, 178, 186, 181, 187, 131, 175, 168, 174}), savedConfig)
                        .apply();
                EventReporter.reportEvent(context, 1, savedConfig, instanceId);
            }
        }
    }

    public void loadFromCache() {
        if (!enabled) return;
        // Mode 0 is Context.MODE_PRIVATE. The file name comes from the registry entry, so each
        // instanceId reads its own file.
        SharedPreferences prefs = context.getSharedPreferences(ConfigRegistry.getInstance().get(instanceId).getPrefsName(), 0);
        String cachedConfig = prefs.getString(decrypt_string.decrypt(new int[]{43176, 220, 198, 203, 247, 203, 199, 198, 206, 193, 207, 247, 219, 220, 218}), null);
        // Both null (key absent) and an empty string count as no cache, and the current config is
        // kept.
        if (TextUtils.isEmpty(cachedConfig)) {
            Initializer.logDebug(decrypt_string.decrypt(new int[]{23965, 201, 211, 222, 222, 242, 243, 251, 244, 250, 213, 252, 243, 249, 241, 248, 239}), decrypt_string.decrypt(new int[]{29050, 22, 21, 27, 30, 54, 21, 25, 27, 22, 57, 21, 20, 28, 19, 29, 64, 90, 20, 21, 90, 31, 2, 19, 9, 14, 31, 30}));
            return;
        }
        try {
            // Malformed JSON throws here and is only logged, leaving the current config in place.
            JSONObject json = new JSONObject(cachedConfig);
            ReportConfig config = parseConfig(json);
            if (config != null) this.config = config;
            Initializer.logDebug(decrypt_string.decrypt(new int[]{23965, 201, 211, 222, 222, 242, 243, 251, 244, 250, 213, 252, 243, 249, 241, 248, 239}), decrypt_string.decrypt(new int[]{47763, 255, 252, 242, 247, 223, 252, 240, 242, 255, 208, 252, 253, 245, 250, 244, 169, 179}) + ((config != null) ? config.toString() : decrypt_string.decrypt(new int[]{43956, 218, 193, 216, 216})));
        } catch (Throwable e) {
            e.printStackTrace();
            Initializer.logDebug(decrypt_string.decrypt(new int[]{23965, 201, 211, 222, 222, 242, 243, 251, 244, 250, 213, 252, 243, 249, 241, 248, 239}), decrypt_string.decrypt(new int[]{9308, 48, 51, 61, 56, 16, 51, 63, 61, 48, 31, 51, 50, 58, 53, 59, 102, 124, 57, 36, 63, 57, 44, 40, 102, 124}) + e.getMessage());
        }
    }

    public void reloadConfig() {
        String tag = decrypt_string.decrypt(new int[]{38003, 39, 61, 48, 48, 28, 29, 21, 26, 20, 59, 18, 29, 23, 31, 22, 1});
        try {
            // Uses the same type value 1 that saveFromResponse passes to
            // EventReporter.reportEvent. Unlike saveFromResponse, this path writes nothing back to
            // preferences.
            String configStr = EventReporter.fetchValue(context, 1, instanceId);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject json = new JSONObject(configStr);
                ReportConfig config = parseConfig(json);
                Initializer.logDebug(tag, decrypt_string.decrypt(new int[]{57631, 115, 112, 126, 123, 83, 112, 124, 126, 115, 92, 112, 113, 121, 118, 120, 89, 112, 109, 80, 107, 119, 122, 109, 79, 109, 112, 124, 122, 108, 108, 51, 63, 124, 112, 113, 121, 118, 120, 37, 63}) + ((config != null) ? config.toString() : decrypt_string.decrypt(new int[]{1584, 94, 69, 92, 92})));
                if (config != null) this.config = config;
            } else {
                Initializer.logDebug(tag, decrypt_string.decrypt(new int[]{4824, 180, 183, 185, 188, 148, 183, 187, 185, 180, 155, 183, 182, 190, 177, 191, 158, 183, 170, 151, 172, 176, 189, 170, 136, 170, 183, 187, 189, 171, 171, 244, 248, 188, 185, 172, 185, 248, 189, 181, 168, 172, 161}));
            }
        } catch (Throwable e) {
            Initializer.logDebug(tag, decrypt_string.decrypt(new int[]{53299, 95, 92, 82, 87, 127, 92, 80, 82, 95, 112, 92, 93, 85, 90, 84, 117, 92, 65, 124, 71, 91, 86, 65, 99, 65, 92, 80, 86, 64, 64, 31, 19, 86, 75, 80, 86, 67, 71, 9, 19}) + e.getMessage());
        }
    }

    /**
     * Never null, since every assignment to config is checked or freshly constructed.
     */
    public ReportConfig getConfig() { return config; }

    /**
     * Builds a fresh ReportConfig, so any field missing from the JSON keeps ReportConfig's
     * default. Any exception, including a null json, makes it return null so callers keep their
     * current config.
     */
    private ReportConfig parseConfig(JSONObject json) {

        String curKeyStr = decrypt_string.decrypt(new int[]{41693, 181, 178, 174, 169, 130, 175, 184, 173, 177, 188, 190, 184, 130, 176, 188, 173});

        String curKeyInt = decrypt_string.decrypt(new int[]{45748, 216, 219, 215, 213, 216, 235, 220, 219, 199, 192, 235, 210, 221, 216, 192, 209, 198});

        String cacheEnabled = decrypt_string.decrypt(new int[]{806, 86, 84, 73, 68, 67, 121, 67, 72, 71, 68, 74, 67});

        String enabled = decrypt_string.decrypt(new int[]{64331, 39, 36, 40, 42, 39, 20, 46, 37, 42, 41, 39, 46});
        try {
            ReportConfig cfg = new ReportConfig();
            // Any non-zero number enables the flag, so 2 gives true and 0 gives false. A
            // non-numeric value makes getInt throw, and the whole parse returns null.
            if (json.has(enabled)) cfg.enabled = json.getInt(enabled) != 0;
            if (json.has(cacheEnabled))
                cfg.cacheEnabled = json.getInt(cacheEnabled) != 0;
            // An absent key gives a null map, while a present but empty array gives an empty map.
            // Callers can tell "not configured" from "configured as none".
            if (json.has(curKeyInt)) {
                JSONArray arr = json.getJSONArray(curKeyInt);
                Map<String, Integer> ints = new HashMap<>();
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        String key = arr.getString(i);
                        // Only the key names are kept, each mapped to 0. Empty strings are
                        // skipped, and duplicates collapse into one entry, so ["a","a",""] yields
                        // {a=0}.
                        if (!TextUtils.isEmpty(key)) ints.put(key, 0);
                    }
                }
                cfg.intValues = ints;
            } else {
                cfg.intValues = null;
            }
            if (json.has(curKeyStr)) {
                JSONObject obj = json.getJSONObject(curKeyStr);
                Map<String, String> strs = new HashMap<>();
                if (obj.length() > 0) {
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = obj.getString(key);
                        // Pairs with an empty key or an empty value are dropped, so {"x":"",
                        // "y":"1"} yields {y=1}.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) strs.put(key, value);
                    }
                }
                cfg.stringValues = strs;
            } else {
                cfg.stringValues = null;
            }
            // optInt falls back to the current default when the key is missing or its value can't
            // be read as a number, so bad numeric fields never fail the parse.
            cfg.connectTimeout = json.optInt(decrypt_string.decrypt(new int[]{43626, 24, 15, 27, 53, 30, 5, 53, 9, 4, 30}), cfg.connectTimeout);
            cfg.retryCount = json.optInt(decrypt_string.decrypt(new int[]{61271, 37, 50, 38, 8, 35, 56, 8, 54, 39, 62, 8, 52, 57, 35}), cfg.retryCount);
            cfg.maxRetries = json.optInt(decrypt_string.decrypt(new int[]{44388, 22, 1, 21, 59, 16, 11, 59, 13, 20, 59, 7, 10, 16}), cfg.maxRetries);
            cfg.readTimeout = json.optInt(decrypt_string.decrypt(new int[]{32955, 201, 222, 202, 228, 222, 201, 201, 228, 216, 213, 207}), cfg.readTimeout);
            cfg.threadCount = json.optInt(decrypt_string.decrypt(new int[]{19696, 130, 149, 129, 175, 149, 130, 130, 175, 145, 128, 153, 175, 147, 158, 132}), cfg.threadCount);
            cfg.concurrency = json.optInt(decrypt_string.decrypt(new int[]{29014, 36, 51, 39, 9, 51, 36, 36, 9, 63, 38, 9, 53, 56, 34}), cfg.concurrency);
            cfg.intervalSeconds = json.optInt(decrypt_string.decrypt(new int[]{21906, 231, 226, 246, 243, 230, 247, 205, 251, 252, 230, 247, 224, 228, 243, 254}), cfg.intervalSeconds);
            cfg.minIntervalSeconds = json.optInt(decrypt_string.decrypt(new int[]{23685, 240, 245, 225, 228, 241, 224, 218, 247, 228, 235, 225, 234, 232, 218, 247, 228, 235, 226, 224}), cfg.minIntervalSeconds);
            // The host falls back to ReportConfig's default when the key is absent.
            cfg.host = json.optString(decrypt_string.decrypt(new int[]{62287, 39, 59, 59, 63, 16, 44, 32, 43, 42, 16, 45, 35, 46, 44, 36}), cfg.host);
            return cfg;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
