package com.bytedance.sdk.openadsdk.core.component.splash.model;

/**
 * What every splash load outcome carries: its status code (0 until a step sets it), a message and
 * the ad's expiry time.
 */
public class BaseSplashState {
    private int status;
    private String errorMessage;
    private long expireTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
