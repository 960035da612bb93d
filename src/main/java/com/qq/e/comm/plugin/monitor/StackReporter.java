/*
 * Captures another thread's stack and reports it as event 9130010. When enabled, the trace is
 * trimmed to the frames above the outermost frame that matches one of three prefixes. The trace
 * text is sent as a parameter with result code 0, or with result code 1 and no parameter when it
 * is empty.
 */
package com.qq.e.comm.plugin.monitor;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

class StackReporter {
    /**
     * Starts true. When false, captureStack reports the whole trace untrimmed.
     */
    private boolean enabled = true;

    private void reportMessage(String str) {
        int resultCode = 0;
        ReportExtras reportParams2 = new ReportExtras();
        boolean hasStack = !TextUtils.isEmpty(str);
        if (hasStack) {
            reportParams2.put(decrypt_string.decrypt(new int[]{36790, 219, 197, 209}), str);
        }
        ReportEvent reportEvent = new ReportEvent(9130010);
        if (!hasStack) {
            resultCode = 1;
        }
        reportEvent.setResultCode(resultCode);
        reportEvent.setParams(reportParams2);
        ReportManager.report(reportEvent);
    }

    public void captureStack(Thread thread) {
        StackTraceElement[] stackTrace = thread.getStackTrace();
        // Index 0 is the innermost frame, so scanning down from the end visits the outermost
        // frames first.
        int length = stackTrace.length - 1;
        if (this.enabled) {
            // Cut the trace just below the deepest frame matching one of the prefixes.
            while (length >= 0) {
                String stackTraceElement = stackTrace[length].toString();
                if (stackTraceElement.startsWith(decrypt_string.decrypt(new int[]{64825, 90, 86, 84, 23, 72, 72, 23,
                        92}))
                        || stackTraceElement.startsWith(decrypt_string.decrypt(new int[]{27851, 168, 164, 166, 229,
                        191, 174, 165, 168, 174, 165, 191, 229, 170, 166, 184}))
                        || stackTraceElement.startsWith(decrypt_string.decrypt(new int[]{303, 76, 64, 66, 1, 91, 74,
                        65, 76, 74, 65, 91, 1, 72, 78, 91, 71, 74, 93, 74, 93}))) {
                    // Keeps one frame past the match, capped at the last index. With 10 frames and
                    // the first match found at index 6, frames 0 through 7 are kept, and a match
                    // at index 9 keeps all ten. If nothing matches, length ends at -1 and an empty
                    // string is reported.
                    length = Math.min(length + 1, stackTrace.length - 1);
                    break;
                } else {
                    length--;
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i <= length; i++) {
            stringBuilder.append(stackTrace[i].toString());
            stringBuilder.append(decrypt_string.decrypt(new int[]{12836, 41, 46}));
        }
        reportMessage(stringBuilder.toString());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
