package com.qq.e.comm.plugin.adload;

import com.qq.e.comm.plugin.ad.cache.CacheItem;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * The ad cache's load and parse events, each logged with its values.
 */
public class CacheReporter {
    private static final String TAG = CacheReporter.class.getSimpleName();

    public static void reportParseStart(ReportParams params) {
        Logger2.logArgs(TAG, "parseStart", params);
    }

    public static void reportParseFailure(ReportParams params, int code) {
        Logger2.logArgs(TAG, "parseFailure", params, code);
    }

    public static void reportParseSuccess(ReportParams params) {
        Logger2.logArgs(TAG, "parseSuccess", params);
    }

    public static void reportLoad(ReportParams params, boolean enabled, int maxCount, boolean cacheValid, int size) {
        Logger2.logArgs(TAG, "load", params, enabled, maxCount, cacheValid, size);
    }

    public static void reportStarted(ReportParams params) {
        Logger2.logArgs(TAG, "started", params);
    }

    public static void reportRequest(ReportParams params, int timeout, ReportExtras payload) {
        Logger2.logArgs(TAG, "request", params, timeout, payload);
    }

    public static void reportResponse(ReportParams params, int timeout, ReportExtras payload) {
        Logger2.logArgs(TAG, "response", params, timeout, payload);
    }

    public static void reportFinished(ReportParams params, int reason, ReportExtras payload) {
        Logger2.logArgs(TAG, "finished", params, reason, payload);
    }

    public static void reportCached(ReportParams params, int timeout, CacheItem item, ReportExtras payload) {
        Logger2.logArgs(TAG, "cached", params, timeout, item, payload);
    }
}
