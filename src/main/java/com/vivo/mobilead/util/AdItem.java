package com.vivo.mobilead.util;

/**
 * The result of one ad load as the mediation layer (AdSelector) hears it: which SDK, whether it
 * came, the ad's id, token and show priority (the SDKs to prefer, in order), or the error; the
 * app, button text and extra of an app ad.
 */
public class AdItem {

    private Integer sdkType;
    private boolean success;
    private String adId;
    private String token;
    private int[] showPriority;
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private int adType;
    private String packageName;
    private String buttonText;
    private String extra;

    public AdItem setSdkType(Integer sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdItem setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdItem setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdItem setToken(String token) {
        this.token = token;
        return this;
    }

    public AdItem setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public AdItem setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdItem setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public AdItem setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public Integer getSdkType() {
        return sdkType;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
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

    public int getAdType() {
        return adType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getExtra() {
        return extra;
    }
}
