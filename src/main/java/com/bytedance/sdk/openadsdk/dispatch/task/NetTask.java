package com.bytedance.sdk.openadsdk.dispatch.task;

import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;

/**
 * One report handed to ReportManager's reporter: build() makes its body when the reporter sends it,
 * not when the report is made.
 */
public interface NetTask {
    ReportCallback build() throws Exception;
}
