package com.qq.e.comm.plugin.downloader;

/**
 * Why a download failed: its DownloadStatus bits, a message and the exception, if any.
 */
public class DownloadError extends Exception {
    private final int code;

    public DownloadError(int code, String message) {
        this(code, message, null);
    }

    public DownloadError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
