/*
 * Resolves configuration values for a download by layering the download's own settings JSON over
 * the global JSON supplied by DownloadEnvironment. loadGlobalSettings reads the static state when
 * the class loads. That state has three parts: a switch that, when set, makes every lookup path
 * hand out the shared default instance; a set of forced keys whose per-download values are
 * ignored; and a global sub-object with an optional flag used for boolean lookups.
 * getSettingsById, getSettingsByInfo, fromJson and bindSettings share an LRU cache keyed by
 * download id and a single lastSettings shortcut, and removeSettings clears both for an id.
 * Boolean lookups read the sub-objects, while the int, long, double, string and JSON getters read
 * the top level of the download JSON and then the global JSON.
 */
package com.ss.android.socialbase.downloader.setting;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.utils.KeyedLruCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载设置管理类
 * 提供统一的配置访问接口，优先级：任务级配置 > 全局配置 > 默认值
 */
public class DownloadSettings {
    /**
     * Top-level download JSON read by the typed getters; it is null for the default instance,
     * which then reads only the global JSON.
     */
    private final JSONObject settingsJson;
    private final JSONObject taskSettings;
    /**
     * Fallback answer for boolean keys missing from taskSettings; null when the sub-object has no
     * flag entry or that entry is forced.
     */
    private final Boolean taskFlag;
    private int downloadId;

    private static final KeyedLruCache<Integer, DownloadSettings> settingsCache = new KeyedLruCache<>(16, 16);
    private static final DownloadSettings defaultSettings = new DownloadSettings(null);
    /**
     * Most recently returned instance, read without the cache lock as a shortcut for repeated
     * lookups of the same id or JSON object.
     */
    private static DownloadSettings lastSettings;
    private static boolean globalEnabled;
    private static JSONObject globalSettings;
    private static Boolean globalFlag;
    private static JSONObject commonSettings;

    static {
        loadGlobalSettings();
    }

    /**
     * Replaces all four static values on every run, so calling it again refreshes them from the
     * current global JSON. The global flag stays null unless the global sub-object holds the flag
     * key.
     */
    public static void loadGlobalSettings() {
        JSONObject downloadSettings = DownloadEnvironment.getTaskCheckerJson();
        globalEnabled = downloadSettings.optInt(decrypt_string.decrypt(new int[]{13190 ,226 ,239 ,245 ,231 ,228 ,234 ,227 ,217 ,242 ,231 ,245 ,237 ,217 ,245 ,227 ,242 ,242 ,239 ,232 ,225}), 0) == 1;
        commonSettings = downloadSettings.optJSONObject(decrypt_string.decrypt(new int[]{7390 ,186 ,183 ,173 ,191 ,188 ,178 ,187 ,186 ,129 ,170 ,191 ,173 ,181 ,129 ,181 ,187 ,167 ,173}));
        JSONObject globalEnabledSetting = downloadSettings.optJSONObject(decrypt_string.decrypt(new int[]{43437 ,207 ,216 ,202 ,203 ,196 ,213}));
        Boolean globalFlagBuffer = null;
        if (globalEnabledSetting != null && globalEnabledSetting.has(decrypt_string.decrypt(new int[]{47814 ,162 ,163 ,160 ,167 ,179 ,170 ,178}))) {
            globalFlagBuffer = globalEnabledSetting.optInt(decrypt_string.decrypt(new int[]{47814 ,162 ,163 ,160 ,167 ,179 ,170 ,178}), 0) == 1;
        }
        globalSettings = globalEnabledSetting;
        globalFlag = globalFlagBuffer;
    }

    private DownloadSettings(JSONObject json) {
        JSONObject taskJson;
        Boolean taskFlagBuffer = null;
        this.settingsJson = json;
        // The per-download sub-object is dropped when its key is forced, so boolean lookups go
        // straight to the global values.
        if (json != null && !isSettingForced(decrypt_string.decrypt(new int[]{48042 ,200 ,223 ,205 ,204 ,195 ,210}))) {
            taskJson = json.optJSONObject(decrypt_string.decrypt(new int[]{48042 ,200 ,223 ,205 ,204 ,195 ,210}));
            if (taskJson != null && taskJson.has(decrypt_string.decrypt(new int[]{8392 ,172 ,173 ,174 ,169 ,189 ,164 ,188})) && !isSettingForced(decrypt_string.decrypt(new int[]{8392 ,172 ,173 ,174 ,169 ,189 ,164 ,188}))) {
                taskFlagBuffer = taskJson.optInt(decrypt_string.decrypt(new int[]{8392 ,172 ,173 ,174 ,169 ,189 ,164 ,188}), 0) == 1;
            }
        } else {
            taskJson = null;
        }
        this.taskSettings = taskJson;
        this.taskFlag = taskFlagBuffer;
    }

    public static JSONObject getSettingsJson() {
        return DownloadEnvironment.getTaskCheckerJson();
    }

    public static void setGlobalFlag(String key, boolean enabled) {
        try {
            // Changes only the in-memory global sub-object, creating it when absent; the next
            // loadGlobalSettings call replaces it. A JSONException from put is ignored.
            if (globalSettings == null) {
                globalSettings = new JSONObject();
            }
            globalSettings.put(key, enabled ? 1 : 0);
        } catch (JSONException ignored) {
        }
    }

    public static DownloadSettings getDefault() {
        return defaultSettings;
    }

    public static DownloadSettings getSettingsById(int downloadId) {
        return getOrCreateSettings(downloadId, null);
    }

    public static DownloadSettings getSettingsByInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return defaultSettings;
        return getOrCreateSettings(downloadInfo.getId(), downloadInfo);
    }

    private static DownloadSettings getOrCreateSettings(int downloadId, DownloadInfo downloadInfo) {
        // Read once into a local, so a concurrent reset of lastSettings between the check and the
        // return cannot yield null.
        DownloadSettings last = lastSettings;
        if (last != null && last.downloadId == downloadId) {
            return last;
        }
        
        DownloadSettings settings;
        synchronized (settingsCache) {
            settings = settingsCache.get(downloadId);
        }
        
        if (settings == null) {
            // Loading runs outside the lock, so the cache is not held while the download record is
            // fetched and parsed.
            settings = downloadInfo == null ? loadSettingsForId(downloadId) : loadSettingsFromInfo(downloadInfo);
            synchronized (settingsCache) {
                settingsCache.put(downloadId, settings);
            }
        }
        
        // Stamping the id lets the lastSettings shortcut match the next call for the same
        // download.
        settings.downloadId = downloadId;
        lastSettings = settings;
        return settings;
    }

    public boolean isEnabled(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        // The order is: the key in the download sub-object, then the download flag, then the key
        // in the global sub-object, then the global flag, then defaultValue. Example: a download
        // sub-object of {k: 0} gives false even if the global one has {k: 1}. If k is absent and
        // the download flag is false, the result is false without the global values being read. A
        // stored 2 gives false, since only 1 counts as true.
        if (taskSettings != null && !isSettingForced(key)) {
            if (taskSettings.has(key)) {
                return taskSettings.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (taskFlag != null) {
                return taskFlag;
            }
        }
        if (globalSettings != null) {
            if (globalSettings.has(key)) {
                return globalSettings.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (globalFlag != null) {
                return globalFlag;
            }
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        // Example: with download JSON {k: 5} and global {k: 9}, this returns 5, or 9 when k is
        // forced or absent from the download JSON.
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optInt(key, defaultValue);
        }
        return getSettingsJson().optInt(key, defaultValue);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optLong(key, defaultValue);
        }
        return getSettingsJson().optLong(key, defaultValue);
    }

    public double getDoubleOrDefault(String key, double defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optDouble(key, defaultValue);
        }
        return getSettingsJson().optDouble(key, defaultValue);
    }

    public String getString(String key) {
        return getStringOrDefault(key, decrypt_string.decrypt(new int[]{27391}));
    }

    public String getStringOrDefault(String key, String defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optString(key, defaultValue);
        }
        return getSettingsJson().optString(key, defaultValue);
    }

    public JSONObject getJsonObject(String key) {
        // When the download JSON holds the key but not as an object, null is returned instead of
        // falling back to the global value; getJsonArray behaves the same way.
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optJSONObject(key);
        }
        return getSettingsJson().optJSONObject(key);
    }

    public JSONArray getJsonArray(String key) {
        if (settingsJson != null && settingsJson.has(key) && !isSettingForced(key)) {
            return settingsJson.optJSONArray(key);
        }
        return getSettingsJson().optJSONArray(key);
    }

    public static boolean isSettingForced(String key) {
        return commonSettings != null && commonSettings.optInt(key, 0) == 1;
    }

    public static DownloadSettings fromJson(JSONObject message) {
        // Matching is by object identity, not content, so an equal but separate JSONObject builds
        // a new instance.
        if (message == null || message == getSettingsJson() || globalEnabled) {
            return defaultSettings;
        }
        
        DownloadSettings last = lastSettings;
        if (last != null && last.settingsJson == message) {
            return last;
        }
        
        synchronized (settingsCache) {
            for (DownloadSettings settings : settingsCache.values()) {
                if (settings.settingsJson == message) {
                    lastSettings = settings;
                    return settings;
                }
            }
        }
        
        // A new instance is kept only as lastSettings and is not put in the cache; bindSettings is
        // what ties one to a download id.
        last = new DownloadSettings(message);
        lastSettings = last;
        return last;
    }

    public static void bindSettings(int downloadId, JSONObject message) {
        if (message == null || message == getSettingsJson() || globalEnabled) {
            return;
        }
        
        synchronized (settingsCache) {
            // Reuses the instance built for the same JSON object, from the shortcut or the cache,
            // and retags it with this id, so one instance can be cached under more than one id.
            DownloadSettings last = lastSettings;
            if (last != null && last.settingsJson == message) {
                last.downloadId = downloadId;
                settingsCache.put(downloadId, last);
                return;
            }
            
            DownloadSettings settings = null;
            for (DownloadSettings cached : settingsCache.values()) {
                if (cached.settingsJson == message) {
                    settings = cached;
                    settings.downloadId = downloadId;
                    break;
                }
            }
            
            if (settings == null) {
                settings = new DownloadSettings(message);
                settings.downloadId = downloadId;
            }
            
            lastSettings = settings;
            settingsCache.put(downloadId, settings);
        }
    }

    public static void removeSettings(int downloadId) {
        DownloadSettings last = lastSettings;
        // Clears the shortcut first, so a later getSettingsById for this id cannot return the
        // removed instance.
        if (last != null && last.downloadId == downloadId) {
            lastSettings = null;
        }
        synchronized (settingsCache) {
            settingsCache.remove(downloadId);
        }
    }

    private static DownloadSettings loadSettingsForId(int downloadId) {
        if (globalEnabled) {
            return defaultSettings;
        }
        
        Context context = DownloadEnvironment.getContext();
        if (context != null) {
            // Falls back to the default instance when there is no context or no stored download
            // record.
            DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
            if (info != null) {
                return loadSettingsFromInfo(info);
            }
        }
        
        return defaultSettings;
    }

    private static DownloadSettings loadSettingsFromInfo(DownloadInfo downloadInfo) {
        if (globalEnabled) {
            return defaultSettings;
        }
        try {
            String downloadSettingString = downloadInfo.getDownloadSettingString();
            // An empty setting string, or one that fails to parse, yields the default instance;
            // the parse error is printed.
            if (!TextUtils.isEmpty(downloadSettingString)) {
                JSONObject json = new JSONObject(downloadSettingString);
                return new DownloadSettings(json);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultSettings;
    }
}
