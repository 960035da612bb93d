package com.bytedance.sdk.component.prefs;

import android.content.Context;

/**
 * The application context of the component layer, handed in once by the host's init.
 */
public final class ContextHolder {
    private static volatile Context context;

    public static void init(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
