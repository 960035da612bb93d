package com.valtevio.rhsdk;

import android.util.Log;

/**
 * The SDK's log. Debug, info and trace lines are written only in debug mode (the channel's
 * parsed debug flag); errors always.
 */
public class YDLogger {
    private static final String TAG = "YDSDK";
    public static boolean DEBUG_MODES = false;
    private static final YDLogger instance = new YDLogger();

    public static YDLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public void t(String msg) {
        if (DEBUG_MODES) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
