package com.ss.android.downloadlib.jump;

import com.ss.android.socialbase.downloader.log.Logger2;

/**
 * Static log calls of the ad download layer, written through the downloader's log.
 */
public class AdLogger {
    public static void debug(String tag, String msg, Throwable tr) {
        Logger2.debugThrowable(tag, msg, tr);
    }

    public static void log(String msg) {
        Logger2.debugDefault(msg);
    }

    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (tr == null) {
            Logger2.info(tag, msg);
        } else {
            Logger2.errorThrowable(tag, msg, tr);
        }
    }
}
