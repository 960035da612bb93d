package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Reports a network statistic event: its code, and the time it took as the value.
 */
public class StatReporter {
    public static void report(int eventId) {
        ReportManager.report(eventId, null);
    }

    public static void report(int eventId, int code) {
        ReportManager.report(eventId, null, null, code, null);
    }

    public static void report(int eventId, int code, int duration) {
        report(eventId, code, duration, null);
    }

    public static void report(int eventId, int code, int duration, ReportParams params) {
        ReportManager.report(eventId, params, duration, code, null);
    }
}
