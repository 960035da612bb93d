package com.bytedance.crash.report;

import org.json.JSONObject;

/**
 * Supplies a block of device facts that CrashReportData.putJsonWrapper adds to a report.
 */
public interface DeviceInfoCollector {
    JSONObject getData();
}
