package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.prefs.ContextHolder;

/**
 * The private preferences files of the anti-fraud collectors.
 */
public final class SoftDecTool {
    public static SharedPreferences getSharedPreferences(String name) {
        return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
