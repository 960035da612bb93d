package com.qq.e.dl.value;

/** Reads a template attribute: sizes with percentages stay expressions, anything else is a constant. */
public class ValueParser {
    public static DataValue parse(Object raw) {
        if (raw instanceof Number || raw instanceof Boolean
                || (raw instanceof String && !ExprValue.of(raw).isRelative())) {
            return new ConstantValue(raw);
        }
        return new ArrayExpression(raw);
    }

    /** The value when it is a constant, else null. */
    public static ConstantValue parseConstant(Object raw) {
        DataValue value = parse(raw);
        return value instanceof ConstantValue ? (ConstantValue) value : null;
    }

    /** A flag: true, a non-zero number, or text that reads as either. */
    public static boolean toBoolean(Object raw) {
        if (raw instanceof Boolean) {
            return (Boolean) raw;
        }
        if (raw instanceof Number) {
            return ((Number) raw).doubleValue() != 0;
        }
        if (raw instanceof String) {
            return Boolean.parseBoolean((String) raw) || new DataValue(raw).getFloatValue() != 0;
        }
        return false;
    }
}
