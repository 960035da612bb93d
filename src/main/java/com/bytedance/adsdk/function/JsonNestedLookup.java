/*
 * Looks up args[0] inside the object named by args[1], which sits under one fixed key of data, and
 * falls back to args[2] at every missing step.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 取 data 中固定键下 args[1] 对象里 args[0] 的值，取不到时返回 args[2]。
 */
public class JsonNestedLookup implements Function {
    @Override
    public Object evaluate(JSONObject data, Object[] args) {

        // With fewer than three arguments the result is null, not the fallback.
        if (args == null || args.length < 3) {
            return null;
        }

        // All three arguments pass through String.valueOf, so a null fallback is returned as the
        // text "null". A null key becomes "null" too, which is non-empty.
        final String centent = String.valueOf(args[2]);
        final String keyName = String.valueOf(args[1]);
        final String key = String.valueOf(args[0]);

        //空判断
        if (TextUtils.isEmpty(key)) {
            return centent;
        }
        if (data == null) {
            return centent;
        }
        JSONObject obj = data.optJSONObject(decrypt_string.decrypt(new int[]{32763,146,202,195,149}));
        if (obj == null) {
            return centent;
        }
        obj = obj.optJSONObject(keyName);
        if (obj == null) {
            return centent;
        }
        final String value = obj.optString(key);
        // optString returns an empty string for a missing key, and an empty value is treated the
        // same way, so both yield the fallback.
        return TextUtils.isEmpty(value) ? centent : value;
    }
}
