/*
 * Writes a load attempt's start time, end time and integer result into JSON under decoded keys, in
 * that order. If a put throws, its trace is printed and the keys after it are skipped; a null
 * object is ignored.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LoadResultRecord implements JsonEnricher {
    private long startTime;
    private long endTime;
    private int result;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The int is written as given, and this class assigns no meaning to particular values.
     */
    public void setResult(final int result) {
        this.result = result;
    }

    @Override
    public void fillJson(final JSONObject json) {
        if (json == null) {
            return;
        }
        // Both times are written as given; nothing here derives a duration or checks their order.
        String startTimeKey = decrypt_string.decrypt(new int[]{26874, 140, 147, 158, 159, 149, 165, 137, 142, 155, 136, 142, 165, 158, 143, 136, 155, 142, 147, 149, 148});
        try {
            json.put(startTimeKey, startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{19605, 227, 252, 241, 240, 250, 202, 246, 244, 246, 253, 240, 202, 230, 252, 239, 240});
        try {
            json.put(endTimeKey, endTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String resultKey = decrypt_string.decrypt(new int[]{23112, 33, 59, 23, 41, 61, 60, 39, 23, 56, 36, 41, 49});
        try {
            json.put(resultKey, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
