package com.bytedance.report.upload;

/**
 * Told whether a ReportUploader upload succeeded.
 */
public interface ReportTask {
    void onResult(boolean success);
}
