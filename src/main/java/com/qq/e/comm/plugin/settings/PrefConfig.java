/*
 * Resolves int and string settings in two steps and writes them back in batches. A shared data
 * cache gives a first value; for ints, numbers below 10000 are the answer, and for strings,
 * numbers below 10000 or any non-numeric text are. Larger numbers act as a version, and the real
 * value is then read from a private SharedPreferences file or from ConfigCenter with a
 * RemoteConfig. Each found value is reported to FilterManager together with its version.
 * ConfigEditor runs the same version step against an ad's remote config and stores or removes the
 * local copies that the local readers find once commit applies them.
 */
package com.qq.e.comm.plugin.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.report.FilterManager;

/**
 * @brief 用于读取和保存SDK配置项
 */
public class PrefConfig
{
    /**
     * Sentinel "-2147483648", the text form of Integer.MIN_VALUE, marks an absent string value. A
     * stored or remote string equal to it counts as not found.
     */
    private static final String DEFAULT_STRING = String.valueOf(Integer.MIN_VALUE);

    /**
     * @brief 同步获取int型配置项的值（读取本地缓存）
     * @param key 配置项名字
     * @param dkey 用于查询和生成本地键的标识
     * @param dv 默认值
     */
    public static int getInt3(String key, String dkey, int dv)
    {
        // Local read with no key2, so the SharedPreferences key is built from key and dkey.
        return resolveInt(key, null, dkey, dv, true, null, null);
    }

    /**
     * @brief 同步获取ConfigCenter下发的int型配置项的值
     */
    public static int getIntRemote(String key, String dkey, int dv, RemoteConfig jsonObject)
    {
        // Same version step as the local readers, but the second lookup goes to ConfigCenter with
        // the given RemoteConfig instead of SharedPreferences.
        return resolveInt(key, null, dkey, dv, false, jsonObject, null);
    }

    /**
     * @brief 从下发配置获取配置项的值
     * @param  key  配置项的名字
     * @param  dkey 用于查询的标识
     * @param  dv   默认值
     */
    public static int getIntRemoteCallback(String key, String dkey, int dv, RemoteConfig jsonObject,
                    ResultCallback<Integer> callback)
    {
        return resolveInt(key, null, dkey, dv, false, jsonObject, callback);
    }

    /** The value that an ad's own experiment config gives; without an ad, the default. */
    public static int getAdInt(String key, String dkey, int dv, AdInfo ad)
    {
        return getIntRemote(key, dkey, dv, ad == null ? null : ad.getRemoteConfig());
    }

    /**
     * @brief 同步获取int型配置项的值
     * @param  key  配置项名字
     * @param  dv   用于查询和生成本地键的标识
     * @param  defaultVal 默认值
     */
    public static int getIntCallback(String key, String dv, int defaultVal, ResultCallback<Integer> callback)
    {
        return resolveInt(key, null, dv, defaultVal, true, null, callback);
    }

    /**
     * @brief 同步获取int型配置项的值
     * @param  key1  配置项名字
     * @param  key2  生成本地键时优先使用的名字
     * @param  dv    用于查询的标识
     * @param  defaultVal 默认值
     */
    public static int getIntByKey(String key1, String key2, String dv, int defaultVal)
    {
        return resolveInt(key1, key2, dv, defaultVal, true, null, null);
    }

    /**
     * @brief 同步获取int型配置项的值
     * @param  key1  配置项名字
     * @param  key2  生成本地键时优先使用的名字
     * @param  dv    用于查询的标识
     * @param  defaultVal 默认值
     * @param  callback 读值结果回调
     */
    public static int getIntByKeyCallback(String key1, String key2, String dv, int defaultVal,
                    ResultCallback<Integer> callback)
    {
        return resolveInt(key1, key2, dv, defaultVal, true, null, callback);
    }

    /**
     * @brief 读取某个key对应的int型的值
     * 小于10000的值直接作为结果返回，否则视为版本号，再从本地或下发配置中读取实际值
     * @param  key1 配置项名字
     * @param  key2 生成本地键时优先使用的名字
     * @param  dv   用于查询的标识
     * @param  defaultVal 默认值
     * @param  local  是否从本地读取
     * @param  jsonObject 非本地读取时使用的下发配置
     * @param  callback 读值结果回调，不为空时总会被调用
     */
    private static int resolveInt(String key1, String key2, String dv, int defaultVal, boolean local,
                    RemoteConfig jsonObject, ResultCallback<Integer> callback)
    {
        // key1 and dv select the cache entry, and defaultVal is passed along. The same defaultVal
        // is also the final fallback when a version yields no value.
        int configVer = PluginManager.getInstance().getDataCache().getIntWithDefault(key1, dv, defaultVal);
        // Example: a cached 3 is returned as 3. A cached 10005 is treated as a version and needs a
        // second lookup.
        if (configVer < 10000)
        {
            if (callback != null)
            {
                // Direct values report fromRemote false and a null configValue.
                callback.onResult(false, configVer, false, null);
            }
            return configVer;
        }

        int configVal;
        if (local)
        {
            // Integer.MIN_VALUE is the "absent" sentinel, so a stored MIN_VALUE is
            // indistinguishable from a missing key.
            configVal = getPrefs().getInt(buildPrefKey(key1, dv, key2), Integer.MIN_VALUE);
        }
        else
        {
            // The version becomes the remote lookup key, e.g. 10005 becomes "10005".
            configVal = ConfigCenter.getInstance().getIntValue(jsonObject, String.valueOf(configVer),
                            Integer.MIN_VALUE);
        }

        boolean valueChanged = configVal != Integer.MIN_VALUE;
        if (callback != null)
        {
            // The callback runs before the FilterManager report and the return. When nothing was
            // found, it receives valueChanged false and configValue Integer.MIN_VALUE.
            callback.onResult(true, configVer, valueChanged, configVal);
        }

        if (valueChanged)
        {
            // Records the version/value pair, e.g. ("10005", "3").
            FilterManager.addHash(String.valueOf(configVer), String.valueOf(configVal));
            return configVal;
        }
        else
        {
            // A version with no stored or remote value falls back to defaultVal, not to the
            // version number itself.
            return defaultVal;
        }
    }

    /**
     * @brief 读取某string型配置项的值
     * @param  jsonObject 配置项的名字
     * @param  dkey 用于查询的标识
     * @param  dv 默认值
     */
    public static String getStringRemote(String jsonObject, String dkey, String dv, RemoteConfig key)
    {
        return resolveString(jsonObject, null, dkey, dv, false, key, null);
    }

    /**
     * @brief 读取某string型配置项的值
     * @param  key1  配置项名字
     * @param  key2  生成本地键时优先使用的名字
     * @param  dv  用于查询的标识
     * @param  defaultVal 默认值
     */
    public static String getString4(String key1, String key2, String dv, String defaultVal)
    {
        return resolveString(key1, key2, dv, defaultVal, true, null, null);
    }

    /**
     * @brief 从本地读取配置项的值
     * @param key1 配置项的名字
     * @param  key2 生成本地键时优先使用的名字
     * @param  dv  用于查询的标识
     * @param  defaultVal 默认值
     * @param  callback  读值结果回调
     */
    public static String getStringCallback(String key1, String key2, String dv, String defaultVal,
                    ResultCallback<String> callback)
    {
        return resolveString(key1, key2, dv, defaultVal, true, null, callback);
    }

    /**
     * 读取版本，读取Pref中记录的参数，如果参数类型为Remote，从下发里读取
     */
    private static String resolveString(String key1, String key2, String dv, String defaultVal, boolean local,
                    RemoteConfig jsonObject, ResultCallback<String> callback)
    {
        // Same flow as resolveInt, but the direct-or-version decision uses isSuccessCode, so text
        // like "abc" is returned directly.
        String versionValue = PluginManager.getInstance().getDataCache().getStringOrDefault(key1, dv, defaultVal);
        if (isSuccessCode(versionValue))
        {
            if (callback != null)
            {
                callback.onResult(false, versionValue, false, null);
            }
            return versionValue;
        }

        // The local branch uses the same key layout as resolveInt. The remote branch passes the
        // version text unchanged as the lookup key.
        String configValue = local ? getPrefs().getString(buildPrefKey(key1, dv, key2), DEFAULT_STRING)
                        : ConfigCenter.getInstance().getStringValue(jsonObject, versionValue, DEFAULT_STRING);
        boolean valueChanged =  !DEFAULT_STRING.equals(configValue);
        if (callback != null)
        {
            callback.onResult(true, versionValue, valueChanged, configValue);
        }

        if (valueChanged)
        {
            // Only values that differ from DEFAULT_STRING are reported and returned.
            FilterManager.addHash(versionValue, configValue);
            return configValue;
        }
        else
        {
            return defaultVal;
        }
    }

    /**
     * 生成本地存储的键名
     */
    private static String buildPrefKey(String key1, String key2, String dv)
    {
        // The pattern comes from decrypt_string.decrypt and is filled with two arguments.
        String pattern = decrypt_string.decrypt(new int[] { 31425, 228, 178, 158, 228, 178 });
        // The third argument wins when it is not null. Callers pass (key1, queryId, key2), so a
        // non-null key2 replaces the query id in the key, and otherwise the query id is used.
        if (dv != null)
        {
            return String.format(pattern, key1, dv);
        }
        else
        {
            return String.format(pattern, key1, key2);
        }
    }

    /**
     * 判断值是否可直接使用（非数字或小于10000）
     */
    private static boolean isSuccessCode(String vv)
    {
        // Examples: "42" gives true, "-1" gives true, "12000" gives false, and "abc" gives true
        // through the catch. DEFAULT_STRING also parses below 10000, so a cached sentinel is
        // returned directly.
        int successCode = 10000;
        try
        {
            int code = Integer.parseInt(vv);
            return code < successCode;
        }
        catch (NumberFormatException e)
        {
            return true;
        }
    }

    private static SharedPreferences getPrefs()
    {
        Context context = PluginManager.getInstance().getAppContext();
        // A private-mode preferences file under a fixed name, fetched from the plugin's app
        // context on each call. Readers and ConfigEditor share it.
        return context.getSharedPreferences(decrypt_string.decrypt(new int[] { 59654, 101, 105, 107, 89, 119, 119, 89, 99, 89, 117, 118, 89, 99, 126, 118, 89, 101, 103, 101, 110, 99 }), Context.MODE_PRIVATE);
    }

    public static ConfigEditor newEditor()
    {
        return new ConfigEditor();
    }

    /**
     * Collects local writes and removals into one SharedPreferences.Editor. Nothing is written
     * until commit.
     */
    public static class ConfigEditor
    {
        /**
         * Created lazily by ensureEditor. It stays null when no call needed a write, which makes
         * commit a no-op.
         */
        private SharedPreferences.Editor editor;

        private ConfigEditor()
        {
        }

        private void ensureEditor()
        {
            if (editor == null)
            {
                editor = getPrefs().edit();
            }
        }

        public ConfigEditor putInt(AdInfo adInfo, String dkey, int dv)
        {
            return putIntCallback(adInfo, dkey, dv, null);
        }

        public ConfigEditor putIntCallback(AdInfo adInfo, String dkey, int dv, ResultCallback<Integer> callback)
        {
            return putIntByKeyCallback(adInfo, null, dkey, dv, callback);
        }

        public ConfigEditor putIntByKey(AdInfo adInfo, String key2, String dkey, int dv)
        {
            return putIntByKeyCallback(adInfo, key2, dkey, dv, null);
        }

        public ConfigEditor putIntByKeyCallback(AdInfo adInfo, String key2, String dkey, int dv,
                        ResultCallback<Integer> callback)
        {
            // The ad's config id is the query identifier, both for the cache lookup and for the
            // local key.
            String jsonKey = adInfo.getConfigId();
            // dkey is the setting name and jsonKey the identifier, matching key1/dv in resolveInt.
            // This is how the local readers find what is stored here.
            int configVer = PluginManager.getInstance().getDataCache().getIntWithDefault(dkey, jsonKey, dv);
            // A direct value needs no local copy, so nothing is staged, and a default below 10000
            // means no write when the cache gives it back.
            if (configVer < 10000)
            {
                if (callback != null)
                {
                    callback.onResult(false, configVer, false, null);
                }
                return this;
            }
            // The remote value comes from the ad's own RemoteConfig under the version string.
            int configVal = ConfigCenter.getInstance().getIntValue(adInfo.getRemoteConfig(), String.valueOf(configVer),
                            Integer.MIN_VALUE);

            boolean valueChanged = configVal != Integer.MIN_VALUE;
            if (valueChanged)
            {
                ensureEditor();
                // Uses the same key layout as resolveInt's local branch, so getIntByKey(dkey,
                // key2, jsonKey, ...) reads it back after commit.
                editor.putInt(buildPrefKey(dkey, jsonKey, key2), configVal);
            }
            else
            {
                // Reads the current local value through resolveInt with MIN_VALUE as default.
                // Staged but uncommitted edits are not visible to this read. A stale local copy is
                // removed only when the read yields something other than MIN_VALUE.
                if (Integer.MIN_VALUE != getIntByKeyCallback(dkey, key2, jsonKey, Integer.MIN_VALUE, null))
                {
                    ensureEditor();
                    editor.remove(buildPrefKey(dkey, jsonKey, key2));
                }
            }
            if (callback != null)
            {
                // Reports fromRemote true. configVal is MIN_VALUE when the remote config had no
                // entry.
                callback.onResult(true, configVer, valueChanged, configVal);
            }

            return this;
        }

        public ConfigEditor putString(AdInfo data, String key2, String dkey, String dv)
        {
            return putStringCallback(data, key2, dkey, dv, null);
        }

        public ConfigEditor putStringCallback(AdInfo data, String key2, String dkey, String dv,
                        ResultCallback<String> callback)
        {
            // String counterpart of putIntByKeyCallback, with the direct-value test done by
            // isSuccessCode and DEFAULT_STRING as the absence sentinel.
            String jsonKey = data.getConfigId();
            String configVer = PluginManager.getInstance().getDataCache().getStringOrDefault(dkey, jsonKey, dv);
            if (isSuccessCode(configVer))
            {
                if (callback != null)
                {
                    callback.onResult(false, configVer, false, null);
                }
                return this;
            }
            String configVal = ConfigCenter.getInstance().getStringValue(data.getRemoteConfig(), String.valueOf(configVer),
                            DEFAULT_STRING);

            boolean valueChanged = !DEFAULT_STRING.equals(configVal);
            if (valueChanged)
            {
                ensureEditor();
                editor.putString(buildPrefKey(dkey, jsonKey, key2), configVal);
            }
            else
            {
                // Removes the local copy only if the local read yields something other than
                // DEFAULT_STRING.
                if (!DEFAULT_STRING.equals(
                                getStringCallback(dkey, key2, jsonKey, DEFAULT_STRING, null)))
                {
                    ensureEditor();
                    editor.remove(buildPrefKey(dkey, jsonKey, key2));
                }
            }
            if (callback != null)
            {
                callback.onResult(true, configVer, valueChanged, configVal);
            }

            return this;
        }

        public void commit()
        {
            if (editor != null)
            {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }
        }
    }

    public interface ResultCallback<T>
    {
        /**
         * fromRemote is true only when the first value was treated as a version and a second
         * lookup ran. versionValue is then that version, valueChanged tells whether a value was
         * found, and configValue is null on the direct path.
         */
        void onResult(boolean fromRemote, T versionValue, boolean valueChanged, T configValue);
    }
}
