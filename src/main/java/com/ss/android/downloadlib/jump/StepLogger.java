package com.ss.android.downloadlib.jump;

/**
 * The ad download layer's step log: each line names the class tag, the method and the message.
 */
public class StepLogger {
    private static final StepLogger INSTANCE = new StepLogger();

    public static StepLogger getInstance() {
        return INSTANCE;
    }

    public void logDebug(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger.debug(tag, method + ": " + msg);
    }

    public void logInfo(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger.info(tag, method + ": " + msg);
    }

    public void logError(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.Logger.error(tag, method + ": " + msg);
    }
}
