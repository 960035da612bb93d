package com.bytedance.sdk.openadsdk.core.util;

/**
 * The value that fills a tracking address's time placeholders (its caller, core.t.f_2, names it
 * uy.u): the current time in ms.
 */
public final class uy {
    private uy() {
    }

    public static String u() {
        return String.valueOf(System.currentTimeMillis());
    }
}
