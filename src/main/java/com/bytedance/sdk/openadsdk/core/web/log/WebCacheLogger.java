package com.bytedance.sdk.openadsdk.core.web.log;

import com.bytedance.sdk.component.utils.LogUtils;

/** The web cache's log lines, under one tag. */
public final class WebCacheLogger {
    static final String TAG = "WebCache";

    private WebCacheLogger() {
    }

    public static void info(String message) {
        LogUtils.info(TAG, message);
    }

    public static void error(String message) {
        LogUtils.error(TAG, message);
    }
}
