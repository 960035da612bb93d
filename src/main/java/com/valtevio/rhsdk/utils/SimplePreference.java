package com.valtevio.rhsdk.utils;

import android.content.Context;

/**
 * String values in the SDK's own private preferences file.
 */
public class SimplePreference {
    private static final String FILE = "ydrhsdk_preference";

    public static String getString(String key, String defValue, Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
