package com.vivo.mobilead.provider;

import android.util.Log;

/**
 * Log of the system id provider access.
 */
class ProviderLog {

    static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
