/*
 * Static wrapper around one SharedPreferences instance. Each put method gets a new editor through
 * edit(), writes or removes one key and commits with apply(), and each get method reads straight
 * from the shared instance with the caller's default. The instance is opened lazily on first use
 * from PluginManager's application context, so that context must be available before any call
 * here.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class PrefsStore {
    /**
     * Null until getPrefs first runs, then reused by every accessor.
     */
    private static SharedPreferences prefs = null;

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getString right after this call already sees the new value.
     */
    public static void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static String getString(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    public static void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }

    public static void remove(String key) {
        edit().remove(key).apply();
    }

    private static SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }

    // Lazily opens the private preferences file
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            Context ctx = PluginManager.getInstance().getAppContext();
            // Mode 0 is Context.MODE_PRIVATE; the file name comes from decrypt_string.decrypt.
            prefs = ctx.getSharedPreferences(decrypt_string.decrypt(new int[]{20753, 114, 126, 124, 63, 96, 96, 63, 116, 63, 98, 117, 122, 114, 126, 127, 119, 120, 118}), 0);
        }
        return prefs;
    }
}
