package com.ss.android.socialbase.downloader.exception;

/**
 * Raised when the Wi-Fi condition of a task stops it.
 */
public class ReserveWifiException extends BaseException {

    public ReserveWifiException() {
        super(1014, "ReserveWifiException");
    }
}
