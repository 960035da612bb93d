package com.ss.android.downloadlib.jump;

/**
 * The ad download layer's step log: each line names the class tag, the method and the message.
 */
public class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public void logDebug(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger2.debug(tag, method + ": " + msg);
    }

    public void logInfo(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger2.info(tag, method + ": " + msg);
    }

    public void logError(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger2.error(tag, method + ": " + msg);
    }
}
