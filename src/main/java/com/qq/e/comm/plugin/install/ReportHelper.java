package com.qq.e.comm.plugin.install;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * A click route's reports: its durations under their event ids; its status (started, a step that
 * could not be made, no step took the click) and its click request's result, whose event ids no
 * file gives, are logged.
 */
class ReportHelper {
    private static final String TAG = "RouteReport";

    static void reportDuration(int eventId, long startTime, AdContext adContext) {
        ReportManager.report(eventId, ReportParams.from(adContext.adInfo),
                (int) (System.currentTimeMillis() - startTime));
    }

    static void reportStatus(boolean finished, int status, AdContext adContext) {
        Logger2.logArgs(TAG, "status", finished, status, adContext.adInfo);
    }

    static void reportResult(Boolean requested, int code, AdContext adContext) {
        Logger2.logArgs(TAG, "result", requested, code, adContext.adInfo);
    }
}
