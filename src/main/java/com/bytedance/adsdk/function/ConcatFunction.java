package com.bytedance.adsdk.function;

import org.json.JSONObject;

/**
 * Joins the text of its arguments in order; a null argument adds nothing.
 */
public class ConcatFunction implements Function {
    @Override
    public Object evaluate(JSONObject data, Object[] args) {
        if (args == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) {
                sb.append(arg);
            }
        }
        return sb.toString();
    }
}
