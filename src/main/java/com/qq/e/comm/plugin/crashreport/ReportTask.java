package com.qq.e.comm.plugin.crashreport;

/**
 * A step that decides whether a captured crash is reported.
 */
interface ReportTask {
    boolean shouldReport(CrashRecord crashRecord);
}
