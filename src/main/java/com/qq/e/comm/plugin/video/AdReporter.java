package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/** Reports a playback error that an ad's player hears after its video has completed. */
public class AdReporter {
    /** The event of that report. */
    static final int ERROR_AFTER_COMPLETE = 1430002;

    private AdReporter() {
    }

    public static void report(AdInfo2 adInfo) {
        ReportManager.report(ERROR_AFTER_COMPLETE, ReportParams.from(adInfo));
    }
}
