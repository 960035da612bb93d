/*
 * Holds the JSON object that the config and settings subclasses read and write, parsed from an
 * optional JSON string. The constructor logs the runtime class name and the input, tries to parse
 * the input, and falls back to an empty object. As a result, data is non-null once construction
 * finishes.
 */
package com.qq.e.comm.plugin.core.json;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonHolder {

    protected volatile JSONObject data;

    JsonHolder() {
        this(null);
    }

    JsonHolder(String str) {
        // getClass returns the runtime subclass, so the log names the concrete holder rather than
        // this base class.
        String identity = getClass().getSimpleName();
        GDTLogger.d(decrypt_string.decrypt(new int[]{41717, 188, 155, 156, 129, 156, 148, 153, 156, 143, 144, 213}) + identity + decrypt_string.decrypt(new int[]{62798, 98, 4, 61, 33, 32, 115}) + str);
        if (!TextUtils.isEmpty(str)) {
            try {
                this.data = new JSONObject(str);
            } catch (JSONException e) {
                GDTLogger.d(decrypt_string.decrypt(new int[]{52122, 208, 233, 245, 244, 223, 226, 249, 255, 234, 238, 243, 245, 244, 186, 205, 242, 243, 246, 255, 186, 248, 239, 243, 246, 254}) + identity + decrypt_string.decrypt(new int[]{52852, 84, 61, 26, 7, 0, 21, 26, 23, 17, 84, 18, 6, 27, 25, 84, 62, 39, 59, 58}));
            }
        }
        // This covers a null or empty input, which skips parsing, and a parse failure, which
        // leaves data unset.
        if (this.data == null) {
            this.data = new JSONObject();
        }
    }

    JSONObject getData() {
        return this.data;
    }

}
