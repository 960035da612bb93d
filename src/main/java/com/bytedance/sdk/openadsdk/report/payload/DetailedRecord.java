/*
 * Holds start and end times, a code, a duration and a label set by the caller, and writes them
 * into a JSON object under decoded keys in a fixed order. Each put has its own try, and if one
 * throws, the trace is printed and the later keys are skipped. The output may therefore hold only
 * a prefix of the fields.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DetailedRecord implements JsonEnricher {
    private long startTime;
    private long endTime;
    private int duration;
    private int code;
    private String label;

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    /**
     * Despite its name, this setter stores its argument in duration, which fillJson writes under
     * the fourth key.
     */
    public void setCount(final int duration) {
        this.duration = duration;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public void fillJson(final JSONObject json) {
        // A null target is ignored, so nothing is written and no exception escapes.
        if (json == null) {
            return;
        }
        String startTimeKey = decrypt_string.decrypt(new int[]{25193, 11, 28, 15, 15, 12, 27, 26, 54, 29, 0, 4, 12});
        try {
            json.put(startTimeKey, startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String endTimeKey = decrypt_string.decrypt(new int[]{28494, 58, 33, 58, 47, 34, 17, 42, 59, 60, 47, 58, 39, 33, 32});
        try {
            json.put(endTimeKey, endTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String codeKey = decrypt_string.decrypt(new int[]{46060, 137, 158, 158, 131, 158, 179, 143, 131, 136, 137});
        try {
            json.put(codeKey, code);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String durationKey = decrypt_string.decrypt(new int[]{49601, 164, 185, 181, 179, 160, 158, 164, 179, 179, 174, 179, 158, 162, 174, 165, 164});
        try {
            json.put(durationKey, duration);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        // With org.json, a null label removes the key rather than storing a null value.
        String labelKey = decrypt_string.decrypt(new int[]{32469, 176, 167, 167, 186, 167, 138, 184, 176, 166, 166, 180, 178, 176});
        try {
            json.put(labelKey, label);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
