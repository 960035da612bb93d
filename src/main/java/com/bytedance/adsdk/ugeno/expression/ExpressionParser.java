package com.bytedance.adsdk.ugeno.expression;

import org.json.JSONObject;

/**
 * Template expressions for ugeno, on the expression engine of {@code com.bytedance.adsdk.function}:
 * a parsed expression is evaluated against a widget's data.
 */
public class ExpressionParser {

    public interface Expression {
        Object evaluate(JSONObject data);
    }

    public Expression parse(String source) {
        final com.bytedance.adsdk.function.template.ExpressionParser parsed =
                com.bytedance.adsdk.function.template.ExpressionParser.parse(source);
        return new Expression() {
            @Override
            public Object evaluate(JSONObject data) {
                return parsed.renderJson(data);
            }
        };
    }
}
