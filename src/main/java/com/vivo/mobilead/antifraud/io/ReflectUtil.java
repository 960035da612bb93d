package com.vivo.mobilead.antifraud.io;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods by name, private ones included, searching the class and its
 * superclasses. Every failure is thrown to the caller.
 */
public final class ReflectUtil {

    public static Object getField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    public static Object getArrayField(Object target, String name) throws Exception {
        return getField(target, name);
    }

    public static Object getStaticValue(String className, String name) throws Exception {
        return findField(Class.forName(className), name).get(null);
    }

    public static Field[] getDeclaredFields(String className) throws Exception {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return findMethod(target.getClass(), name, types).invoke(target, args);
    }

    public static Object invokeMethod(String className, String name, Class<?>[] types, Object[] args) throws Exception {
        return findMethod(Class.forName(className), name, types).invoke(null, args);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
