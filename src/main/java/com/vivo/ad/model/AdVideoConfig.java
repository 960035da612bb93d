/*
 * Holds timing, sizing and retry settings for a video-style ad read from one JSON object, plus an
 * optional nested AdListConfig. Time values are read as longs, ratios and offsets as floats, and
 * counts as ints. The class only stores these values and converts none of them. Fields are set
 * once in the constructor and read afterwards through getters.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVideoConfig implements Serializable {
    private int closeType = 0;
    private int maxRetry = 0;
    /**
     * Offsets and ratios have no range check.
     */
    private float offsetX;
    private float offsetY;
    private int playCount = 0;
    private float ratioHeight;
    private float ratioWidth;
    /**
     * Start and end times are kept as raw longs, with no unit conversion and no check that the end
     * comes after the start.
     */
    private long startTime;
    private long endTime;
    private long timeout;
    private long interval;
    private long delayTime;
    private long expireTime;
    /**
     * Null when the JSON has no nested object for it.
     */
    private AdListConfig extraConfig;

    public AdVideoConfig(JSONObject jSONObject) {
        // The long and float reads pass no default argument, unlike the int reads below, which
        // pass 0.
        this.startTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{61563, 24, 23, 16, 62, 3, 11, 20, 47, 18, 22, 30, 63, 18, 29, 29, 30, 9, 30, 21, 24, 30}), jSONObject);
        this.endTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{9035, 40, 36, 38, 59, 6, 34, 37, 4, 59, 42, 40, 34, 63, 50}), jSONObject);
        this.delayTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{33456, 211, 223, 221, 192, 231, 217, 212, 196, 216, 253, 209, 200}), jSONObject);
        this.expireTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{17981, 94, 82, 80, 77, 106, 84, 89, 73, 85, 112, 84, 83}), jSONObject);
        this.timeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{6279, 228, 232, 234, 247, 207, 226, 238, 224, 239, 243, 202, 230, 255}), jSONObject);
        this.interval = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{31090, 17, 29, 31, 2, 58, 23, 27, 21, 26, 6, 63, 27, 28}), jSONObject);
        this.ratioWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{19681, 130, 142, 140, 145, 178, 130, 128, 141, 132, 185, 172, 128, 153}), jSONObject);
        this.ratioHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{26683, 88, 84, 86, 75, 104, 88, 90, 87, 94, 99, 118, 82, 85}), jSONObject);
        this.offsetX = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{56447, 28, 16, 18, 15, 44, 28, 30, 19, 26, 38, 50, 30, 7}), jSONObject);
        this.offsetY = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{5749, 22, 26, 24, 5, 38, 22, 20, 25, 16, 44, 56, 28, 27}), jSONObject);
        // The nested object is optional. When it is absent, extraConfig stays null.
        JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{38802, 224, 251, 225, 249, 192, 247, 241, 230, 209, 253, 252, 246, 251, 230, 251, 253, 252}), jSONObject);
        if (object != null) {
            this.extraConfig = new AdListConfig(object);
        }
        // playCount, maxRetry and closeType default to 0, matching their field initialisers.
        this.playCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63905, 192, 197, 195, 226, 205, 200, 194, 202, 245, 201, 211, 196, 201, 206, 205, 197}), jSONObject, 0);
        this.maxRetry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16346, 187, 190, 184, 153, 181, 172, 191, 168, 153, 174, 182}), jSONObject, 0);
        this.closeType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63914, 201, 198, 197, 217, 207, 233, 198, 195, 201, 193, 226, 197, 222, 254, 194, 216, 207, 194, 197, 198, 206}), jSONObject, 0);
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getCloseType() {
        return this.closeType;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public long getInterval() {
        return this.interval;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public float getRatioWidth() {
        return this.ratioWidth;
    }

    public float getRatioHeight() {
        return this.ratioHeight;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public long getDelayTime() {
        return this.delayTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public AdListConfig getExtraConfig() {
        // May be null; callers must check before use.
        return this.extraConfig;
    }
}
