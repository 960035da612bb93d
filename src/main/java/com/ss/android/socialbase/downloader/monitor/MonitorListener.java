package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/**
 * Receives the engine's monitor records.
 */
public interface MonitorListener {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
