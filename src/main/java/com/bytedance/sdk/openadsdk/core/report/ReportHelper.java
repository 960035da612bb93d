package com.bytedance.sdk.openadsdk.core.report;

/**
 * The last settings refresh probe, as the refresh timing checks record and read it: its status
 * (1 reached, 0 not) and its start and end times in ms, 0 while none ran.
 */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    private volatile int status;
    private volatile long startTime;
    private volatile long endTime;

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /** When an ad was last shown (ms), 0 while none was. */
    private volatile long lastShowTime;

    public void onAdShow() {
        this.lastShowTime = System.currentTimeMillis();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTiming(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
