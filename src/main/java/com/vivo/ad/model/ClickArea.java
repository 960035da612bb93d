/*
 * Holds an expected touch rectangle and a tolerance read from JSON, and checks whether a press and
 * release pair matches it. isInside turns the two points into a start position and a drag size,
 * then compares them with the stored left, top, right and bottom. A pair is accepted on an exact
 * match or when every component is within tolerance.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class ClickArea implements Serializable {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int tolerance;

    public ClickArea(JSONObject jsonObject) {
        left = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                55167, 12, 11, 30, 13, 11, 39
        }), jsonObject);
        top = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                60000, 19, 20, 1, 18, 20, 57
        }), jsonObject);
        right = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                42723, 148, 138, 135, 151, 139
        }), jsonObject);
        bottom = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                50850, 202, 199, 203, 197, 202, 214
        }), jsonObject);
        tolerance = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                12477, 201, 213, 207, 216, 206, 213, 210, 209, 217
        }), jsonObject);
    }

    /**
     * Objects.equals boxes the int arguments, which gives the same result as comparing them with
     * ==.
     */
    private boolean matchesExactly(int left, int top, int right, int bottom) {
        return Objects.equals(this.left, left) &&
                Objects.equals(this.top, top) &&
                Objects.equals(this.right, right) &&
                Objects.equals(this.bottom, bottom);
    }

    /**
     * All four absolute differences must be at most tolerance; with tolerance 2, a stored left of
     * 12 matches 10 but not 9.
     */
    private boolean matchesWithinTolerance(int left, int top, int right, int bottom) {
        int leftDiff = Math.abs(this.left - left);
        int topDiff = Math.abs(this.top - top);
        int rightDiff = Math.abs(this.right - right);
        int bottomDiff = Math.abs(this.bottom - bottom);
        return leftDiff <= tolerance &&
                topDiff <= tolerance &&
                rightDiff <= tolerance &&
                bottomDiff <= tolerance;
    }

    public boolean isInside(int aDownX, int aDownY, int aUpX, int aUpY) {
        // A release left of or above the press is rejected before any size is computed.
        if (aUpX < aDownX || aUpY < aDownY) {
            return false;
        }

        // right and bottom here are the drag's width and height, not coordinates. Down (10,20) and
        // up (110,70) give 100 and 50. Against stored values 12, 18, 100 and 52 with tolerance 2,
        // every difference is at most 2, so the result is true.
        int right = Math.abs(aUpX - aDownX);
        int bottom = Math.abs(aUpY - aDownY);

        return matchesExactly(aDownX, aDownY, right, bottom) ||
                matchesWithinTolerance(aDownX, aDownY, right, bottom);
    }
}
