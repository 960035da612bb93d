/*
 * Turns a JSON description into a LayoutNode holding a tag, scale, timeout, offset, text and a
 * list of LayoutChild entries, each with an id, width, name, type, height, y, label, delay,
 * padding and an optional value. The static parse overloads funnel into the three-argument one:
 * the string form builds a JSONObject, the two-argument form passes a null parent, and each
 * element of the children array is handed to LayoutChild.parse. Offset and per-child delay strings
 * are first run through ExpressionEvaluator against the widget's data, so the widget must be
 * non-null. For two child types, sizes and padding are converted from dp to pixels using the
 * widget view's context.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.JsonUtils;
import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutNode {

    /**
     * Stays null when the JSON has no children array; entries can be null where an array element
     * is not a JSON object, since LayoutChild.parse returns null for a null input.
     */
    private List<LayoutChild> children;
    private long timeout;
    private long offset;
    /**
     * Holds -1 when the JSON carries the special keyword instead of a number, and 0 when the text
     * cannot be parsed as a float.
     */
    private float scale;
    private String tag;
    private String text;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public List<LayoutChild> getChildren() {
        return children;
    }

    public void setChildren(List<LayoutChild> children) {
        this.children = children;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns null for null or empty text and for text that is not valid JSON; the parse error is
     * only printed, so callers see no exception.
     */
    public static LayoutNode parse(String data, BaseWidget widget) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            return parse(jsonObject, widget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LayoutNode parse(JSONObject jsonObject, BaseWidget widget) {
        return parse(jsonObject, null, widget);
    }

    /**
     * Fields absent from the JSON fall back to the org.json defaults: empty strings from optString
     * and 0 for the timeout. When parent is non-null it is merged into every child object through
     * JsonUtils.merge before that child is parsed; the two-argument overload always passes null,
     * so no merge happens there. Throws NullPointerException if widget is null, since its data is
     * read for the offset.
     */
    public static LayoutNode parse(JSONObject jsonObject, JSONObject parent, BaseWidget widget) {
        if (jsonObject == null) {
            return null;
        }
        LayoutNode child = new LayoutNode();
        child.setTag(jsonObject.optString(decrypt_string.decrypt(new int[]{7449, 118, 107, 125, 124, 107, 112, 119, 126 })));
        String sScale = jsonObject.optString(decrypt_string.decrypt(new int[]{45294, 130, 129, 129, 158 }));
        // A missing key gives an empty string, which Float.parseFloat rejects, so scale becomes 0;
        // for example "1.5" gives 1.5f, the keyword gives -1 and "abc" gives 0.
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{35667, 58, 61, 53, 58, 61, 58, 39, 54 }), sScale)) {
            child.setScale(-1);
        } else {
            try {
                child.setScale(Float.parseFloat(sScale));
            } catch (NumberFormatException e) {
                child.setScale(0);
            }
        }

        child.setTimeout(jsonObject.optLong(decrypt_string.decrypt(new int[]{1208, 220, 205, 202, 217, 204, 209, 215, 214 }), 0));
        String offsetValue = jsonObject.optString(decrypt_string.decrypt(new int[]{17346, 177, 182, 163, 176, 182, 134, 167, 174, 163, 187 }));
        // The raw offset text is treated as an expression over the widget's data before parsing,
        // and 0 is passed as the fallback to PrimitiveParser.parseLong.
        offsetValue = ExpressionEvaluator.evaluate(offsetValue, widget.getData());
        child.setOffset(PrimitiveParser.parseLong(offsetValue, 0));

        child.setText(jsonObject.optString(decrypt_string.decrypt(new int[]{43796, 120, 123, 123, 100, 89, 123, 112, 113 })));

        JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{21406, 255, 240, 247, 243, 255, 234, 241, 236, 237 }));
        if (jsonArray != null) {
            List<LayoutChild> childrenList = new ArrayList<>();
            // Each array element is parsed on its own in array order, so the children list keeps
            // the JSON order.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonChild = jsonArray.optJSONObject(i);
                if(parent!=null){
                    JsonUtils.merge(parent,jsonChild);
                }
                childrenList.add(LayoutChild.parse(jsonChild, widget));
            }
            child.setChildren(childrenList);
        }
        return child;
    }

    /**
     * One entry of a layout node's children array; its height and y slots hold colors, pixel sizes
     * or raw numbers depending on type, as decided in parse.
     */
    public static class LayoutChild {
        private long id;
        private float width;
        private float height;
        private float y;
        /**
         * Stays null when the padding array is missing or empty.
         */
        private float[] padding;
        private String type;
        private String name;
        private long delay;
        private String label;
        private String value;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float[] getPadding() {
            return padding;
        }

        public void setPadding(float[] padding) {
            this.padding = padding;
        }

        public String getLabel() {
            return label;
        }
        public String getValue() {
            return value;
        }
        public void setValue(String value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Returns null for a null object. The widget supplies both the data for expression
         * evaluation and, through its view, the Context used for dp conversion; a widget without a
         * view leaves context null, which sends the two dp types to the raw branch below and skips
         * padding conversion.
         */
        public static LayoutChild parse(JSONObject jsonObject, BaseWidget widget) {
            if (jsonObject == null) {
                return null;
            }
            LayoutChild child = new LayoutChild();
            child.setId(jsonObject.optLong(decrypt_string.decrypt(new int[]{7237, 33, 48, 55, 36, 49, 44, 42, 43 })));
            String sWidth = jsonObject.optString(decrypt_string.decrypt(new int[]{27498, 6, 5, 5, 26 }));

            // Same rule as the node scale: the keyword gives -1, unparseable or missing text gives
            // 0.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{41775, 70, 65, 73, 70, 65, 70, 91, 74 }), sWidth)) {
                child.setWidth(-1);
            } else {
                try {
                    child.setWidth(Float.parseFloat(sWidth));
                } catch (NumberFormatException e) {
                    child.setWidth(0);
                }
            }

            child.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{43558, 74, 73, 73, 86, 107, 73, 66, 67 })));
            child.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{25632, 84, 89, 80, 69 })));
            // The value field is read only for one specific type; for all others it stays null.
            if(TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{519, 117, 110, 119, 119, 107, 98 }))){
                child.setValue(jsonObject.optString(decrypt_string.decrypt(new int[]{64862, 44, 55, 46, 46, 50, 59, 29, 49, 50, 49, 44 })));
            }
            View view = widget.getView();
            Context context = null;
            if (view != null) {
                context = view.getContext();
            }
            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{12959, 253, 254, 252, 244, 248, 237, 240, 234, 241, 251, 220, 240, 243, 240, 237 }))) {
                // Both values are parsed as colors for this type
                String gradientY = jsonObject.optString(decrypt_string.decrypt(new int[]{22853, 51, 36, 41, 48, 32, 17, 42 }));
                gradientY = ExpressionEvaluator.evaluate(gradientY, widget.getData());
                // Only the y text passes through ExpressionEvaluator; the height text is parsed as
                // a color directly. The int colors are stored in the float height and y fields.
                int height = ValueParser.parseColor(jsonObject.optString(decrypt_string.decrypt(new int[]{8527, 57, 46, 35, 58, 42, 9, 61, 32, 34 })));
                int y = ValueParser.parseColor(gradientY);
                child.setHeight(height);
                child.setY(y);
            } else if ((TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{1949, 233, 239, 252, 243, 238, 241, 252, 233, 248, 197 })) ||
                    TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{63379, 231, 225, 242, 253, 224, 255, 242, 231, 246, 202 }))) &&
                    context != null) {
                // These types take density-independent values
                try {
                    // optDouble yields NaN for a missing key. If conversion throws, the error is
                    // logged and height and y keep their defaults of 0.
                    float sHeight = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{8527, 57, 46, 35, 58, 42, 9, 61, 32, 34 }));
                    float sY = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{22853, 51, 36, 41, 48, 32, 17, 42 }));
                    sHeight = DensityUtils2.dpToPx(context, sHeight);
                    sY = DensityUtils2.dpToPx(context, sY);
                    child.setHeight(sHeight);
                    child.setY(sY);
                } catch (Exception e) {
                    Log.e(decrypt_string.decrypt(new int[]{41806, 47, 32, 39, 35, 47, 58, 39, 33, 32 }), decrypt_string.decrypt(new int[]{62187, 138, 133, 130, 134, 138, 159, 130, 132, 133, 203 }));
                }
            } else {
                // Any other type, or a dp type without a context, stores the JSON numbers
                // unconverted, NaN when absent.
                child.setHeight((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{8527, 57, 46, 35, 58, 42, 9, 61, 32, 34 })));
                child.setY((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{22853, 51, 36, 41, 48, 32, 17, 42 })));
            }

            child.setLabel(jsonObject.optString(decrypt_string.decrypt(new int[]{12235, 162, 165, 191, 174, 185, 187, 164, 167, 170, 191, 164, 185 })));
            // Like the node offset, the delay text is evaluated against the widget's data, then
            // parsed with 0 as the fallback.
            String delay = jsonObject.optString(decrypt_string.decrypt(new int[]{55636, 39, 32, 53, 38, 32, 16, 49, 56, 53, 45 }));
            delay = ExpressionEvaluator.evaluate(delay,widget.getData());
            Log.d(decrypt_string.decrypt(new int[]{25067, 191, 170, 172 }),decrypt_string.decrypt(new int[]{59804, 255, 238, 249, 253, 232, 249, 221, 242, 245, 241, 253, 232, 245, 243, 242, 209, 243, 248, 249, 240, 166, 188 }));
            child.setDelay(PrimitiveParser.parseLong(delay,0));
            JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{1414, 240, 231, 234, 243, 227, 245 }));
            if (jsonArray != null && jsonArray.length() > 0) {
                float[] floats = new float[jsonArray.length()];
                // Uses the same type and context test as the size branch above, so padding is
                // converted only where sizes were eligible for conversion; non-numeric entries
                // become NaN through optDouble.
                if ((TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{1949, 233, 239, 252, 243, 238, 241, 252, 233, 248, 197 })) ||
                        TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{63379, 231, 225, 242, 253, 224, 255, 242, 231, 246, 202 }))) &&
                        context != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float paddingF = (float) jsonArray.optDouble(i);
                        paddingF = DensityUtils2.dpToPx(context, paddingF);
                        floats[i] = paddingF;
                    }
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        floats[i] = (float) jsonArray.optDouble(i);
                    }
                }
                child.setPadding(floats);
            }

            return child;
        }
    }
}
