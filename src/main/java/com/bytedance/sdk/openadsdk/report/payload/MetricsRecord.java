/*
 * Collects a begin time, end time, status and count and writes them into JSON under decoded keys
 * in that order. The fields are public as well as settable, so callers may assign them directly,
 * and fillJson reads whatever values they hold when it runs. A throwing put prints its trace and
 * skips the keys after it.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 指标记录
 */
public class MetricsRecord implements JsonEnricher {
    /**
     * 开始时间
     */
    public long beginTime;
    public long endTime;
    public int status;
    /**
     * Starts at 0, so a record whose count was never set still writes 0.
     */
    public int count = 0;

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
    }


    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    @Override
    public void fillJson(final JSONObject json) {
        // A null target writes nothing and throws nothing.
        if (json == null) {
            return;
        }
        String beginTimeKey = decrypt_string.decrypt(new int[]{2921, 29, 6, 29, 8, 5, 54, 13, 28, 27, 8, 29, 0, 6, 7});
        try {
            json.put(beginTimeKey, beginTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{44651, 9, 30, 13, 13, 14, 25, 24, 52, 31, 2, 6, 14});
        try {
            json.put(endTimeKey, endTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String statusKey = decrypt_string.decrypt(new int[]{64638, 28, 12, 27, 31, 21, 33, 12, 27, 31, 13, 17, 16});
        try {
            json.put(statusKey, status);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        // The count goes last, so it is the first value lost if an earlier put fails.
        String countKey = decrypt_string.decrypt(new int[]{38914, 116, 107, 102, 103, 109, 93, 96, 99, 97, 105, 119, 114});
        try {
            json.put(countKey, count);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
