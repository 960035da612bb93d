/*
 * Pairs a name with a timestamp, both fixed at construction since there are no setters, and writes
 * them into JSON followed by the video details from BaseVideoReport.fillVideoInfo. If the name
 * cannot be put, the method returns early, so neither the timestamp nor the video details are
 * written.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * <p>
 * 命名时间戳记录：一个时间戳事件
 * </p>
 */
public class NamedTimestampRecord extends BaseVideoReport {

    private String name;
    private long timestamp;


    /**
     * @param name      时间戳名称。
     * @param timestamp 时间戳。
     */
    public NamedTimestampRecord(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        String nameKey = decrypt_string.decrypt(new int[]{9358, 254, 252, 235, 226, 225, 239, 234, 209, 251, 252, 226});
        try {
            // A null name makes org.json drop the key rather than store null.
            json.put(nameKey, name);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String timestampKey = decrypt_string.decrypt(new int[]{7865, 201, 203, 220, 213, 214, 216, 221, 230, 202, 208, 195, 220});
        try {
            json.put(timestampKey, timestamp);
            fillVideoInfo(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
