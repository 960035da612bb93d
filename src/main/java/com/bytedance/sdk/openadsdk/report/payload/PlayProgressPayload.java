/*
 * Collects a playback position, a percentage and a duration through setters and writes them as
 * three JSON fields; a field never set is written as zero.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class PlayProgressPayload implements JsonEnricher {

    private long position;

    private int percent;

    private long duration;

    public void setPosition(long position) {
        this.position = position;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void fillJson(JSONObject jsonObject) {
        // A null target is skipped. Otherwise the fields go in a fixed order, and the first
        // failing put prints its stack trace and returns, so a failure on the second key leaves
        // only the first one written.
        if (jsonObject == null) {
            return;
        }
        // 任一字段写入失败即停止
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{61146, 184, 175, 188, 188, 191, 168, 169, 133, 174, 179, 183, 191}), position);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{23164, 30, 9, 26, 26, 25, 14, 15, 35, 31, 19, 9, 18, 8}), percent);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{13064, 124, 103, 124, 105, 100, 87, 108, 125, 122, 105, 124, 97, 103, 102}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
