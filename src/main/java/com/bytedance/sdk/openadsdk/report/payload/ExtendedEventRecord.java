/*
 * Writes a caller-filled event record into JSON: id, timestamp, duration, code, label and extra
 * under decoded keys, then the video details added by BaseVideoReport.fillVideoInfo. The keys are
 * written in that order, and a failing put prints its trace and stops the method. As a result,
 * fillVideoInfo runs only after all six fields went in.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 详细事件
 */
public class ExtendedEventRecord extends BaseVideoReport {
    private String id;

    private long timestamp;

    private long duration;

    private int code;

    private String label;

    private String extra;

    public void setId(final String id) {
        this.id = id;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setExtra(final String extra) {
        this.extra = extra;
    }

    @Override
    public void fillJson(final JSONObject json) {
        // A null object is skipped entirely, including the video details.
        if (json == null) {
            return;
        }
        String idKey = decrypt_string.decrypt(new int[]{27687, 87, 85, 66, 75, 72, 70, 67, 120, 82, 85, 75});
        try {
            // A null id, label or extra makes org.json remove that key instead of storing null, so
            // the JSON may lack it.
            json.put(idKey, id);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        String timestampKey = decrypt_string.decrypt(new int[]{37813, 197, 199, 208, 217, 218, 212, 209, 234, 198, 220, 207, 208});
        try {
            json.put(timestampKey, timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String durationKey = decrypt_string.decrypt(new int[]{19817, 5, 6, 8, 13, 54, 29, 0, 4, 12});
        try {
            json.put(durationKey, duration);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String codeKey = decrypt_string.decrypt(new int[]{19423, 186, 173, 173, 176, 173, 128, 188, 176, 187, 186});
        try {
            json.put(codeKey, code);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String labelKey = decrypt_string.decrypt(new int[]{52334, 11, 28, 28, 1, 28, 49, 3, 11, 29, 29, 15, 9, 11});
        try {
            json.put(labelKey, label);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String extraKey = decrypt_string.decrypt(new int[]{56418, 7, 16, 16, 13, 16, 61, 15, 7, 17, 17, 3, 5, 7, 61, 17, 7, 16, 20, 7, 16});
        try {
            // If putting extra fails, fillVideoInfo is skipped; a failure inside fillVideoInfo is
            // printed and leaves the fields already written in place.
            json.put(extraKey, extra);
            fillVideoInfo(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
