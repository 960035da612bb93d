package com.bytedance.sdk.openadsdk.core.util;

/**
 * The value that fills a tracking address's time placeholders: the current time in ms.
 */
public final class TrackingTimestamp {
    private TrackingTimestamp() {
    }

    public static String currentMillis() {
        return String.valueOf(System.currentTimeMillis());
    }
}
