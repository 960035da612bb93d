package com.ss.android.socialbase.downloader.exception;

/**
 * A server answer that can't be used, with its HTTP status code.
 */
public class ResponseException extends BaseException {
    private int responseCode;

    public ResponseException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public ResponseException(int errorCode, int responseCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
