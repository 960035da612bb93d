package com.ss.android.socialbase.downloader.exception;

/**
 * Raised when the Wi-Fi condition of a task stops it.
 */
public class OnlyWifiException extends BaseException {

    public OnlyWifiException() {
        super(1016, "OnlyWifiException");
    }
}
