/*
 * Static helpers over one private SharedPreferences file that is opened from the plugin's
 * application context under a decrypted name. Each getter takes a caller default for missing keys.
 * Each setter opens a new editor and commits with apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.qq.e.comm.plugin.edgeanalytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class SharedPrefs {

    public static void putLong(String key, long value) {
        openEditor().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static void putString(String key, String value) {
        openEditor().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        openEditor().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static void clearAll() {
        // clear removes every key in this file, including keys not written through this class.
        openEditor().clear().apply();
    }

    private static SharedPreferences.Editor openEditor() {
        return getPrefs().edit();
    }

    /**
     * The file is looked up on every call, not cached; Android returns the same instance for the
     * same name within a process.
     */
    private static SharedPreferences getPrefs() {
        return PluginManager.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{49602, 161, 173, 175, 236, 179, 179, 236, 167, 236, 167, 163, 161, 173, 172, 164, 171, 165}), Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        // The contains check skips creating an editor and calling apply when the key is absent.
        if (getPrefs().contains(key)) {
            openEditor().remove(key).apply();
        }
    }
}
