package com.vivo.ad.model;

/**
 * Why an ad could not be had: the SDK's error code and message, and the request and token it
 * belongs to.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String token;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }
}
