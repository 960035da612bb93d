package com.qq.e.comm.plugin.bridge;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Times of the calls a layout makes into its template's logic. Which report events carry them is
 * not known, so they are logged.
 */
public class ErrorReporter {

    public static void reportBindDataCost(long millis, ReportParams params) {
        Logger2.logArgs("bind data %d ms", millis);
    }

    public static void reportCallCost(int millis, ReportParams params, String method) {
        Logger2.logArgs("call %s %d ms", method, millis);
    }

    public static void reportAnimationCost(long millis, ReportParams params) {
        Logger2.logArgs("animation %d ms", millis);
    }
}
