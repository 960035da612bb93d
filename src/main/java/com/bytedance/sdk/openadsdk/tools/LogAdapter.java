package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.HostLogger;
import com.bytedance.sdk.openadsdk.api.TTILog;

/**
 * The SDK's log adapter, one per process; the settings start reads instance so that it exists
 * from then on. logger is the host's log module while a debug module has handed one in and
 * turned it on; null otherwise.
 */
public final class LogAdapter {
    public static final LogAdapter instance = new LogAdapter();

    public static volatile HostLogger logger;

    private LogAdapter() {
    }

    public static void setLogger(TTILog hostLogger, boolean enabled) {
        logger = enabled ? hostLogger : null;
    }
}
