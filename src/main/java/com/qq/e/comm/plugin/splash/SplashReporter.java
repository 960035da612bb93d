package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * The splash load's events (cached fallback result, ready or empty cache, skipped video, zero
 * timeout), each logged with its values.
 */
class SplashReporter {
    private static final String TAG = SplashReporter.class.getSimpleName();

    static void reportResult(boolean fromCache, ReportParams params) {
        Logger2.logArgs(TAG, "result", fromCache, params);
    }

    static void reportReady(SplashAdInfo request, boolean ready) {
        Logger2.logArgs(TAG, "ready", request.getAnalytics(), ready);
    }

    static void reportEmpty(SplashAdInfo request) {
        Logger2.logArgs(TAG, "empty", request.getAnalytics());
    }

    static void reportVideoSkipped(ReportParams params) {
        Logger2.logArgs(TAG, "videoSkipped", params);
    }

    static void reportZeroTimeout(ReportParams params) {
        Logger2.logArgs(TAG, "zeroTimeout", params);
    }
}
