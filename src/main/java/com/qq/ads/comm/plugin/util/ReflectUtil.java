/*
 * Reflection helpers that report failure by returning null or false and printing the stack trace,
 * rather than throwing; only setFieldValue turns a failure into a checked ReflectException. The
 * lookups (findField, findMethod) feed the actions (setField, invokeMethod). Each action accepts a
 * null lookup result and simply returns its failure value.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }
    }

    /**
     * Class.forName also initializes the class; a missing class is logged and yields null.
     */
    public static Class loadClass(String name) {
        Class cls = null;

        try {
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Logger2.logArgs(e.toString(), new Object[0]);
        }

        return cls;
    }

    public static Object newInstance(Class cls) {
        if (cls == null) {
            return null;
        }

        Object obj = null;

        try {
            // Needs an accessible no-argument constructor; an access or instantiation failure
            // prints a trace and returns null.
            obj = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static Object invokeMethod(Object target, Method method, boolean isAccessible, Object... args) {
        if (target == null || method == null) {
            return null;
        }

        Object result = null;
        try {
            // Accessibility is forced only when isAccessible is false and the method is not
            // already accessible. The varargs overload passes true, so it never forces it.
            if (!isAccessible && !method.isAccessible()) {
                method.setAccessible(true);
            }
            // A null result can mean a void or null-returning method as well as a failed call, and
            // callers cannot tell these apart.
            result = method.invoke(target, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        return invokeMethod(target, method, true, args);
    }

    public static Field findField(Class cls, String name) {
        return findField(cls, name, true);
    }

    public static Field findField(Class cls, String name, boolean isPublic) {
        if ((cls == null) || TextUtils.isEmpty(name)) {
            return null;
        }

        Field field = null;
        try {
            // getField finds public fields, including inherited ones; getDeclaredField finds
            // fields of any visibility, but only those declared on this class.
            if (isPublic) {
                field = cls.getField(name);
            } else {
                field = cls.getDeclaredField(name);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return field;
    }

    public static Method findMethod(Class cls, String name, boolean isPublic, Class... parameterTypes) {
        if ((cls == null) || TextUtils.isEmpty(name)) {
            return null;
        }

        Method method = null;

        try {
            // Same split as in findField: public methods including inherited ones, or any method
            // declared on cls alone.
            if (isPublic) {
                method = cls.getMethod(name, parameterTypes);
            } else {
                method = cls.getDeclaredMethod(name, parameterTypes);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return method;
    }

    public static Method findMethod(Class cls, String name, Class... parameterTypes) {
        return findMethod(cls, name, true, parameterTypes);
    }

    public static boolean setFieldValue(Class cls, String name, Object target, boolean isPublic, Object value) throws ReflectException {
        Field field = findField(cls, name, isPublic);
        if (field == null) {
            throw new ReflectException(decrypt_string.decrypt(new int[]{2380, 10, 37, 41, 32, 40, 108, 37, 63, 108, 34, 57, 32, 32}));
        }

        // isPublic also serves as the accessibility flag, so a non-public lookup also forces the
        // field accessible before setting it.
        if (!setField(field, target, isPublic, value)) {
            throw new ReflectException(decrypt_string.decrypt(new int[]{21664, 243, 197, 212, 128, 198, 201, 197, 204, 196, 128, 198, 193, 201, 204, 197, 196}));
        }

        return true;
    }

    public static boolean setField(Field field, Object target, Object value) {
        return setField(field, target, true, value);
    }

    public static boolean setField(Field field, Object target, boolean isAccessible, Object value) {
        // A null target fails here even for static fields, which reflection itself would accept.
        if ((field == null) || (target == null)) {
            return false;
        }

        try {
            if (!isAccessible && !field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
