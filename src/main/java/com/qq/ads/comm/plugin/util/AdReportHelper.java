/*
 * Static helpers that turn ad load, display and timing events into report calls with fixed action
 * ids. Most forward straight to ReportManager, while duration, range, timeout, interval and delay
 * events go through DurationReporter instead.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;

public class AdReportHelper {
    /**
     * Adds the exception message and the stack text under two decoded keys, each only when its
     * source is non-null; with both null the extras are empty.
     */
    private static ReportExtras buildErrorParams(Exception e, String stack) {
        ReportExtras reportParams = new ReportExtras();
        if (e != null) {
            String message = e.getMessage();
            reportParams.put(decrypt_string.decrypt(new int[]{17317, 202, 209}), message);
        }

        if (stack != null) {
            reportParams.put(decrypt_string.decrypt(new int[]{36899, 81, 80}), stack);
        }
        return reportParams;
    }

    /**
     * Picks a success or failure id for each interstitial type; for example, a full-screen result
     * that fails reports 1030007. Any other ad type returns without reporting.
     */
    public static void reportInterstitialResult(AdType adType, boolean result, ReportParams reportParams, int eCPM, Exception e) {
        int actionId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            actionId = result ? 1030009 : 1030007;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            actionId = result ? 1031007 : 1031008;
        } else {
            return;
        }
        // Error details are attached only on failure. A failure with a null exception still sends
        // an empty ReportExtras.
        ReportExtras params2 = result ? null : buildErrorParams(e, null);
        ReportManager.report(actionId, reportParams, eCPM, params2);
    }

    public static void reportLoadStart(ReportParams reportParams) {
        ReportManager.report(1401000, reportParams);
    }

    public static void reportLoadCount(ReportParams reportParams, int loadCount) {
        // The load count goes in the fourth argument, with null in the third.
        ReportManager.report(1401001, reportParams, null, loadCount, null);
    }

    public static void reportDuration(ReportParams reportParams, long duration) {
        DurationReporter.reportDuration(reportParams, duration);
    }

    public static void reportDurationRange(ReportParams reportParams, long start, long end) {
        DurationReporter.reportRange(reportParams, start, end);
    }

    /**
     * Both flags map to 1 or 2: a new container with keep-load off reports (2, 1), and an existing
     * container with keep-load on reports (1, 2).
     */
    public static void reportLoadMode(ReportParams reportParams, boolean newContainer, boolean isKeepLoad) {
        int type = isKeepLoad ? 2 : 1;
        ReportManager.report(1401002, reportParams, newContainer ? 2 : 1, type, null);
    }

    public static void reportSwitchState(boolean onForeground, ReportParams reportParams) {
        int actionId = onForeground ? 1030023 : 1030022;
        ReportManager.report(actionId, reportParams);
    }

    public static void reportClose(ReportParams reportParams) {
        ReportManager.report(1030013, reportParams);
    }

    public static void reportTimeout(ReportParams reportParams, long timeout) {
        DurationReporter.reportTimeout(reportParams, timeout);
    }

    public static void reportInterval(ReportParams reportParams, long interval) {
        DurationReporter.reportInterval(reportParams, interval);
    }

    public static void reportDelay(ReportParams reportParams, long delay) {
        DurationReporter.reportDelay(reportParams, delay);
    }
}
