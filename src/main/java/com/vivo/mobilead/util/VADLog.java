package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The ad SDK's log: debug and info lines only when debug logging is on, warnings and errors
 * always.
 */
public class VADLog {

    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (debug) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void print(Throwable t) {
        if (debug && t != null) {
            t.printStackTrace();
        }
    }

    public static void print(String tag, Throwable t) {
        if (debug && t != null) {
            Log.e(tag, String.valueOf(t.getMessage()), t);
        }
    }
}
