/*
 * Wraps an org.json JSONObject so that building and parsing never throw: every failure is logged
 * through Logger2 and leaves an empty or unchanged object. Each put skips an empty name and
 * returns this for chaining. getJson hands back the same live object, so later puts show up in it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    private static final String TAG = "com.qq.e.comm.plugin.util.j0";
    private JSONObject json;

    public JsonWrapper() {
        json = new JSONObject();
    }

    public JsonWrapper(String jsonText) {
        try {
            // Null, blank text, or a decoded literal matched case-insensitively all yield an empty
            // object instead of a parse attempt.
            if (jsonText == null || jsonText.trim().isEmpty() || jsonText.toLowerCase().equals(decrypt_string.decrypt(new int[]{2254, 160, 187, 162, 162}))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonText);
            }
        } catch (JSONException e) {
            // Malformed text is logged and also falls back to an empty object, so callers can't
            // tell it apart from empty input.
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
            json = new JSONObject();
        }
    }

    public JsonWrapper(JSONObject jsonObject) {
        json = (jsonObject == null) ? new JSONObject() : jsonObject;
    }

    public static JsonWrapper parse(String jsonText) {
        return new JsonWrapper(jsonText);
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException; here that is logged and the
     * key is left unset.
     */
    public JsonWrapper put(String name, double value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String name, int value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String name, long value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String name, Object value) {
        try {
            // A null value is skipped rather than stored, so no key appears for it.
            if (!TextUtils.isEmpty(name) && value != null) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String name, String value) {
        try {
            // Unlike the other overloads, an empty string value is also skipped; for example,
            // put("a", "") leaves the object unchanged.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String name, boolean value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            Logger2.logWithThrowable(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
