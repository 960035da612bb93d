package com.bytedance.adsdk.function;

import com.bytedance.adsdk.f.f.ci.arithmetic.EqualsOps;

import org.json.JSONObject;

import java.util.Objects;

/**
 * Tells whether its first two arguments are equal: numbers by value (EqualsOps), anything else by
 * its text.
 */
public class CompareFunction implements Function {
    @Override
    public Object evaluate(JSONObject data, Object[] args) {
        if (args == null || args.length < 2) {
            return Boolean.FALSE;
        }
        if (args[0] instanceof Number && args[1] instanceof Number) {
            return EqualsOps.isEqual((Number) args[0], (Number) args[1]);
        }
        if (args[0] == null || args[1] == null) {
            return args[0] == args[1];
        }
        return Objects.equals(String.valueOf(args[0]), String.valueOf(args[1]));
    }
}
