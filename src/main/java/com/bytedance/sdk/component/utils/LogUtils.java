package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * The component layer's logger. It writes to logcat only after openDebugLog has been called, so a
 * release run stays silent.
 */
public final class LogUtils {
    private static final String TAG_PREFIX = "sdk-";
    private static volatile boolean debugEnabled;

    /** Hears each debug, info, warning and error line, whether or not logcat shows it. */
    public interface LogListener {
        void onLog(int priority, String tag, String msg);
    }

    private static volatile LogListener logListener;

    /** The listener that hears every line from now on; null stops it. */
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    private static void tell(int priority, String tag, String msg) {
        LogListener listener = logListener;
        if (listener != null && msg != null) {
            listener.onLog(priority, tag, msg);
        }
    }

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
        tell(Log.DEBUG, tag, msg);
        if (debugEnabled && msg != null) {
            Log.d(formatTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(formatTag(tag), msg, t);
        }
    }

    public static void info(String msg) {
        info("", msg);
    }

    public static void info(String tag, String msg) {
        tell(Log.INFO, tag, msg);
        if (debugEnabled && msg != null) {
            Log.i(formatTag(tag), msg);
        }
    }

    public static void debug(String tag, Object[] values) {
        if (debugEnabled) {
            Log.d(formatTag(tag), java.util.Arrays.toString(values));
        }
    }

    public static void info(String tag, Object[] values) {
        if (debugEnabled) {
            Log.i(formatTag(tag), java.util.Arrays.toString(values));
        }
    }

    public static void error(String tag, String msg) {
        tell(Log.ERROR, tag, msg);
        if (debugEnabled && msg != null) {
            Log.e(formatTag(tag), msg);
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.e(formatTag(tag), msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        tell(Log.WARN, tag, msg);
        if (debugEnabled && msg != null) {
            Log.w(formatTag(tag), msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (debugEnabled && msg != null) {
            Log.w(formatTag(tag), msg, t);
        }
    }

    public static void error(String tag, Throwable t) {
        if (debugEnabled) {
            Log.e(formatTag(tag), String.valueOf(t), t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    /** Logs the values joined by spaces under the tag. */
    public static void logValues(String tag, Object... values) {
        if (debugEnabled) {
            StringBuilder sb = new StringBuilder();
            for (Object value : values) {
                sb.append(value).append(' ');
            }
            Log.d(formatTag(tag), sb.toString().trim());
        }
    }

    public static void logError(String msg) {
        error("", msg);
    }

    public static void error(String msg) {
        error("", msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
