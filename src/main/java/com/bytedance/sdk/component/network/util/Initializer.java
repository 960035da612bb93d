package com.bytedance.sdk.component.network.util;

import android.util.Log;

/**
 * The network layer's log switch: DEFAULT logs nothing, DEBUG writes every call to logcat.
 */
public final class Initializer {
    public enum Mode {
        DEFAULT,
        DEBUG
    }

    private static volatile Mode mode = Mode.DEFAULT;

    public static void setMode(Mode value) {
        mode = value;
    }

    public static void log(String tag, String msg) {
        if (mode == Mode.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (mode == Mode.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (mode == Mode.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
