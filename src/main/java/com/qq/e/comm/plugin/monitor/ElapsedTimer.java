/*
 * Measures the time from the last reset to the first recording of each named step and reports it
 * as a FilterParam event. Until reset has been called, startTime is 0 and recordings are dropped.
 * Each name is reported at most once per reset.
 */
package com.qq.e.comm.plugin.monitor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElapsedTimer {
    private static final String TAG = "k";
    private final Map<String, Long> timings;
    private long startTime;

    /**
     * The argument is not used. The map starts empty and startTime starts at 0.
     */
    ElapsedTimer(int unused) {
        this.timings = new LinkedHashMap();
    }

    /**
     * Clears earlier names so each step can be recorded again, relative to the new start.
     */
    public void reset() {
        this.timings.clear();
        this.startTime = System.currentTimeMillis();
    }

    public void record(String str, int eventId, ReportParams reportParams) {
        recordOnce(str, eventId, reportParams);
    }

    /**
     * Example: reset at 1000 ms and recordOnce("x", id, p) at 1250 ms stores 250 and reports it
     * under id, and a second call for "x" only logs. Nothing is recorded or reported while
     * startTime is 0.
     */
    public void recordOnce(String str, int eventId, ReportParams reportParams) {
        long currentTimeMillis;
        if (this.timings.containsKey(str)) {
            Object[] args = {str};
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{64592, 34, 53, 51, 63, 52, 57, 62, 55, 4, 57, 61,
                    53, 4, 49, 55, 124, 112, 117, 35, 112, 56, 49, 35, 112, 34, 53, 51, 63, 34, 52, 53, 52}), args);
            return;
        }
        long start = this.startTime;
        if (start > 0) {
            currentTimeMillis = System.currentTimeMillis() - start;
            this.timings.put(str, currentTimeMillis);
        } else {
            return;
        }

        FilterParam filterParam = new FilterParam(eventId);
        filterParam.setLong(currentTimeMillis).setReportParams(reportParams);
        ReportManager.report(filterParam);
    }
}
