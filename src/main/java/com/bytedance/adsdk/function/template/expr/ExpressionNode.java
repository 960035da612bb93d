package com.bytedance.adsdk.function.template.expr;

import com.bytedance.adsdk.function.template.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A node of a parsed expression (also each token the tokenizer produces).
 */
public interface ExpressionNode {
    Object evaluate(Map<String, JSONObject> map);

    ValueType getType();

    String describe();
}
