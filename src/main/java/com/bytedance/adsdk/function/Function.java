package com.bytedance.adsdk.function;

import org.json.JSONObject;

/**
 * A function that expressions call by name (FunctionResolver.createFunction): data is the JSON that
 * the expression renders, args the values of the call's arguments.
 */
public interface Function {
    Object evaluate(JSONObject data, Object[] args);
}
