package com.qq.e.dl.value;

/** Reads a template attribute: sizes with percentages stay expressions, anything else is a constant. */
public class ValueParser {
    public static DataValue parse(Object raw) {
        if (raw instanceof Number || raw instanceof Boolean
                || (raw instanceof String && !ExprValue.of(raw).isRelative())) {
            return new ConstantValue(raw);
        }
        return new DataValue(raw);
    }
}
