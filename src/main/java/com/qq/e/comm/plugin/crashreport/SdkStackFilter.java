package com.qq.e.comm.plugin.crashreport;

import com.common.decrypt_string;

/**
 * Allows a report only when no frame in the record's stack trace has a class name starting with a
 * fixed prefix. Needs a live record, since a restored one has a null stack trace.
 */
class SdkStackFilter implements ReportTask {
    @Override
    public boolean shouldReport(CrashRecord crashRecord) {
        StackTraceElement[] stackTrace = crashRecord.stackTrace;
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (stackTraceElement.getClassName().startsWith(decrypt_string.decrypt(new int[]{34408, 11, 7, 5, 70, 25, 25, 70, 13}))) {
                return false;
            }
        }
        return true;
    }
}
