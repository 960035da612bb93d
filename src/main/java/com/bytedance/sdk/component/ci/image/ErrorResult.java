package com.bytedance.sdk.component.ci.image;

/**
 * A request's failure: code, message and cause.
 */
public class ErrorResult implements ImageScaleListener {
    private final int code;
    private final String message;
    private final Throwable cause;

    public ErrorResult(int code, String message, Throwable cause) {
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
