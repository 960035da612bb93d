package com.ss.android.socialbase.downloader.exception;

/**
 * An HTTP failure with the server's detail.
 */
public class HttpException extends BaseException {
    private final String detail;

    public HttpException(int errorCode, String errorMessage, String detail) {
        super(errorCode, errorMessage);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
