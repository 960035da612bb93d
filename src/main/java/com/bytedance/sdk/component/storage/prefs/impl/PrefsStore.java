package com.bytedance.sdk.component.storage.prefs.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named store of text values in the app's own preferences file of that name, one per name. */
public class PrefsStore {
    private static final Map<String, PrefsStore> INSTANCES = new ConcurrentHashMap<>();
    private final SharedPreferences preferences;

    private PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PrefsStore getInstance(String name, Context context) {
        return INSTANCES.computeIfAbsent(name, n -> new PrefsStore(context.getSharedPreferences(n, Context.MODE_PRIVATE)));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
