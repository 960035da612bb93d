package com.bytedance.sdk.component.scene.reflect.field;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sets a field from the value stored under a key. Numbers are narrowed or widened to the field's
 * type, text is parsed for number and boolean fields; a missing key or a value that does not fit
 * leaves the field as it is.
 */
public final class FieldSetter {
    public static void setField(Object target, Map<String, Object> params, Field field, String key) {
        if (params == null || !params.containsKey(key)) {
            return;
        }
        try {
            Object value = convert(params.get(key), field.getType());
            if (value != null || !field.getType().isPrimitive()) {
                field.set(target, value);
            }
        } catch (Exception ignored) {
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            if (!(value instanceof Number)) {
                try {
                    return Long.parseLong(value.toString().trim());
                } catch (NumberFormatException ignored) {
                }
            }
            return number.longValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        return null;
    }
}
