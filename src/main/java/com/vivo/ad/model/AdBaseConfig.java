/*
 * Holds five integer settings read from one JSON object and answers simple yes/no questions about
 * them. AdDetailConfig, AdNativeConfig and AdRewardConfig each run this constructor first on the
 * same object, then read their own keys. The class has no setters, so the values are fixed once
 * the constructor returns.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBaseConfig implements Serializable {
    private int priority;
    private int enabled;
    private int mode;
    private int interval;
    private int status;

    public AdBaseConfig(JSONObject jSONObject) {
        // Each key is built at run time by decrypt_string.decrypt. The last argument is the
        // default, so enabled, status and priority start at 0 and interval and mode start at 2.
        this.enabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30358, 229, 254, 249, 225, 194, 239, 230, 243}), jSONObject, 0);
        this.interval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55113, 57, 38, 57, 60, 57, 26, 33, 38, 62, 29, 32, 36, 44}), jSONObject, 2);
        this.mode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31838, 46, 49, 46, 43, 46, 29, 50, 55, 61, 53, 12, 63, 48, 57, 59}), jSONObject, 2);
        this.status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42181, 182, 173, 170, 178, 134, 169, 170, 182, 160, 135, 177, 171}), jSONObject, 0);
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2812, 140, 157, 137, 143, 153, 170, 149, 152, 153, 147}), jSONObject, 0);
    }

    public int getPriority() {
        return this.priority;
    }

    public int getInterval() {
        // Negative intervals are clamped to zero, e.g. -3 becomes 0 while 5 stays 5. The
        // getCappedCount methods in subclasses use this as their upper bound.
        return Math.max(this.interval, 0);
    }

    public boolean isModeTwo() {
        return this.mode == 2;
    }

    public boolean isStatusOne() {
        return this.status == 1;
    }

    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled, so the default 0 means disabled.
        return this.enabled == 1;
    }
}
