package com.tencent.gatherer.apkinfo;

import android.util.Log;

final class Logger {

    private static final String TAG = AppVersionHelper.class.getSimpleName();

    private Logger() {
    }

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static void log(String msg, Throwable e) {
        Log.d(TAG, msg, e);
    }

    static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
