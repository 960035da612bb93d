package com.bytedance.adsdk.function.template.lexer.parse;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A punctuation token (group open or close, comma) that ExpressionBuilder consumes.
 */
public class SymbolNode implements ExpressionNode {
    private final ValueKind kind;
    private final String text;

    SymbolNode(ValueKind kind, char text) {
        this.kind = kind;
        this.text = String.valueOf(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> map) {
        throw new IllegalStateException(text);
    }

    @Override
    public ValueType getType() {
        return kind;
    }

    @Override
    public String describe() {
        return text;
    }
}
