/*
 * Exposes the identifier record from IdCacheStore as JSON nested two levels deep, both as a
 * JSONObject and as a string. refreshCache loads the record once per instance while a data-cache
 * switch equals 1, and clears it otherwise. loadJson rebuilds the wrapper only when the cached
 * record object changes. Every public path returns null unless privacy consent is granted.
 */
package com.qq.e.comm.plugin.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingCache extends AdEventReporter {
    private JSONObject cacheJson;
    private JSONObject resultJson;

    /**
     * Returns null when the record is missing or empty, for example the empty object cached after
     * a failed write of a new record. Otherwise returns {outer: {inner: record}}.
     */
    private JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            if (cacheJson != null && cacheJson.length() > 0) {
                object.put(decrypt_string.decrypt(new int[]{12694, 227, 227, 255, 242}), cacheJson);
            }
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
        if (object.length() > 0) {
            JSONObject wrapper = new JSONObject();
            try {
                wrapper.put(decrypt_string.decrypt(new int[]{58884, 101, 112, 112, 118, 109, 91, 109, 106, 98, 107}), object);
            } catch (JSONException e) {
                Logger2.logException(e.getMessage(), e);
            }
            return wrapper;
        }
        return null;
    }

    @Override
    public String getRawValue(Context context) {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        // Once non-empty, this string is returned again without calling loadJson, so later record
        // changes do not reach it.
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = toJsonString(context);
        }
        return cachedValue;
    }

    @Override
    public String getHashedValue(Context context) {
        // Returns the same JSON string without hashing.
        return getRawValue(context);
    }

    /**
     * 返回已缓存的 ID 信息；未同意隐私协议或没有可用的 ID 时返回 null
     */
    public JSONObject loadJson() {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        // The reference captured before refresh detects a change: null to record when the switch
        // turns on, or record to null when it turns off, which rebuilds resultJson to null. A null
        // resultJson is rebuilt on every call.
        JSONObject cacheJsonTmp = cacheJson;
        refreshCache();
        if (resultJson == null || cacheJsonTmp != cacheJson) {
            resultJson = buildJson();
        }
        return resultJson;
    }

    protected String toJsonString(Context context) {
        JSONObject json = loadJson();
        return json != null ? json.toString() : null;
    }

    public void refreshCache() {
        synchronized (this) {
            ConfigManager dataCache = PluginManager.getInstance().getDataCache();
            // Defaults to 0, so an absent switch means disabled, and the loaded record is dropped.
            int enabled = dataCache.getInt(decrypt_string.decrypt(new int[]{60680, 125, 108, 103, 102}), 0);
            if (enabled == 1) {
                if (cacheJson == null) {
                    ConfigManager cm = PluginManager.getInstance().getDataCache();
                    String idJsonStr = cm.getString(decrypt_string.decrypt(new int[]{37964,  57, 40, 19, 63, 45, 32, 56}));
                    if (TextUtils.isEmpty(idJsonStr)) {
                        // Falls back to a built-in entry list when no list is configured.
                        idJsonStr = decrypt_string.decrypt(new int[]{34274,  185, 153, 192, 148, 192, 216, 211, 206, 192, 145, 192, 216, 192, 161, 160, 212, 217, 218, 178, 170, 168, 150, 146, 145, 172, 168, 149, 182, 181, 192, 159, 191});
                    }
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{40106,  216, 207, 203, 206, 138, 223, 223, 195, 206, 138, 223, 217, 207, 138, 217, 203, 198, 222, 144}) + idJsonStr, new Object[0]);
                    try {
                        cacheJson = IdCacheStore.loadIds(idJsonStr);
                    } catch (Exception e1) {
                        Logger2.logException(decrypt_string.decrypt(new int[]{50447,  125, 106, 110, 107, 47, 122, 122, 102, 107, 47, 106, 125, 125, 96, 125}), e1);
                    }
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{49599,  205, 218, 222, 219, 159, 202, 202, 214, 219, 159, 217, 205, 208, 210, 159, 217, 214, 211, 218, 133}) + cacheJson, new Object[0]);
                } else {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{22810,  104, 127, 123, 126, 58, 111, 111, 115, 126, 58, 124, 104, 117, 119, 58, 121, 123, 121, 114, 127, 126, 32}) + cacheJson, new Object[0]);
                }
            } else {
                cacheJson = null;
            }
        }
    }
}
