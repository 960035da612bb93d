package com.vivo.mobilead.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls on classes that may come from the ad plugin's class loader.
 */
public class ReflectUtils {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        Constructor<?> constructor = clazz.getConstructor(types == null ? new Class[0] : types);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = target.getClass().getMethod(name, types == null ? new Class[0] : types);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        return clazz.getMethod(name, types == null ? new Class[0] : types).invoke(null, args == null ? new Object[0] : args);
    }
}
