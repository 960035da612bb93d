package com.qq.e.dl.util;

import android.content.Context;

/** The application context that the layout engine's helpers use. */
public class DLEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
