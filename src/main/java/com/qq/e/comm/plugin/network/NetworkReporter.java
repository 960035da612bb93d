package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

/**
 * Reports why NetworkMonitor could not register its network callbacks: the failure code and, for
 * an exception, its stack trace in the extras.
 */
class NetworkReporter {
    static final int EVENT_MONITOR_FAILURE = 9130079;

    static void report(int code, ReportExtras extras) {
        ReportManager.report(EVENT_MONITOR_FAILURE, null, null, code, extras);
    }
}
