package com.qq.e.comm.plugin.settings;

import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.RemoteConfig;

import org.json.JSONObject;

/**
 * Experiment configs: each is a settings object stored in the plugin's config under its id, and
 * values are read from a config by version.
 */
public class ConfigCenter {
    private static final ConfigCenter instance = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return PluginManager.getInstance().getDataCache().getInt(key, defaultValue);
    }

    /** The config stored under the id; an empty one when there is none. */
    public RemoteConfig getConfig(int id) {
        Object value = PluginManager.getInstance().getDataCache().getObject(String.valueOf(id));
        return new RemoteConfig(value instanceof JSONObject ? (JSONObject) value : null);
    }

    /**
     * Keeps an ad's config as the one for its type, so that getConfig(type id) reads it. A null
     * config or one without JSON changes nothing.
     */
    public void apply(com.qq.e.comm.plugin.adinfo.JsonWrapper config, com.qq.e.comm.plugin.request.AdType type) {
        if (config != null && config.getJson() != null && type != null) {
            PluginManager.getInstance().getDataCache().put(String.valueOf(type.getId()), config.getJson());
        }
    }

    /** The config of an ad in no experiment: it holds no values. */
    public RemoteConfig getDefaultConfig() {
        return new RemoteConfig(null);
    }

    /**
     * The value for an ad (its placement or template id) in the experiment config stored under
     * configId; defaultValue when there is none.
     */
    public int getIntForAd(String adKey, String configId, int defaultValue) {
        Object value = PluginManager.getInstance().getDataCache().getObject(configId);
        return getIntValue(new RemoteConfig(value instanceof JSONObject ? (JSONObject) value : null), adKey, defaultValue);
    }

    public int getIntValue(RemoteConfig config, String version, int defaultValue) {
        return config == null ? defaultValue : config.getInt(version, defaultValue);
    }

    public String getStringValue(RemoteConfig config, String version, String defaultValue) {
        return config == null ? defaultValue : config.getString(version, defaultValue);
    }
}
