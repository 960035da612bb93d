/*
 * Describes a named span with a start time, a duration and an end time, each set separately, and
 * writes them into JSON in that order. It then appends the video details from
 * BaseVideoReport.fillVideoInfo. A failing put prints its trace and ends the method, so later keys
 * and the video details are skipped.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 一段事件
 */
public class NamedTimingRecord extends BaseVideoReport {
    private String name;
    private long startTime;
    private long duration;
    private long endTime;

    public void setName(final String name) {
        this.name = name;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stored as given and not computed from startTime and endTime, so the caller keeps the three
     * consistent.
     */
    public void setDuration(final long duration) {
        this.duration = duration;
    }

    /**
     * Only endTime has a getter, so it is the one field callers can read back after setting it.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void fillJson(final JSONObject json) {
        if (json == null) {
            return;
        }
        String nameKey = decrypt_string.decrypt(new int[]{32872, 24, 26, 13, 4, 7, 9, 12, 55, 29, 26, 4});
        try {
            json.put(nameKey, name);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String startTimeKey = decrypt_string.decrypt(new int[]{1067, 91, 89, 78, 71, 68, 74, 79, 116, 88, 66, 81, 78});
        try {
            json.put(startTimeKey, startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String durationKey = decrypt_string.decrypt(new int[]{42906, 246, 245, 251, 254, 197, 238, 243, 247, 255});
        try {
            json.put(durationKey, duration);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{12377, 53, 54, 58, 56, 53, 6, 58, 56, 58, 49, 60});
        try {
            json.put(endTimeKey, endTime);
            fillVideoInfo(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
