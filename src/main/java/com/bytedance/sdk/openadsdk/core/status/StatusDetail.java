package com.bytedance.sdk.openadsdk.core.status;

/**
 * The code and message of a network answer; toString() gives the message.
 */
public class StatusDetail {
    private final int code;
    private final String message;

    public StatusDetail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return message;
    }
}
