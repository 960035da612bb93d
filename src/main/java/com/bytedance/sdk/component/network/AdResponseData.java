package com.bytedance.sdk.component.network;

import java.util.Map;

/**
 * The result of a request: status, headers, the body as text and/or bytes, and the send and
 * receive times.
 */
public class AdResponseData {
    private final boolean success;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final String body;
    private final long requestTime;
    private final long responseTime;
    private byte[] bytes;
    private Map<String, Object> extraInfo;

    public AdResponseData(boolean success, int code, String message, Map<String, String> headers, String body,
                          long requestTime, long responseTime) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
