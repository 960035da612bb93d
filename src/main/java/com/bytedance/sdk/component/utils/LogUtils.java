package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * The component layer's logger. It writes to logcat only after openDebugLog has been called, so a
 * release run stays silent.
 */
public final class LogUtils {
    private static final String TAG_PREFIX = "sdk-";
    private static volatile boolean debugEnabled;

    public static void openDebugLog() {
        debugEnabled = true;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** Every tag of this layer carries one common prefix, so its lines can be filtered together. */
    public static String formatTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static void log(String msg) {
        log("", msg);
    }

    public static void log(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.d(formatTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.i(formatTag(tag), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.e(formatTag(tag), msg);
        }
    }
}
