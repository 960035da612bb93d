/*
 * Builds a one-level lookup table from a JSONObject, so callers can read nested values with one
 * composite string key. The constructor only stores the object. flatten must run before get or
 * hasKey can return anything, because both read only the map that flatten fills. flatten walks the
 * top-level keys and, by key name and value type, stores each value as is, one level down, per
 * array element, or (for one key whose value is JSON text) parses it and goes deeper, handing one
 * child object to flattenNested. Composite keys join their parts with a string returned by
 * decrypt_string.decrypt.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlatJsonMap {

    /**
     * Source object, read only by flatten; if it is null, flatten throws a NullPointerException at
     * keys().
     */
    private JSONObject mJsonObject;

    //平铺数据
    private HashMap<String, Object> mHashmap = new HashMap<>();

    public FlatJsonMap(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    /**
     * Returns null for any key that flatten has not stored, including every key when flatten has
     * not been called yet.
     */
    public Object get(String key) {
        if (mHashmap.containsKey(key)) {
            return mHashmap.get(key);
        }

        return null;
    }

    public boolean hasKey(String key) {
        return mHashmap.containsKey(key);
    }

    /**
     * Entries with the same composite key overwrite each other, last write wins, so a literal
     * top-level key equal to a built composite key can collide. Calling flatten again re-puts the
     * same entries.
     */
    public void flatten() {
        Iterator<String> iterator = mJsonObject.keys();
        while (iterator.hasNext()) {
            final String next = iterator.next();
            final Object val = mJsonObject.opt(next);

            // For this key, an array of objects is stored per element: each field goes under
            // key+sep+index+sep+field, e.g. [{"x":1},{"y":2}] gives entries for index 0/x and 1/y.
            // Non-object elements are skipped because optJSONObject returns null for them, and a
            // non-array value stores nothing.
            String arrayKey = decrypt_string.decrypt(new int[]{9310, 55, 51, 63, 57, 59});
            if (TextUtils.equals(arrayKey, next)) {
                if (val instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) val).length(); ++i) {
                        JSONObject tmp = ((JSONArray) val).optJSONObject(i);
                        if (tmp != null) {
                            final Iterator<String> inner_iterator = tmp.keys();
                            while (inner_iterator.hasNext()) {
                                final String inner_it = inner_iterator.next();
                                final Object inner_obj = tmp.opt(inner_it);
                                mHashmap.put(next + decrypt_string.decrypt(new int[]{3747, 141}) + i + decrypt_string.decrypt(new int[]{3747, 141}) + inner_it, inner_obj);
                            }
                        }
                    }
                }
                // Skips the branches below, so the raw array is never also stored under the bare
                // key.
                continue;
            }

            // This key's value must be a JSON string. A non-string value stores nothing, and
            // malformed text is caught below before any put, so it also stores nothing.
            String nestedDatakey = decrypt_string.decrypt(new int[]{30501, 65, 92, 75, 68, 72, 76, 70, 122, 70, 87, 64, 68, 81, 76, 83, 64});
            if (TextUtils.equals(nestedDatakey, next)) {
                if (val instanceof String) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) val);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            final Object tmp_val = jsonObject.opt(key);
                            // Arrays are expanded per index as key+sep+child+sep+i, except under
                            // the two excluded names, whose arrays fall through to the last branch
                            // and are stored whole.
                            if (tmp_val instanceof JSONArray && !TextUtils.equals(key, decrypt_string.decrypt(new int[]{61492, 71, 92, 91, 70, 64, 107, 68, 92, 70, 85, 71, 81}))
                                    && !TextUtils.equals(key, decrypt_string.decrypt(new int[]{24901, 41, 42, 43, 34, 26, 53, 45, 55, 36, 54, 32}))) {
                                for (int i = 0; i < ((JSONArray) tmp_val).length(); ++i) {
                                    mHashmap.put(next + decrypt_string.decrypt(new int[]{3747, 141}) + key + decrypt_string.decrypt(new int[]{3747, 141}) + i, ((JSONArray) tmp_val).opt(i));
                                }
                            } else if (tmp_val instanceof JSONObject && TextUtils.equals(key, decrypt_string.decrypt(new int[]{57907, 80, 92, 70, 67, 92, 93}))) {

                                // Only this named child object is spread one level, as
                                // key+sep+child+sep+field.
                                Iterator<String> keys_inner = ((JSONObject) tmp_val).keys();
                                while (keys_inner.hasNext()) {
                                    final String key_inner = keys_inner.next();
                                    final Object val_inner = ((JSONObject) tmp_val).opt(key_inner);
                                    mHashmap.put(next + decrypt_string.decrypt(new int[]{3747, 141}) + key + decrypt_string.decrypt(new int[]{3747, 141}) + key_inner, val_inner);
                                }
                            } else if (tmp_val instanceof JSONObject && TextUtils.equals(key, decrypt_string.decrypt(new int[]{60570, 246, 243, 236, 255, 197, 232, 245, 245, 247, 197, 254, 251, 238, 251}))) {
                                flattenNested(next, key, tmp_val);
                            } else {
                                // Scalars and any other objects or arrays are stored whole under
                                // key+sep+child.
                                mHashmap.put(next + decrypt_string.decrypt(new int[]{3747, 141}) + key, tmp_val);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (val instanceof JSONObject) {
                JSONObject tmp = (JSONObject) val;
                if (tmp != null) {
                    final Iterator<String> inner_iterator = tmp.keys();
                    while (inner_iterator.hasNext()) {
                        final String inner_it = inner_iterator.next();
                        final Object inner_obj = tmp.opt(inner_it);
                        mHashmap.put(next + decrypt_string.decrypt(new int[]{3747, 141}) + inner_it, inner_obj);
                    }
                }
            } else {
                // Scalars, arrays and JSONObject.NULL values are kept under the bare top-level
                // key.
                mHashmap.put(next, val);
                if (val instanceof String) {
                    mHashmap.put(next, val);
                }
            }
        }
    }

    /**
     * Writes nextKey+sep+childKey+sep+field for every field of childObj. One named array field is
     * instead expanded per element as ...+field+sep+index+sep+innerField, skipping non-object
     * elements. The caller must pass a JSONObject, since the cast is unchecked.
     */
    private void flattenNested(String nextKey, String childKey, Object childObj) {
        Iterator<String> innerDataKeys = ((JSONObject) childObj).keys();
        while (innerDataKeys.hasNext()) {
            final String innerDataKey = innerDataKeys.next();
            final Object innerDataKeyVal = ((JSONObject) childObj).opt(innerDataKey);
            if (innerDataKeyVal instanceof JSONArray && TextUtils.equals(innerDataKey, decrypt_string.decrypt(new int[]{13952, 240, 242, 239, 228, 245, 227, 244, 223, 233, 238, 230, 239, 243}))) {
                for (int i = 0; i < ((JSONArray) innerDataKeyVal).length(); ++i) {
                    JSONObject tmp = ((JSONArray) innerDataKeyVal).optJSONObject(i);
                    if (tmp == null) {
                        continue;
                    }
                    final Iterator<String> inner_nested_iterator = tmp.keys();
                    while (inner_nested_iterator.hasNext()) {
                        final String inner_net_itr = inner_nested_iterator.next();
                        final Object inner_net_obj = tmp.opt(inner_net_itr);
                        mHashmap.put(nextKey + decrypt_string.decrypt(new int[]{6129, 223}) + childKey + decrypt_string.decrypt(new int[]{6129, 223}) + innerDataKey + decrypt_string.decrypt(new int[]{6129, 223}) + i + decrypt_string.decrypt(new int[]{6129, 223}) + inner_net_itr, inner_net_obj);
                    }
                }
            } else {
                mHashmap.put(nextKey + decrypt_string.decrypt(new int[]{6129, 223}) + childKey + decrypt_string.decrypt(new int[]{6129, 223}) + innerDataKey, innerDataKeyVal);
            }
        }
    }

}
