/*
 * Holds an offset, a length and an integer code set by the caller and writes them into a report
 * JSON object in that order; all three start at zero.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SessionPayload implements JsonEnricher {

    private long offset;

    private long length;

    private int code = 0;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void fillJson(JSONObject jsonObject) {
        // Nothing is written without a target. When a put fails, its stack trace is printed and
        // the later fields are skipped, so a failure on the length key leaves only the offset in
        // the object.
        if (jsonObject == null) {
            return;
        }
        // 任一字段写入失败即停止
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{11680, 212, 207, 212, 193, 204, 255, 196, 213, 210, 193, 212, 201, 207, 206}), offset);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{28007, 5, 18, 1, 1, 2, 21, 20, 56, 19, 14, 10, 2}), length);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{6836, 194, 221, 208, 209, 219, 235, 214, 213, 215, 223, 193, 196}), code);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
