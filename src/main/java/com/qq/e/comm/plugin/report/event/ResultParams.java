/*
 * Report parameters for the result of an event, used by ReportHelper for every event it builds.
 * The constructor adds two fixed entries, with values 1 and 2, on top of the given attachments.
 * Each setter stores one value under its own key and returns this, so calls chain.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Iterator;

import org.json.JSONObject;

public class ResultParams extends ReportParams {
    public ResultParams(ReportParams attachments) {
        super(attachments);
        // Added before any setter or putJson runs, so these two entries are in every result event.
        put(decrypt_string.decrypt(new int[]{58311, 176, 177, 152, 183, 181, 168, 160, 181, 162, 180, 180}), 1);
        put(decrypt_string.decrypt(new int[]{29225, 64, 90, 118, 70, 79, 79, 69, 64, 71, 76}), 2);
    }

    /**
     * 事件耗时
     */
    public ResultParams setTimestamp(long timestamp) {
        put(decrypt_string.decrypt(new int[]{8236, 79, 67, 95, 88, 115, 88, 69, 65, 73}), timestamp);
        return this;
    }

    /**
     * Copies each top-level key with the value opt returns for it. Nested objects and arrays are
     * copied as whole values, not flattened. A null argument leaves the params unchanged.
     */
    public ResultParams putJson(JSONObject json) {
        if (json == null) {
            return this;
        }

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, json.opt(key));
        }

        return this;
    }

    public ResultParams setCount(int count) {
        put(decrypt_string.decrypt(new int[]{39647, 181, 172, 128, 182, 177, 181, 186, 188, 171, 128, 172, 188, 186, 177, 186}), count);
        return this;
    }

    public ResultParams setType(int type) {
        put(decrypt_string.decrypt(new int[]{12270, 129, 156, 135, 137, 135, 128, 177, 139, 156, 156, 129, 156, 177, 141, 129, 138, 139}), type);
        return this;
    }

    public ResultParams setResultCode(int resultCode) {
        put(decrypt_string.decrypt(new int[]{524, 96, 124, 83, 120, 117, 124, 105}), resultCode);
        return this;
    }

    public ResultParams setErrorCode(int error) {
        put(decrypt_string.decrypt(new int[]{48335, 172, 163, 166, 172, 164, 144, 189, 170, 190, 144, 187, 182, 191, 170}), error);
        return this;
    }
}
