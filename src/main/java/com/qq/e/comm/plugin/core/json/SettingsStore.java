/*
 * Stores settings in a JSON object, both as top-level keys and as values grouped two levels deep.
 * A fixed top-level key holds one object per group, and each group object maps keys to values.
 * getNested reads along that path and returns null if any level is missing. putNested creates any
 * missing level before it writes or removes a value.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class SettingsStore extends JsonHolder {

    SettingsStore() {
        super();
    }

    SettingsStore(String str) {
        super(str);
    }

    Object get(String name) {
        return data.opt(name);
    }

    Object getNested(String name, String group) {
        // optJSONObject returns null both when the key is absent and when its value is not an
        // object, so either case ends in a null result.
        JSONObject main = data.optJSONObject(decrypt_string.decrypt(new int[]{60213, 69, 70}));
        JSONObject obj = null;
        if (main != null) {
            obj = main.optJSONObject(group);
        }
        return obj != null ? obj.opt(name) : null;
    }

    /**
     * putOpt skips null names and values, so use putNested with null to remove a grouped key.
     */
    void put(String name, Object value) {
        try {
            data.putOpt(name, value);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{63295, 122, 71, 92, 90, 79, 75, 86, 80, 81, 31, 72, 87, 86, 83, 90, 31, 74, 79, 91, 94, 75, 90, 31, 76, 90, 75, 75, 86, 81, 88}));
        }
    }

    // Stores the value under a group object, removing it when the value is null.
    void putNested(String key, Object obj, String group) {
        String main = decrypt_string.decrypt(new int[]{33099, 59, 56});
        try {
            // This local variable shadows the field. From here on, data refers to the grouping
            // object, while this.data is the root.
            JSONObject data = this.data.optJSONObject(main);
            // If the top-level value exists but is not an object, it is replaced by a new empty
            // object, and any value it held is lost.
            if (data == null) {
                data = new JSONObject();
                this.data.putOpt(main, data);
            }
            JSONObject subData = data.optJSONObject(group);
            if (subData == null) {
                subData = new JSONObject();
                data.putOpt(group, subData);
            }
            // When the value is null, the key is removed. Any group or top-level objects created
            // above remain in place even if they are empty.
            if (obj == null) {
                subData.remove(key);
            } else {
                subData.putOpt(key, obj);
            }
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{57370, 95, 98, 121, 127, 106, 110, 115, 117, 116, 58, 109, 114, 115, 118, 127, 58, 111, 106, 126, 123, 110, 127, 58, 105, 127, 110, 110, 115, 116, 125}));
        }
    }

}
