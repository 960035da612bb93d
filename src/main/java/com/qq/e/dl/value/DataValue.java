package com.qq.e.dl.value;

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

    @Override
    public String toString() {
        return raw == null ? "" : raw.toString();
    }
}
