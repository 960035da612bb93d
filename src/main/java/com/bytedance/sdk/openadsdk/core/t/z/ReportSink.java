package com.bytedance.sdk.openadsdk.core.t.z;

import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;

/**
 * Where the SDK's own reports go into the event log (core.t.EventLog.sink() hands out the one sink): a
 * report whose body is built by the task, under its type, sampled by the settings' rate for that
 * type where asked.
 */
public interface ReportSink {
    void report(NetTask task, String type, boolean applySampling);
}
