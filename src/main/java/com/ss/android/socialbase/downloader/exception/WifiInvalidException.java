package com.ss.android.socialbase.downloader.exception;

/**
 * Raised when the Wi-Fi condition of a task stops it.
 */
public class WifiInvalidException extends BaseException {

    public WifiInvalidException() {
        super(1013, "WifiInvalidException");
    }
}
