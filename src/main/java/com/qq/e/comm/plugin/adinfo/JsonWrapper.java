/*
 * Wraps a JSONObject and, on construction, pulls one nested object under a decoded key into the
 * public payload field. payload is null when the wrapped object is null or has no object under
 * that key.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

public class JsonWrapper {
    private JSONObject json;
    public JSONObject payload;

    public JsonWrapper(JSONObject json) {
        this.json = json;
        this.payload = (json == null) ? null : json.optJSONObject(decrypt_string.decrypt(new int[]{11386, 10, 22, 27, 3, 25, 28, 29}));
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return (this.json == null) ? decrypt_string.decrypt(new int[]{3246, 213, 211}) : this.json.toString();
    }
}
