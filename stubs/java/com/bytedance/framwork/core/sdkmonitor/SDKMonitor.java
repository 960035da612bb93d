/*
 * Stand-in for the monitoring SDK's per-app monitor. It uploads nothing: it keeps each event, API
 * error and SLA record that it is given, in order, so that a run can show what was reported.
 */
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SDKMonitor {

    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        Map<String, String> getExtendParams(String category, String eventName);
    }

    final String appId;
    final JSONObject config;
    final IGetExtendParams params;
    private final List<Object[]> records = Collections.synchronizedList(new ArrayList<>());

    SDKMonitor(String appId, JSONObject config, IGetExtendParams params) {
        this.appId = appId;
        this.config = config;
        this.params = params;
    }

    public void monitorEvent(String event, JSONObject metrics, JSONObject category, JSONObject extra) {
        records.add(new Object[]{"event", event, metrics, category, extra});
    }

    public void monitorApiError(long duration, long start, String url, String ip, String traceCode, int status,
                                JSONObject extra) {
        records.add(new Object[]{"apiError", duration, start, url, ip, traceCode, status, extra});
    }

    public void monitorSLA(long duration, long start, String url, String ip, String traceCode, int status,
                           JSONObject extra) {
        records.add(new Object[]{"sla", duration, start, url, ip, traceCode, status, extra});
    }

    /** What was reported so far, oldest first; each record starts with its kind. */
    public List<Object[]> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
