package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

/**
 * Where a task's monitor records go, and under which service name.
 */
public interface MonitorDepend {
    String getServiceName();

    void sendMonitor(JSONObject json);
}
