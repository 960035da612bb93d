/*
 * Adds plain get and put by key on top of the JsonHolder's JSON object, for subclasses such as the
 * default config.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;

class JsonConfig extends JsonHolder {

    JsonConfig() {
        super();
    }

    JsonConfig(String str) {
        super(str);
    }

    Object get(String name) {
        // opt returns null when the key is absent, so callers cannot tell a missing key from a
        // stored null.
        return data.opt(name);
    }

    void put(String name, Object value) {
        try {
            // putOpt does nothing when the name or the value is null, so put with a null value
            // leaves any existing entry in place.
            data.putOpt(name, value);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{60480, 5, 56, 35, 37, 48, 52, 41, 47, 46, 96, 55, 40, 41, 44, 37, 96, 53, 48, 36, 33, 52, 37, 96, 51, 37, 52, 52, 41, 46, 39}));
        }
    }

    @Override
    public String toString() {
        // Returns the JSON text of data wrapped between a fixed prefix and suffix.
        return decrypt_string.decrypt(new int[]{21209, 158, 157, 141, 138, 157, 146, 138, 188, 173, 173, 176, 183, 190, 130}) + data.toString() + decrypt_string.decrypt(new int[]{3234, 255});
    }

}
