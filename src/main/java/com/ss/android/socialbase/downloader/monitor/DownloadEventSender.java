package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/**
 * Sends monitor and event records.
 */
public interface DownloadEventSender {
    void onMonitorEvent(int eventCode, String logExtra, JSONObject params);
    void onEvent(int eventCode, String logExtra, JSONObject params);
}
