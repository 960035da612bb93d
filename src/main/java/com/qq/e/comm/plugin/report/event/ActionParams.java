/*
 * Builder-style report parameters on top of the given attachments. Each setter stores one value
 * under its own key through the inherited put and returns the same object, so calls chain, e.g.
 * new ActionParams(a).setCount(3).setType(1).
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportParams;

public class ActionParams extends ReportParams {
    /**
     * Only hands the attachments to the parent. No fixed entries are added here, unlike
     * ResultParams and StartParams.
     */
    public ActionParams(ReportParams attachments) {
        super(attachments);
    }

    /**
     * 行为耗时
     */
    public ActionParams setTimestamp(long timestamp) {
        put(decrypt_string.decrypt(new int[]{30084, 231, 235, 247, 240, 219, 240, 237, 233, 225}), Long.valueOf(timestamp));
        return this;
    }

    /**
     * The flag is stored as a number, not a boolean: true becomes 1 and false becomes 2.
     */
    public ActionParams setStatus(boolean ispause) {
        put(decrypt_string.decrypt(new int[]{33761, 128, 148, 149, 142, 133, 142, 150, 143, 141, 142, 128, 133}), ispause ? 1 : 2);
        return this;
    }

    public ActionParams setCount(int count) {
        put(decrypt_string.decrypt(new int[]{19186, 147, 145, 134, 157, 128}), Integer.valueOf(count));
        return this;
    }

    public ActionParams setType(int type) {
        put(decrypt_string.decrypt(new int[]{43046, 71, 69, 82, 73, 84, 121, 69, 73, 66, 67}), Integer.valueOf(type));
        return this;
    }

    public ActionParams setResultCode(int resultCode) {
        put(decrypt_string.decrypt(new int[]{21352, 12, 1, 9, 4, 7, 15, 55, 28, 17, 24, 13}), Integer.valueOf(resultCode));
        return this;
    }

    public ActionParams setErrorCode(int error) {
        put(decrypt_string.decrypt(new int[]{47880, 108, 103, 127, 102, 100, 103, 105, 108, 87, 123, 107, 109, 102, 109}), Integer.valueOf(error));
        return this;
    }
}
