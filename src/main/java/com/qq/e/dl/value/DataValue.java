package com.qq.e.dl.value;

import org.json.JSONObject;

/** One attribute's value in a layout template, as the template JSON gives it. */
public class DataValue {
    private final Object raw;
    private ExprValue expr;

    DataValue(Object raw) {
        this.raw = raw;
    }

    /** The value read as a size; parsed on first use. */
    public ExprValue getExpr() {
        if (expr == null) {
            expr = ExprValue.of(raw);
        }
        return expr;
    }

    public Object getRawValue() {
        return raw;
    }

    /**
     * The value as a number on its own, outside any container: plain terms count, percentages
     * give 0. The template syntax binds no data fields, so the data passed in is not read.
     */
    public float evaluate() {
        return getExpr().evaluate(0, 0);
    }

    public int evaluateInt(JSONObject... data) {
        return getExpr().calculate(0, 0);
    }

    /** A number, or text that reads as one; 0 for anything else. */
    public float getFloatValue() {
        if (raw instanceof Number) {
            return ((Number) raw).floatValue();
        }
        try {
            return raw == null ? 0 : Float.parseFloat(raw.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntValue() {
        return (int) getFloatValue();
    }

    @Override
    public String toString() {
        return raw == null ? "" : raw.toString();
    }
}
