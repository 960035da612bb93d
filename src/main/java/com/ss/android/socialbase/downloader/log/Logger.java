/*
 * Static logging front with one global threshold. Each level method writes to android.util.Log
 * only when logLevel is at most that level's number (verbose 2, debug 3, info 4, warn 5, error 6),
 * so the default of 4 emits info, warn and error. Every call with a message is also passed to
 * logListener when it is non-null, whatever the level, with the tag run through formatTag.
 */
package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;

import com.common.decrypt_string;

public class Logger {
    /**
     * Lower values mean more output: setLevel(2) lets every level through, while 7 silences
     * android.util.Log but not the listener.
     */
    private static int logLevel = 4;
    private static  LogListener logListener;
    public static void setLevel(int level) {
        logLevel = level;
    }

    /**
     * True exactly when debug output would reach android.util.Log.
     */
    public static boolean isLoggable() {
        return logLevel <= 3;
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 2) {
            android.util.Log.v(tag, msg);
        }
        // Log.v receives the raw tag, but the listener gets the formatted one.
        if(logListener != null)logListener.verbose(formatTag(tag), msg);
    }



    public static void debugDefault(String s) {
        debug(decrypt_string.decrypt(new int[]{452,128,171,179,170,168,171,165,160,161,182,136,171,163,163,161,182}) ,s);
    }


    /**
     * Non-empty tags get a decoded prefix; a null or empty tag is replaced by a decoded default
     * tag.
     */
    public static String formatTag(String tag){
        if (!TextUtils.isEmpty(tag)) {
            return decrypt_string.decrypt(new int[]{8867,231,204,212,205,207,204,194,199,198,209,142}) + tag;
        }
        return decrypt_string.decrypt(new int[]{65114,30,53,45,52,54,53,59,62,63,40,22,53,61,61,63,40});
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 3) {
            android.util.Log.d(formatTag(tag),msg);
        }
        if(logListener != null)logListener.debug(formatTag(tag), msg);
    }

    public static void debugThrowable(String tag, String msg, Throwable tr) {
        // Proceeds if either msg or tr is present; the listener gets msg + tr as one string, so a
        // missing part shows as "null".
        if (msg == null && tr == null) {
            return;
        }
        if (logLevel <= 3) {
            android.util.Log.d(formatTag(tag),msg, tr);
        }
        if(logListener != null)logListener.debug(formatTag(tag), msg+tr);
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 4) {
            android.util.Log.i(formatTag(tag),msg);
        }
        if(logListener != null)logListener.info(formatTag(tag), msg);
    }


    public static void warnDefault(String s) {
        warn(decrypt_string.decrypt(new int[]{60983,115,88,64,89,91,88,86,83,82,69,123,88,80,80,82,69}), s);
    }


    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 5) {
            android.util.Log.w(formatTag(tag),msg);
        }
        if(logListener != null)logListener.warn(formatTag(tag), msg);
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 6) {
            android.util.Log.e(formatTag(tag),msg);
        }
        if(logListener != null)logListener.error(formatTag(tag), msg);
    }

    public static void errorThrowable(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }
        if (logLevel <= 6) {
            android.util.Log.e(formatTag(tag), msg, tr);
        }
        if(logListener != null)logListener.errorThrowable(formatTag(tag), msg, tr);
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the levels it needs.
     */
    public abstract static class LogListener {
        public void verbose(String tag, String msg) {
        }
        public void errorThrowable(String tag, String s, Throwable tr) {

        }

        public void debug(String tag, String s) {

        }

        public void info(String tag, String s) {

        }
        public void error(String tag, String s) {

        }

        public void warn(String tag, String s) {

        }
    }

}
