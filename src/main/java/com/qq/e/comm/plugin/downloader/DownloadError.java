package com.qq.e.comm.plugin.downloader;

/**
 * Why a download failed: its DownloadStatus2 bits, a message and the exception, if any.
 */
public class DownloadError {
    private final int code;
    private final String message;
    private final Throwable cause;

    public DownloadError(int code, String message) {
        this(code, message, null);
    }

    public DownloadError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
