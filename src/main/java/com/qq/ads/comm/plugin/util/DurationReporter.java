package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;

/**
 * The ads' duration events (shown, error and complete durations, a shown range, the delay, timeout
 * and interval of a full-screen ad's play, a native ad's alternative duration and size), each
 * logged with its values.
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

    public static void reportTimeout(ReportParams params, long timeout) {
        Logger2.logArgs(TAG, "timeout", params, timeout);
    }

    public static void reportInterval(ReportParams params, long interval) {
        Logger2.logArgs(TAG, "interval", params, interval);
    }

    public static void reportDelay(ReportParams params, long delay) {
        Logger2.logArgs(TAG, "delay", params, delay);
    }

    public static void reportDurationAlt(ReportParams params, long duration) {
        Logger2.logArgs(TAG, "durationAlt", params, duration);
    }

    public static void reportSize(ReportParams params, long size) {
        Logger2.logArgs(TAG, "size", params, size);
    }
}
