/*
 * Resolves a delimited path against the JSON object stored under one fixed key of the variable
 * map. lookup splits the path into segments, and lookupPath walks them recursively, handling one
 * segment per level and descending into nested objects. A segment can carry an integer index
 * between two marker characters, which selects an element of the JSONArray stored under the text
 * before the opening marker. A JSON null result is returned as Java null.
 */
package com.bytedance.adsdk.f.f.f.ast;

import android.text.TextUtils;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPathNode implements ExpressionNode {
    private final String path;

    public JsonPathNode(String str) {
        this.path = str;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public Object evaluate(Map<String, JSONObject> map) {
        // A null or empty map yields null without any lookup.
        if (map != null && map.size() > 0) {
            Object lookup = lookup(this.path,
                    map.get(decrypt_string.decrypt(new int[]{61696, 100, 101, 102, 97, 117, 108, 116, 95, 107, 101, 121})));
            if (lookup == JSONObject.NULL) {
                return null;
            }
            return lookup;
        }
        return null;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public ValueType getType() {
        return ValueKind.JSON_PATH;
    }

    public String toString() {
        return decrypt_string.decrypt(new int[]{20377, 207, 248, 235, 240, 248, 251, 245, 252, 215, 246, 253, 252, 185,
                194, 245, 240, 237, 252, 235, 248, 245, 234, 164}) + this.path + decrypt_string.decrypt(new int[]{61190, 91});
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public String describe() {
        return this.path;
    }

    public Object lookup(String str, JSONObject json) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return lookupPath(str.split(decrypt_string.decrypt(new int[]{48550, 250, 136})), 0, json);
    }

    private Object lookupPath(String[] parts, int index, JSONObject json) {
        // Missing segments, an index past the last segment, or a null current object all end the
        // walk with null.
        if (parts != null && parts.length > 0 && index < parts.length && json != null) {
            String str = parts[index];
            int indexOf = str.indexOf(decrypt_string.decrypt(new int[]{1420, 215}));
            int indexOf2 = str.indexOf(decrypt_string.decrypt(new int[]{3519, 226}));
            // Without an ordered pair of markers, the whole segment is used as a plain key.
            Object opt = (indexOf < 0 || indexOf2 < 0 || indexOf > indexOf2) ? json.opt(str) : null;
            if (indexOf >= 0 && indexOf2 >= 0 && indexOf <= indexOf2) {
                String substring = str.substring(0, indexOf);
                try {
                    // For example, a segment with prefix items and index 2 selects element 2 of
                    // the array under items. A non-numeric index prints the error and gives null,
                    // and a value that is not an array, or an index out of range, also gives null.
                    int parseInt = Integer.parseInt(str.substring(indexOf + 1, indexOf2));
                    Object opt2 = json.opt(substring);
                    opt = opt2 instanceof JSONArray ? ((JSONArray) opt2).opt(parseInt) : null;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // The final segment returns whatever it found, including strings and arrays.
            if (index == parts.length - 1) {
                return opt;
            }
            // A string found partway along the path is parsed as JSON text, so the path can reach
            // into serialized objects. If the string is not valid JSON, that raw string is
            // returned early and the remaining segments are ignored. An array found partway along
            // the path, without an index, ends the walk with null.
            if (opt instanceof String) {
                try {
                    return lookupPath(parts, index + 1, new JSONObject((String) opt));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return opt;
                }
            } else if (opt instanceof JSONObject) {
                return lookupPath(parts, index + 1, (JSONObject) opt);
            }
        }
        return null;
    }
}
