/*
 * Gates Android logcat output behind a static enabled flag and a minimum level. Each message is
 * built by formatMessage, which puts the calling thread's id in front of the String.format result.
 * The public debug, info, warn and error methods print only when enabled is true and level is at
 * or below the call's priority. The enabled flag starts false and can be changed only inside this
 * class.
 */
package com.vivo.mobilead.antifraud.io;

import android.util.Log;

import com.common.decrypt_string;

public final class AdLog {
    /**
     * Starts at Log.WARN, so debug and info output is dropped even when enabled; a lower value
     * such as Log.VERBOSE lets more calls through.
     */
    private static int level = Log.WARN;
    private static boolean enabled = false;
    /**
     * Decoded once at class initialization by StringUtils.decode, which parses hex pairs and flips
     * their bits.
     */
    public static String defaultTag = StringUtils.decode(decrypt_string.decrypt(new int[]{2283, 211, 136, 210, 217, 211, 136, 210, 137, 210, 223, 143, 141, 210, 218, 210, 219, 211, 137, 143, 141, 210, 221, 210, 218, 210, 221, 211, 137, 143, 142}));

    /**
     * Rewrites the caller's params array in place, replacing each String[] argument with one
     * joined string so that %s prints the elements rather than the array reference.
     */
    private static String formatMessage(String format, Object... params) {
        for (int i = 0; i < params.length; ++i) {
            Object param = params[i];
            if (param instanceof String[]) {
                params[i] = joinArray((String[]) param);
            }
        }

        // A format string that does not match its arguments makes String.format throw, and the
        // exception reaches the code that tried to log.
        return new StringBuilder(decrypt_string.decrypt(new int[]{4607, 164})).append(Thread.currentThread().getId()).append(decrypt_string.decrypt(new int[]{5635, 94, 35}))
                .append(String.format(format, params)).toString();
    }

    /**
     * For {"a","b","c"}, the loop appends "a" and "b", each followed by the separator, and "c" is
     * appended after the loop with the closing piece; a one-element array skips the loop.
     */
    private static String joinArray(String[] array) {
        if (array.length == 0) {
            return decrypt_string.decrypt(new int[]{19736, 67, 69});
        }

        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{16322, 153}));
        for (int i = 0, l = array.length - 1; i < l; ++i) {
            builder.append(array[i]).append(decrypt_string.decrypt(new int[]{57123, 15, 3}));
        }
        builder.append(array[array.length - 1]).append(decrypt_string.decrypt(new int[]{12738, 159}));
        return builder.toString();
    }

    // Logs regardless of the enabled flag; only the level is checked.
    private static void errorAlways(String TAG, String format, Object... params) {
        if (level <= Log.ERROR) {
            Log.e(TAG, formatMessage(format, params));
        }
    }

    private static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void setLevel(int _level) {
        level = _level;
    }

    private static void verbose(String TAG, String format, Object... params) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(TAG, formatMessage(format, params));
        }
    }

    public static void debug(String TAG, String format, Object... params) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(TAG, formatMessage(format, params));
        }
    }

    public static void info(String TAG, String format, Object... params) {
        if (enabled && level <= Log.INFO) {
            Log.i(TAG, formatMessage(format, params));
        }
    }

    public static void warn(String TAG, String format, Object... params) {
        if (enabled && level <= Log.WARN) {
            Log.w(TAG, formatMessage(format, params));
        }
    }

    public static void error(String TAG, String format, Object... params) {
        if (enabled && level <= Log.ERROR) {
            Log.e(TAG, formatMessage(format, params));
        }
    }

    /**
     * Ignores level and checks only enabled; the trace goes to standard error, not through Log.
     */
    public static void logThrowable(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

}
