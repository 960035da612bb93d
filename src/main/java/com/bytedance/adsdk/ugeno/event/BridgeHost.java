package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Resolves an action id against the template's data: the data holds each action under its id, with
 * its name, target and params; a param's value is evaluated against the data.
 */
public class BridgeHost {
    /** The action entry's keys, plain names. */
    static final String NAME = "name";
    static final String TARGET = "target";
    static final String PARAMS = "params";

    /** Null for an empty id, no data, or an id that the data does not hold. */
    public static ActionConfig.ActionItem resolve(String id, JSONObject data) {
        if (TextUtils.isEmpty(id) || data == null) {
            return null;
        }
        JSONObject entry = data.optJSONObject(id);
        if (entry == null) {
            return null;
        }
        ActionConfig.ActionItem item = new ActionConfig.ActionItem();
        if (entry.has(NAME)) {
            item.setName(entry.optString(NAME));
        }
        item.setTarget(entry.optString(TARGET));
        Map<String, String> params = new HashMap<>();
        JSONObject values = entry.optJSONObject(PARAMS);
        if (values != null) {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, ExpressionEvaluator.evaluate(values.optString(key), data));
            }
        }
        item.setParams(params);
        return item;
    }
}
