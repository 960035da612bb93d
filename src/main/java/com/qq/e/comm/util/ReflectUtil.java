/*
 * Answers whether an object's runtime class declares a method of a given name, caching each answer
 * in one static HashMap shared by all callers. supportsFirstCallback and supportsSecondCallback
 * each check one fixed method name with no parameter types and return false for a null object.
 * Repeat checks for the same class and name skip reflection and read the cached Boolean.
 */
package com.qq.e.comm.util;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {
    private static final Map<String, Boolean> methodCache = new HashMap<String, Boolean>();

    private static boolean hasMethod(Class cls, String name, Class... classes) {
        String key = null;
        if (cls == null) {
            key = decrypt_string.decrypt(new int[]{31129});
        } else {
            // The key joins the class name, a separator and the method name, then a separator and
            // name for each parameter type, so overloads with different parameter lists get
            // separate entries.
            StringBuilder keyBuilder = new StringBuilder().append(cls.getName()).append(decrypt_string.decrypt(new int[]{29213,62}))
                    .append(name);
            for (Class cl : classes) {
                keyBuilder.append(decrypt_string.decrypt(new int[]{26678,105})).append(cl.getName());
            }
            key = keyBuilder.toString();
        }
        Boolean hasMethod = methodCache.get(key);
        if (hasMethod == null) {
            try {
                // getDeclaredMethod only sees methods declared directly on this class, so a method
                // inherited from a superclass yields false.
                cls.getDeclaredMethod(name, classes);
                methodCache.put(key, Boolean.TRUE);
                return true;
            } catch (NoSuchMethodException e) {
                methodCache.put(key, Boolean.FALSE);
                return false;
            }
        }
        // A cached answer is returned without reflection; TRUE.equals turns the boxed value into a
        // primitive.
        return Boolean.TRUE.equals(hasMethod);
    }

    public static boolean supportsFirstCallback(Object obj) {
        if (obj == null) {
            return false;
        }
        return hasMethod(obj.getClass(), decrypt_string.decrypt(new int[]{11682,205,204,240,199,204,198,199,208,228,195,203,206}));
    }

    public static boolean supportsSecondCallback(Object obj) {
        if (obj == null) {
            return false;
        }
        return hasMethod(obj.getClass(), decrypt_string.decrypt(new int[]{39580,243,242,206,249,242,248,249,238,207,233,255,255,249,239,239}));
    }
}
