package com.vivo.ad.model;

/**
 * Why an ad could not be had: the SDK's error code and message, and the request and token it
 * belongs to.
 */
public class AdError {

    private int errorCode;
    private String errorMsg;
    private int subCode;
    private String subMsg;
    private final String requestId;
    private final String token;
    private int[] showPriority;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
    }

    /**
     * With the show priority of the ad that failed, for the mediation layer.
     */
    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this(errorCode, errorMsg, requestId, token);
        this.showPriority = showPriority;
    }

    /**
     * The id the error is filed under for the mediation layer: the request's id.
     */
    public String getADID() {
        return requestId;
    }

    public int[] getShowPriority() {
        return showPriority;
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

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }
}
