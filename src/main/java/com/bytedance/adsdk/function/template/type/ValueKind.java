package com.bytedance.adsdk.function.template.type;

/**
 * The kinds of values and of the punctuation that the tokenizer hands to ExpressionBuilder.
 */
public enum ValueKind implements ValueType {
    CONDITIONAL,
    CONSTANT,
    JSON_PATH,
    STRING,
    NUMBER,
    OPEN_GROUP,
    CLOSE_GROUP,
    COMMA
}
