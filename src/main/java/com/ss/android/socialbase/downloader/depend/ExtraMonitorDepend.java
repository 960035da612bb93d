package com.ss.android.socialbase.downloader.depend;

/**
 * A monitor that also wants the statuses it names reported.
 */
public interface ExtraMonitorDepend extends MonitorDepend {
    int[] getExtraMonitorStatus();
}
