package com.bytedance.adsdk.function.template.type;

/**
 * A value of any type, such as a function's result.
 */
public enum ObjectType implements ValueType {
    OBJECT
}
