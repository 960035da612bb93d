package com.bytedance.sdk.openadsdk.core.util;

import java.lang.reflect.Field;

/**
 * Reads a field that a class declares, on an object of it, where the API gives no getter.
 */
public final class DeclaredFieldReader {
    private DeclaredFieldReader() {
    }

    /** The field's value, or defaultValue where the class, the field or the read fails. */
    public static Object getFieldValue(Object target, String className, String fieldName, Object defaultValue) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
