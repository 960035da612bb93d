package com.bytedance.sdk.openadsdk.core.telemetry.payload;

import org.json.JSONObject;

/**
 * A report's body, which the payload classes write as JSON when the report is sent.
 */
public interface ReportCallback {
    JSONObject toJson();
}
