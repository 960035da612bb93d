package com.ss.android.downloadlib.jump;

import com.ss.android.socialbase.downloader.log.Logger;

/**
 * Static log calls of the ad download layer, written through the downloader's log.
 */
public class AdLogger {
    public static void debug(String tag, String msg, Throwable tr) {
        Logger.debugThrowable(tag, msg, tr);
    }

    public static void log(String msg) {
        Logger.debugDefault(msg);
    }

    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (tr == null) {
            Logger.info(tag, msg);
        } else {
            Logger.errorThrowable(tag, msg, tr);
        }
    }
}
