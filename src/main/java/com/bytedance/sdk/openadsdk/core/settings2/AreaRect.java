/*
 * Models an axis-aligned rectangle as a left/top corner plus width and height. It converts to and
 * from JSON, where position and size are each stored as a two-element array under its own key.
 * Static helpers compute the overlap area and the bounding union of two rectangles. A null
 * rectangle counts as zero area for the overlap, and union returns the other argument unchanged.
 * Fields are public and mutable.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaRect {
    public AreaRect(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Edges are excluded because the bounds are strict. For left 0 and width 10, x=5 is inside and
     * x=10 is not. A rectangle with non-positive width or height contains no point.
     */
    public boolean contains(double x, double y) {
        if (this.width <= 0 || this.height <= 0) {
            return false;
        }

        return x > this.left && x < this.left + this.width && y > this.top && y < this.top + this.height;
    }

    public static AreaRect fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONArray xyArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{6952,88,71,65,70,92}));
        JSONArray whArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{47656,91,65,82,77}));

        // Both arrays must have exactly two elements, otherwise null is returned.
        if (xyArray == null || xyArray.length() != 2 || whArray == null || whArray.length() != 2) {
            return null;
        }

        // Position is read as double but size with optInt, so a width of 10.7 becomes 10. A
        // non-numeric size entry becomes 0.
        return new AreaRect(xyArray.optDouble(0), xyArray.optDouble(1), whArray.optInt(0), whArray.optInt(1));
    }

    public static JSONObject toJson(AreaRect rect) {
        if (rect == null) {
            return null;
        }

        // JSONArray.put with a NaN or infinite double throws JSONException, which is logged here,
        // and null is returned.
        try {
            JSONObject json = new JSONObject();
            JSONArray xyArray = new JSONArray();
            xyArray.put(0, rect.left);
            xyArray.put(1, rect.top);
            String xyKey = decrypt_string.decrypt(new int[]{57549,189,162,164,163,185});
            json.put(xyKey, xyArray);

            JSONArray whArray = new JSONArray();
            whArray.put(0, rect.width);
            whArray.put(1, rect.height);
            String whKey = decrypt_string.decrypt(new int[]{50095,220,198,213,202});
            json.put(whKey, whArray);

            return json;
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{26690,58,39,35,49,59});
            String msg = decrypt_string.decrypt(new int[]{21144,242,235,247,246,162}) + e.getMessage();
            LogUtils.error(tag, msg);
            return null;
        }
    }

    /**
     * The overlap is the span between the larger left/top edges and the smaller right/bottom
     * edges. Example: (0,0,10,10) and (5,5,10,10) overlap from 5 to 10 on each axis, giving 25.
     */
    public static double intersectionArea(AreaRect r1, AreaRect r2) {
        if (r1 == null || r2 == null) {
            return 0;
        }
        double r1x1 = r1.left;
        double r1y1 = r1.top;
        double r1x2 = r1.left + r1.width;
        double r1y2 = r1.top + r1.height;

        double r2x1 = r2.left;
        double r2y1 = r2.top;
        double r2x2 = r2.left + r2.width;
        double r2y2 = r2.top + r2.height;

        double interLeft = Math.max(r1x1, r2x1);
        double interTop = Math.max(r1y1, r2y1);
        double interRight = Math.min(r1x2, r2x2);
        double interBottom = Math.min(r1y2, r2y2);

        double res = (interRight - interLeft) * (interBottom - interTop);

        // Disjoint rectangles can still give a positive product of two negative spans. For
        // example, (0,0,1,1) and (5,5,1,1) give (1-5)*(1-5)=16, so that case is zeroed. Rectangles
        // that only touch at an edge also give 0.
        if (r1y1 >= r2y2 || r1x2 <= r2x1 || r1y2 <= r2y1 || r1x1 >= r2x2) {
            res = 0.0;
        }

        return res;
    }

    /**
     * Returns the smallest rectangle covering both inputs, not the area of their union. When one
     * argument is null, the other is returned as the same instance.
     */
    public static AreaRect union(AreaRect r1, AreaRect r2) {
        if (r1 == null) {
            return r2;
        } else if (r2 == null) {
            return r1;
        }

        double r1x1 = r1.left;
        double r1y1 = r1.top;
        double r1x2 = r1.left + r1.width;
        double r1y2 = r1.top + r1.height;

        double r2x1 = r2.left;
        double r2y1 = r2.top;
        double r2x2 = r2.left + r2.width;
        double r2y2 = r2.top + r2.height;

        double interLeft = Math.min(r1x1, r2x1);
        double interTop = Math.min(r1y1, r2y1);
        double interRight = Math.max(r1x2, r2x2);
        double interBottom = Math.max(r1y2, r2y2);

        String format = decrypt_string.decrypt(new int[]{21481,145,216,211}) + interLeft + decrypt_string.decrypt(new int[]{40363,139,210,154,145}) + interTop + decrypt_string.decrypt(new int[]{61813,85,13,71,79}) + interRight + decrypt_string.decrypt(new int[]{57431,119,46,101,109}) + interBottom;
        String tag = decrypt_string.decrypt(new int[]{16939,83,78,74,88,82});
        LogUtils.log(tag, format);
        // Disjoint inputs still produce the covering box: (0,0,1,1) and (5,5,1,1) give (0,0,6,6).
        return new AreaRect(interLeft, interTop, Math.abs(interRight - interLeft), Math.abs(interBottom - interTop));
    }

    public double left;
    public double top;
    public double width;
    public double height;
}
