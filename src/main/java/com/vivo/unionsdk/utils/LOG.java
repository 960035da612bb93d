package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The SDK's log: every entry goes to logcat under the given tag, prefixed by the side that
 * writes it (set with init) and, when DEBUG is on, formatted with the calling thread.
 */
public class LOG {

    /** Which side of the SDK writes: the SDK in the game, the SDK talking to the service app, or the plugin. */
    public enum LopPrefix {
        SDK, SDKTOAPK, PLUGIN
    }

    public static boolean DEBUG = false;

    /** The time format of log file names and entries. */
    public static final java.text.SimpleDateFormat sDateFormat =
            new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US);

    private static LopPrefix prefix = LopPrefix.SDK;
    private static boolean enabled = true;

    public static void init(LopPrefix lopPrefix) {
        if (lopPrefix != null) {
            prefix = lopPrefix;
        }
    }

    /** Turns the debug format on for a debuggable build of the game. */
    public static void setLog(android.content.Context context) {
        DEBUG = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String formatLog(String message) {
        if (!DEBUG) {
            return message;
        }
        return "[" + Thread.currentThread().getName() + "] " + message;
    }

    /** One line of a log file: time, level, tag, message and the throwable's stack. */
    public static String formatLog(String level, String tag, String message, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(sDateFormat.format(new java.util.Date())).append(' ').append(level).append(' ')
                .append(tag).append(": ").append(message).append('\n');
        if (throwable != null) {
            sb.append(Log.getStackTraceString(throwable)).append('\n');
        }
        return sb.toString();
    }

    private static String tag(String tag) {
        return prefix.name() + "." + tag;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag(tag), formatLog(message));
        }
    }

    public static void d(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d(tag(tag), formatLog(message), t);
        }
    }

    public static void i(String tag, String message, Throwable t) {
        if (enabled) {
            Log.i(tag(tag), formatLog(message), t);
        }
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag(tag), formatLog(message));
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag(tag), formatLog(message));
        }
    }

    public static void w(String tag, String message, Throwable t) {
        if (enabled) {
            Log.w(tag(tag), formatLog(message), t);
        }
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag(tag), formatLog(message));
        }
    }

    public static void e(String tag, String message, Throwable t) {
        if (enabled) {
            Log.e(tag(tag), formatLog(message), t);
        }
    }
}
