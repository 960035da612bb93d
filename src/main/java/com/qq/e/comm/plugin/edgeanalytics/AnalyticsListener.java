package com.qq.e.comm.plugin.edgeanalytics;

import org.json.JSONObject;

/**
 * Told the result of an edge-analytics request: the result object (fresh or cached), or the
 * failure code.
 */
public interface AnalyticsListener {
    void onResult(boolean fresh, JSONObject result);

    void onError(int code);
}
