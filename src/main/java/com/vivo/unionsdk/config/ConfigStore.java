package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * The installed plugin's entry (ConfigEntry as JSON) and the plugin names the user chose to
 * ignore, in private preferences.
 */
public class ConfigStore {

    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin_store", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /** The installed plugin, or null when none is. */
    public ConfigEntry getEntry() {
        String json = prefs.getString("entry", null);
        return json == null ? null : ConfigEntry.fromJson(json);
    }

    public void save(ConfigEntry entry) {
        prefs.edit().putString("entry", ConfigEntry.toJson(entry)).apply();
    }

    public boolean isIgnored(String name) {
        return name != null && prefs.getStringSet("ignored", new HashSet<String>()).contains(name);
    }
}
