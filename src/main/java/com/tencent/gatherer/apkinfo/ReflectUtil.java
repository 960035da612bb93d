package com.tencent.gatherer.apkinfo;

import java.lang.reflect.Method;

final class ReflectUtil {

    private ReflectUtil() {
    }

    /** Calls the named public static method that takes no arguments, or the one argument given. */
    static Object invokeStatic(String className, String methodName, Object arg) throws Exception {
        Class<?> cls = Class.forName(className);
        if (arg == null) {
            Method method = cls.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(null);
        }
        Method method = cls.getDeclaredMethod(methodName, arg.getClass());
        method.setAccessible(true);
        return method.invoke(null, arg);
    }
}
