/*
 * Sends sampled cache telemetry, with the host attached as an extra. Hits go out under one event
 * id with the status and an expiry flag (1 for expired, 2 for fresh), and misses go out under
 * another id with only the status. Each report is skipped unless NetworkDetector's sampling check
 * passes.
 */
package com.qq.e.comm.plugin.dns;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

public class PageCacheReporter {

    public static void reportEvent(int status, String host) {
        if (!NetworkDetector.getInstance().shouldSample())
            return;

        ReportExtras p = new ReportExtras();
        p.put(decrypt_string.decrypt(new int[]{23541, 128, 135, 153}), host);
        ReportManager.report(9130074, null, Integer.valueOf(status), null, p);
    }

    public static void reportResult(int status, boolean expire, String host) {
        if (!NetworkDetector.getInstance().shouldSample())
            return;
        ReportExtras p = new ReportExtras();
        p.put(decrypt_string.decrypt(new int[]{59626, 159, 152, 134}), host);
        ReportManager.report(9130073, null, Integer.valueOf(status), Integer.valueOf(expire ? 1 : 2), p);
    }
}
