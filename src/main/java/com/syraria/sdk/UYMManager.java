package com.syraria.sdk;

import android.content.Context;

import com.syraria.ContextHolder;
import com.syraria.SpHelper;

/**
 * Switches of the analytics SDK's optional modules, kept in the helpers' preferences. The first
 * call also gives the helpers their context.
 */
public class UYMManager {

    public static void enableYm3(Context context, boolean enable) {
        set(context, "ym3", enable);
    }

    public static void enableYm4(Context context, boolean enable) {
        set(context, "ym4", enable);
    }

    public static boolean isEnabled(String module) {
        if (ContextHolder.appContext == null) {
            return false;
        }
        return SpHelper.getInstance().prefs.getBoolean(module, false);
    }

    private static void set(Context context, String module, boolean enable) {
        if (ContextHolder.appContext == null) {
            ContextHolder.appContext = context.getApplicationContext();
        }
        SpHelper.getInstance().prefs.edit().putBoolean(module, enable).apply();
    }
}
