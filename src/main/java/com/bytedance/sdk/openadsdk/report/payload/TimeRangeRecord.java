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

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    /**
     * Writes start time, then end time. If the start put fails, the end is skipped. Nothing checks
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
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
