package com.bytedance.sdk.component.adexpress.render;

/**
 * How a render ended: success, or the failure code and message.
 */
public class RenderData {
    private final boolean success;
    private final int errorCode;
    private final String errorMsg;

    public RenderData(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
