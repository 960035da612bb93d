/*
 * Holds layout and timing settings for an ad element, read from a JSON object with a fixed
 * fallback for each key. The JSON constructor fills ten of the fields; scale and count are left at
 * their initial values there and can only change through their setters. Callers read the values
 * through getters. The scaled getters combine the minimum width or height with scale.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdConfig3 implements Serializable {

    /**
     * Each initializer equals the fallback the JSON constructor passes for the same field, so a
     * missing key and the no-argument constructor give the same value.
     */
    private long timeoutMillis = 500;
    private long intervalMillis = 100;
    private float cornerRadius = 15;
    private float minWidth = 10;
    private float minHeight = 10;
    private float spacing = 5;
    private float padding = 5;
    /**
     * Scale is never read from JSON and stays 0 until setScale is called. Any value below 0.01,
     * including negatives, makes the scaled getters return the plain minimums.
     */
    private float scale = 0;
    private float elevation = 30;
    /**
     * The JSON fallback for both maxima is -1, as it is here, unlike the positive defaults of the
     * other sizes.
     */
    private float maxWidth = -1;
    private float maxHeight = -1;
    /**
     * Count is not touched by the JSON constructor, so it stays 1 unless setCount is called.
     */
    private int count = 1;


    /**
     * Each lookup passes obj and the field's default, so a key absent from obj leaves that field
     * at its default value.
     */
    public AdConfig3(JSONObject obj) {
        timeoutMillis = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{44965, 196, 203, 194, 201, 192, 246, 196, 200, 213,
                201, 204, 203, 194, 236, 203, 209, 192, 215, 211, 196, 201}), obj, 500);
        intervalMillis = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{37511, 244, 247, 226, 226, 227, 212, 230, 234, 247,
                235, 238, 233, 224, 206, 233, 243, 226, 245, 241, 230, 235}), obj, 100);
        cornerRadius = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{50446, 111, 96, 105, 98, 107, 66, 107, 104, 122}),
                obj, 15);
        minWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{35416, 43, 40, 61, 61, 60}), obj, 10);
        minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{24764, 216, 213, 207, 200, 221, 210, 223, 217}),
                obj, 10);
        spacing = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{1251, 130, 141, 132, 143, 134, 161, 130, 128, 136}),
                obj, 5);
        padding = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{48914, 97, 98, 119, 119, 118, 80, 115, 113, 121}),
                obj, 5);
        elevation = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{6034, 225, 254, 251, 246, 247, 211, 252, 245, 254,
                247}), obj, 30);
        maxWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{1183, 243, 250, 249, 235, 222, 241, 248, 243, 250}),
                obj, -1);
        maxHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{58955, 57, 34, 44, 35, 63, 10, 37, 44, 39, 46}),
                obj, -1);
    }

    /**
     * Keeps every field at its initializer value.
     */
    public AdConfig3() {
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getPadding() {
        return padding;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public float getElevation() {
        return elevation;
    }

    public void setCount(int c) {
        count = c;
    }

    public int getCount() {
        return count;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getScaledHeight() {
        // Example: with minHeight 10 and scale 2 the result is 20, while with scale 0.005 it is 10
        // because the value is under the 0.01 cutoff.
        return scale < 0.01 ? minHeight : minHeight  * scale;
    }

    public float getScaledWidth() {
        return scale < 0.01 ? minWidth : minWidth  * scale;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getMaxWidth() {
        return maxWidth;
    }
}
