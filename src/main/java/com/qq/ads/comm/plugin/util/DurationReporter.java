package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;

/**
 * The ad view's duration events (shown, error and complete durations, a shown range). No file
 * gives their event ids, so each event is logged with its values.
 */
public class DurationReporter {
    private static final String TAG = DurationReporter.class.getSimpleName();

    public static void reportDuration(ReportParams params, long duration) {
        Logger2.logArgs(TAG, "duration", params, duration);
    }

    public static void reportRange(ReportParams params, long start, long end) {
        Logger2.logArgs(TAG, "range", params, start, end);
    }

    public static void reportErrorDuration(ReportParams params, long duration) {
        Logger2.logArgs(TAG, "errorDuration", params, duration);
    }

    public static void reportCompleteDuration(ReportParams params, long duration) {
        Logger2.logArgs(TAG, "completeDuration", params, duration);
    }
}
