/*
 * Keeps load counters as doubles plus a duration value, which ResourceInterceptor sets to the
 * number of cached entries, and derives ratios from them.
 */
package com.bytedance.sdk.openadsdk.core.web;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class LoadStats {
    public double duration;
    public double loadCount = 0.0;
    public double successCount = 0.0;
    public double failCount = 0.0;

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void incrementLoadCount() {
        loadCount += 1.0;
    }

    public void incrementSuccessCount() {
        successCount += 1.0;
    }

    public void incrementFailCount() {
        failCount += 1.0;
    }

    /**
     * Returns -1 when nothing was loaded; for example, 3 successes over 4 loads gives 0.75.
     */
    public double getSuccessRate() {
        if (loadCount == 0.0) {
            return -1.0;
        }
        return successCount / loadCount;
    }

    /**
     * Logs both inputs first, then returns -1 when duration is 0 instead of dividing.
     */
    public double logSuccessPerDuration() {
        LogUtils.debug(decrypt_string.decrypt(new int[]{36354, 110, 115, 111, 118}), decrypt_string.decrypt(new int[]{54114, 17, 1, 88, 66}) + successCount + decrypt_string.decrypt(new int[]{39162, 218, 218, 157, 159, 153, 192, 218}) + duration);
        if (duration == 0.0) {
            return -1.0;
        }
        return successCount / duration;
    }
}
