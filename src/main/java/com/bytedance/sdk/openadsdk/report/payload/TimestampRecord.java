/*
 * Writes one caller-set timestamp into a JSON object under a decoded key; a null object is skipped
 * and a failing put only prints its trace.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import com.bytedance.sdk.openadsdk.event.JsonEnricher;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TimestampRecord implements JsonEnricher {

    /**
     * Defaults to 0, which is what gets written if setTimestamp is never called.
     */
    private long timestamp;

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void fillJson(final JSONObject json) {
        if (json == null) {
            return;
        }
        String timestampKey = decrypt_string.decrypt(new int[]{49924, 114, 109, 96, 97, 107, 91, 103, 101, 103, 108, 97, 91, 119, 109, 126, 97});
        try {
            json.put(timestampKey, timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
