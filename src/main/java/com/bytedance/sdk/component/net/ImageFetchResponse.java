package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.imageloader.net.RequestTiming;

import java.util.Map;

/**
 * An HTTP caller's answer to an image fetch: status, the body (or, on failure, the Throwable),
 * message and headers. Status 0 marks a fetch that failed before an answer came.
 */
public class ImageFetchResponse<T> {
    private final int statusCode;
    private final Object data;
    private final String message;
    private final Map<String, String> headers;
    private RequestTiming timing;

    public ImageFetchResponse(int statusCode, T data, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.message = message;
        this.headers = headers;
    }

    public ImageFetchResponse(int statusCode, Throwable error, String message) {
        this.statusCode = statusCode;
        this.data = error;
        this.message = message;
        this.headers = null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The fetch's times, when its request asked for them. */
    public void setTiming(RequestTiming timing) {
        this.timing = timing;
    }

    public String toString() {
        return statusCode + " " + message;
    }
}
