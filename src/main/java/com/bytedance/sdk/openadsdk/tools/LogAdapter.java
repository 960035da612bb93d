package com.bytedance.sdk.openadsdk.tools;

/**
 * The SDK's log adapter, one per process; the settings start reads instance so that it exists
 * from then on.
 */
public final class LogAdapter {
    public static final LogAdapter instance = new LogAdapter();

    private LogAdapter() {
    }
}
