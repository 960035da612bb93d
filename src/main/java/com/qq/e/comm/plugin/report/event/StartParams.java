/*
 * Report parameters for the start of an event. The constructor adds one fixed entry with value 1,
 * and the setters store a timestamp or a status and return this for chaining.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportParams;

public class StartParams extends ReportParams {
    public StartParams(ReportParams attachments) {
        super(attachments);
        this.put(decrypt_string.decrypt(new int[]{37982, 58, 59, 59, 46, 50, 55, 48, 53, 1, 45, 61, 59, 48, 59}), 1);
    }

    /**
     * 事件耗时
     */
    public StartParams setTimestamp(long timestamp) {
        this.put(decrypt_string.decrypt(new int[]{36462, 13, 1, 29, 26, 49, 26, 7, 3, 11}), timestamp);
        return this;
    }

    /**
     * true becomes 3 and false becomes 1, not the 1 and 2 used by ActionParams.setStatus.
     */
    public StartParams setStatus(boolean ispause) {
        put(decrypt_string.decrypt(new int[]{47842, 134, 135, 135, 146, 142, 139, 140, 137, 189, 150, 155, 146, 135}), ispause ? 3 : 1);
        return this;
    }
}
