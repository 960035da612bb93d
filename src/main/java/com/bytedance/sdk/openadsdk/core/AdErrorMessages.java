package com.bytedance.sdk.openadsdk.core;

/**
 * The message that goes with an ad load's error code, for the codes the loaders report themselves:
 * -3, the answer held no ad; -4, it held ads but none could be shown.
 */
public final class AdErrorMessages {
    private AdErrorMessages() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case -3:
                return "no ad in the answer";
            case -4:
                return "no valid ad in the answer";
            default:
                return "error " + code;
        }
    }
}
