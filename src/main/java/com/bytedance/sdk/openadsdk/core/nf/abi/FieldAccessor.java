/*
 * Finds a field by name on a class or any superclass through reflection, makes it accessible, and
 * reads its value from an object. Found fields are cached in a shared map keyed by the class's
 * string form and the field name. Reads and writes of that map synchronize on it.
 */
package com.bytedance.sdk.openadsdk.core.nf.abi;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldAccessor {

    private static Map<String, Field> fieldCache = new HashMap();

    /**
     * The key includes the concrete class, so a field declared in a superclass is cached
     * separately for each subclass it is looked up through.
     */
    private static String buildCacheKey(Class<?> clazz, String fieldName) {
        return clazz.toString() + decrypt_string.decrypt(new int[]{30477, 46}) + fieldName;
    }

    /**
     * 获取对象中名为 name 的字段
     * @return 在 <clazz> 和其父类中找到的名为 <fieldName> 的 {@link Field} 对象
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        String cacheKey = buildCacheKey(clazz, fieldName);
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(cacheKey);
        }
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }

        // Walks from clazz up to Object, and the first class declaring fieldName wins, so a
        // subclass field hides a same-named superclass field. Misses are not cached, so an absent
        // field is searched again on every call.
        for (Class<?> currClass = clazz; currClass != null; currClass = currClass.getSuperclass()) {
            try {
                Field declaredField = currClass.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException ex) {
                // ignore and search next
            }
        }
        return null;
    }

    /**
     * 读取 <sourceObj> 中的字段 <field> 的值
     * @return <field> 在 <sourceObj> 中的值
     */
    public static Object readField(Field field, Object sourceObj) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(sourceObj);
    }

    /**
     * 读取 <sourceObj> 中的字段 <fieldName> 的值
     * @return <fieldName> 在 <sourceObj> 中的值
     */
    public static Object readFieldByName(Object sourceObj, String fieldName) throws IllegalAccessException {
        // Looks up fields on sourceObj's runtime class, so a null sourceObj throws
        // NullPointerException. A missing field returns null rather than throwing.
        Field field = findField(sourceObj.getClass(), fieldName);
        Object result = null;
        if (field != null) {
            result = readField(field, sourceObj);
        }
        return result;
    }

}
