/*
 * Holds the text of a quoted string literal and returns it unchanged from evaluate, ignoring the
 * map. describe and toString both wrap the text in quote characters.
 */
package com.bytedance.adsdk.f.f.f.ast;

import com.bytedance.adsdk.function.template.expr.ExpressionNode;
import com.bytedance.adsdk.function.template.type.ValueKind;
import com.bytedance.adsdk.function.template.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class StringLiteralNode implements ExpressionNode {
    private final String value;

    public StringLiteralNode(String str) {
        this.value = str;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public Object evaluate(Map<String, JSONObject> map) {
        return this.value;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public ValueType getType() {
        return ValueKind.STRING;
    }

    @Override // com.bytedance.adsdk.function.template.expr.ExpressionNode
    public String describe() {
        // QuotedStringParser stores the text with its quotes removed, so they are added back here
        // for display.
        return "'" + this.value + decrypt_string.decrypt(new int[]{32122, 93});
    }

    public String toString() {
        return describe();
    }
}
