package com.ss.android.socialbase.downloader.exception;

/**
 * Raised when the Wi-Fi condition of a task stops it.
 */
public class PauseWifiException extends BaseException {

    public PauseWifiException() {
        super(1015, "PauseWifiException");
    }
}
