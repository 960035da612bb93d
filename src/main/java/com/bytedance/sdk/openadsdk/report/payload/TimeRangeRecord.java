package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * <p>
 * 一段时间的事件
 * </p>
 */
public class TimeRangeRecord implements JsonEnricher {

    private long startTime;
    private long endTime;
    private int count;

    /** The key of the load report's count of loads, a plain name. */
    static final String KEY_COUNT = "count";

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    /**
     * Writes start time, then end time and count. If the start put fails, the end is skipped. Nothing checks
     * that the end is not before the start.
     */
    @Override
    public void fillJson(final JSONObject json) {
        if (json == null) {
            return;
        }
        String startTimeKey = decrypt_string.decrypt(new int[]{11147, 233, 254, 237, 237, 238, 249, 248, 212, 255, 226, 230, 238});
        try {
            json.put(startTimeKey, startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{51436, 152, 131, 152, 141, 128, 179, 136, 153, 158, 141, 152, 133, 131, 130});
        try {
            json.put(endTimeKey, endTime);
            json.put(KEY_COUNT, count);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
