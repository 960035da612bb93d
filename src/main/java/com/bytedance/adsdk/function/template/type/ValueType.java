package com.bytedance.adsdk.function.template.type;

/**
 * The kind of an expression node: a value (ValueKind, ObjectType) or an operator (OperatorTable).
 */
public interface ValueType {
}
