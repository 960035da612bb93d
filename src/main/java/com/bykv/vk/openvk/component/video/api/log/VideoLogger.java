/*
 * Static wrapper around android.util.Log that stays silent until enable() is called. Each method
 * then compares the shared level to a fixed threshold (3 debug, 4 info, 5 warn, 6 error, the same
 * numbers as Log's priorities) and writes only when the level is at or below it. The tag comes
 * from resolveTag, and the varargs forms join their arguments with joinArgs. The level and flag
 * are plain static fields shared by all callers.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class VideoLogger {

    /**
     * With the starting level 4, debug output is suppressed; enable() lowers it to 3 so debug
     * lines also appear.
     */
    private static int level = 4;

    private static boolean enabled = false;

    private static String tag = "";

    public static void setLevel(int lv) {
        level = lv;
    }

    public static void enable() {
        enabled = true;
        // Calling enable() resets any level set earlier by setLevel.
        setLevel(3);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // debug logs
    public static void debug(String log) {
        if (!enabled) {
            return;
        }
        debugMessage(decrypt_string.decrypt(new int[]{}), log);
    }

    public static void debugMessage(String tag, String log) {
        if (!enabled) {
            return;
        }
        if (log == null) {
            return;
        }
        if (level <= 3) {
            Log.d(resolveTag(tag), log);
        }

    }

    public static void debugThrowable(String tag, String log, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // The throwable forms skip only when both message and throwable are null, so a throwable
        // with no message still gets logged.
        if (log == null && throwable == null) {
            return;
        }
        if (level <= 3) {
            Log.d(resolveTag(tag), log, throwable);
        }

    }

    public static void debugArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (level <= 3) {
            // The varargs forms are gated by the debug or info threshold but write at verbose
            // priority through Log.v.
            Log.v(resolveTag(tag), joinArgs(args));
        }

    }

    // info logs
    public static void info(String log) {
        if (!enabled) {
            return;
        }
        infoMessage(decrypt_string.decrypt(new int[]{}), log);
    }

    public static void infoMessage(String tag, String log) {
        if (!enabled) {
            return;
        }
        if (log == null) {
            return;
        }
        if (level <= 4) {
            Log.i(resolveTag(tag), log);
        }

    }

    public static void infoThrowable(String tag, String log, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (log == null && throwable == null) {
            return;
        }
        if (level <= 4) {
            Log.i(resolveTag(tag), log, throwable);
        }

    }

    public static void infoArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (level <= 4) {
            Log.v(resolveTag(tag), joinArgs(args));
        }

    }

    // warning
    public static void warn(String tag, String log) {
        if (!enabled) {
            return;
        }
        if (log == null) {
            return;
        }
        if (level <= 5) {
            Log.w(resolveTag(tag), log);
        }

    }

    // error logs
    public static void errorDefault(String errorMessage) {
        if (!enabled) {
            return;
        }
        error(decrypt_string.decrypt(new int[]{}), errorMessage);

    }

    public static void error(String tag, String log) {
        if (!enabled) {
            return;
        }
        if (log == null) {
            return;
        }
        if (level <= 6) {
            Log.e(resolveTag(tag), log);
        }

    }

    public static void errorThrowable(String tag, String log, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (log == null && throwable == null) {
            return;
        }
        if (level <= 6) {
            Log.e(resolveTag(tag), log, throwable);
        }

    }

    /**
     * Each argument is followed by a separator, including the last, and a null argument is
     * replaced by a fixed placeholder rather than "null".
     */
    private static String joinArgs(Object... args) {
        if (args == null || args.length == 0) {
            return decrypt_string.decrypt(new int[]{});
        }
        StringBuilder logBuilder = new StringBuilder();
        for (Object object : args) {
            if (object != null) {
                logBuilder.append(object.toString());
            } else {
                logBuilder.append(decrypt_string.decrypt(new int[]{}));
            }
            logBuilder.append(decrypt_string.decrypt(new int[]{}));
        }

        return logBuilder.toString();
    }

    private static String resolveTag(String defaultTag) {
        // The caller's tag is used only when the class-level tag is empty; otherwise joinArgs gets
        // an empty array and returns its fixed empty-input string, not the tag field.
        return TextUtils.isEmpty(tag) ? defaultTag : joinArgs(new Object[]{});
    }
}
