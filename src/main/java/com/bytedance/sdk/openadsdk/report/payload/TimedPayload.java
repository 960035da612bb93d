/*
 * Stores two longs and two ints from its setters and writes all four into a report JSON object in
 * declaration order: total, start, mode, flag; any value never set is written as zero.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TimedPayload implements JsonEnricher {

    private long total;

    private long start;

    private int mode;

    private int flag;

    public void setTotal(long total) {
        this.total = total;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void fillJson(JSONObject jsonObject) {
        // Null targets are skipped. Each put has its own try, so a failure stops the sequence
        // there: if the third put fails, the object keeps total and start but gets neither mode
        // nor flag.
        if (jsonObject == null) {
            return;
        }
        // 任一字段写入失败即停止
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{63758, 108, 123, 104, 104, 107, 124, 125, 81, 122, 103, 99, 107}), total);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{23108, 48, 43, 48, 37, 40, 27, 32, 49, 54, 37, 48, 45, 43, 42}), start);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{10559, 73, 93, 75, 75, 96, 76, 84, 86, 79, 96, 75, 70, 79, 90}), mode);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{31082, 25, 1, 3, 26, 53, 24, 15, 11, 25, 5, 4}), flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
