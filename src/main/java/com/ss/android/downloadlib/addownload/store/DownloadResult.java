package com.ss.android.downloadlib.addownload.store;

/**
 * What an attempt to open an ad's app, link or market page came to: 1 link opened, 2 link
 * failed, 3 app opened by package, 4 that failed, 5 app or market page opened, 6 that failed.
 */
public class DownloadResult {
    private final int type;
    private final int errorCode;
    private final String openType;
    private final String message;

    public DownloadResult(int type) {
        this(type, 0, null, null);
    }

    public DownloadResult(int type, int errorCode, String openType, String message) {
        this.type = type;
        this.errorCode = errorCode;
        this.openType = openType;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getOpenType() {
        return openType;
    }

    public String getMessage() {
        return message;
    }
}
