package com.qq.e.comm.plugin.adloader2;

import com.qq.e.comm.plugin.report.ReportManager;

/**
 * The exposure report sent for an installed app that was launched when no beacon was stored for
 * it: the ad reporters' state event, with the app's version code as its value.
 */
public class ExposureReporter {
    public static void report(int versionCode) {
        ReportManager.report(1400007, null, Integer.valueOf(versionCode));
    }
}
