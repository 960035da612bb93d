package com.qq.e.comm.plugin.dns;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

/**
 * Reports a host problem of the DNS layer: which host type, and the failure status.
 */
public class DomainReporter {
    static final int EVENT_HOST_FAILURE = 9130078;

    public static void report(int hostType, int status, ReportExtras extras) {
        ReportManager.report(EVENT_HOST_FAILURE, null, hostType, status, extras);
    }
}
