package com.bytedance.sdk.component.eventlog.core.dispatch.result;

/**
 * The outcome of one event-log upload: success, the HTTP or internal code, the server's message,
 * whether the batch is to be sent again, and the payload name the server answered.
 */
public class UploadResult {
    public final boolean success;
    public final int code;
    public final String message;
    public final boolean cancelled;
    public final String payload;

    public UploadResult(boolean success, int code, String message, boolean retry, String payload) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.cancelled = retry;
        this.payload = payload;
    }
}
