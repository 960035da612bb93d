package com.vivo.ic.dm;

/**
 * Told about each step of a download (started, paused, failed, finished).
 */
public interface DataReportListener {
    void onReport(long downloadId, int status);
}
