package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A number as written (NumberParser keeps its sign): with a dot a Double, else an Integer, or a
 * Long where it does not fit an int.
 */
public class IdentifierNode implements ExpressionNode {
    private final String text;

    public IdentifierNode(String text) {
        this.text = text;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> map) {
        if (text.indexOf('.') >= 0) {
            return Double.parseDouble(text);
        }
        long value = Long.parseLong(text);
        if (value == (int) value) {
            return (int) value;
        }
        return value;
    }

    @Override
    public ValueType getType() {
        return ValueKind.NUMBER;
    }

    @Override
    public String describe() {
        return text;
    }

    public String toString() {
        return describe();
    }
}
