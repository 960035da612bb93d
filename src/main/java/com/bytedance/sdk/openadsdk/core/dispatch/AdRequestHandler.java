package com.bytedance.sdk.openadsdk.core.dispatch;

/**
 * The click chain's ad-request step, as the live bridge asks it: whether a click's live count is
 * one the live room answers itself (101 and 102, its own modes, or 103, a room of any type).
 */
public class AdRequestHandler {

    /** The tag of the view whose clicks this step reports. */
    private String sourceTag;

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public static boolean isSuccessCode(int code) {
        return code >= 101 && code <= 103;
    }
}
