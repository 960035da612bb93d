/*
 * Stand-in for the monitoring SDK's entry point: it keeps the URLs set for each app id and one
 * SDKMonitor per initialized app id. It sends nothing.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {

    private static final Map<String, List<String>> CONFIG_URLS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new ConcurrentHashMap<>();
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static void setConfigUrl(String appId, List<String> urls) {
        CONFIG_URLS.put(appId, urls);
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
        REPORT_URLS.put(appId, urls);
    }

    public static synchronized void initMonitor(Context context, String appId, JSONObject config,
                                                SDKMonitor.IGetExtendParams params) {
        if (appId != null && !MONITORS.containsKey(appId)) {
            MONITORS.put(appId, new SDKMonitor(appId, config, params));
        }
    }

    public static SDKMonitor getInstance(String appId) {
        return appId == null ? null : MONITORS.get(appId);
    }
}
