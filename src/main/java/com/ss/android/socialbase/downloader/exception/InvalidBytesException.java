package com.ss.android.socialbase.downloader.exception;

/**
 * The bytes written don't match the expected length.
 */
public class InvalidBytesException extends BaseException {

    public InvalidBytesException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
