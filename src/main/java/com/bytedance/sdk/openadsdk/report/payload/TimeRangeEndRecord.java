/*
 * Holds a start and an end time set by the caller and writes both into JSON under decoded keys,
 * start first. If writing the start throws, the trace is printed and the end is not written; a
 * null object writes nothing.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * <p>
 * 一段时间的事件
 * </p>
 */
public class TimeRangeEndRecord implements JsonEnricher {

    private long startTime;
    private long endTime;

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void fillJson(final JSONObject json) {
        if (json == null) {
            return;
        }
        // The times go in exactly as set, and unset fields write 0.
        String startTimeKey = decrypt_string.decrypt(new int[]{13732, 198, 209, 194, 194, 193, 214, 215, 251, 208, 205, 201, 193});
        try {
            json.put(startTimeKey, startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{33908, 0, 27, 0, 21, 24, 43, 16, 1, 6, 21, 0, 29, 27, 26});
        try {
            json.put(endTimeKey, endTime);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
