package com.qq.e.comm.plugin.error;

/**
 * A failed ad load inside the plug-in: the report code it ends with, and its message or cause.
 */
public class AdLoadException extends Exception {
    private final int code;

    public AdLoadException(String message, int code) {
        super(message);
        this.code = code;
    }

    public AdLoadException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public AdLoadException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
