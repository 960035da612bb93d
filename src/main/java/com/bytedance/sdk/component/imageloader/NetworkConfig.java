package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * An image fetch's answer: status, final URL, the body's bytes (or the failure), message and
 * headers.
 */
public class NetworkConfig {
    private final int statusCode;
    private final String url;
    private final Object data;
    private final String message;
    private final Map<String, String> headers;

    public NetworkConfig(int statusCode, String url, Object data, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.url = url;
        this.data = data;
        this.message = message;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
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

    public String toString() {
        return statusCode + " " + url + " " + message;
    }
}
