/*
 * Builds a map of lowercase static field names to their string values, read by reflection from a
 * class whose name is decoded at run time. The class name and the name lists are decoded with
 * decrypt_string.decrypt and then StringUtils.decode before use. The boolean picks one of two name
 * lists, and when it is true one extra static value is read first and stored under its own key. No
 * error reaches the caller: a failure stops only the step it occurs in.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.io.ReflectUtil;
import com.vivo.mobilead.antifraud.io.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class FieldCollector {

    /**
     * 通过反射读取指定类中名称在列表内的静态字段值，失败时返回已收集的部分
     */
    public static HashMap<String, String> collect(boolean isAndroidQ) {
        // This map is returned as is, possibly empty, on every exit path.
        HashMap<String,String> result = new HashMap<>();
        String Min = decrypt_string.decrypt(new int[]{47749, 188, 224, 188, 180, 188, 231, 189, 225, 188, 181, 188, 179, 188, 231, 225, 180, 188, 181, 189, 230, 225, 180, 231, 225, 189, 228, 188, 179, 188, 182, 188, 231});
        String className;
        Field[] fields;
        try {
            // If decoding the class name or loading its fields throws, the method returns the
            // still empty map.
            className = StringUtils.decode(Min);
            fields = ReflectUtil.getDeclaredFields(className);
        } catch (Exception ignored) {
            return result;
        }
        if (isAndroidQ) {
            try {
                String key = decrypt_string.decrypt(new int[]{63820, 117, 116, 117, 45, 116, 46, 45, 47, 117, 45, 116, 40, 117, 122, 117, 41, 117, 127});
                // Throwable is caught here, so a missing field or a class error skips only this
                // value, and the field loop below still runs.
                Object value = ReflectUtil.getStaticValue(className, StringUtils.decode(key));
                if (value != null) {
                    String key1 = decrypt_string.decrypt(new int[]{53377, 185, 226, 184, 224, 185, 229, 184, 183, 184, 228, 184, 178, 224, 177, 224, 231});
                    result.put(StringUtils.decode(key1), value.toString());
                }
            } catch (Throwable ignored) {
            }
            String key2 = decrypt_string.decrypt(new int[]{9953, 216, 133, 216, 209, 216, 132, 217, 133, 216, 131, 133, 210, 216, 211, 216, 209, 216, 131, 216, 128, 216, 210, 133, 210, 217, 130, 216, 128, 217, 133, 216, 215, 216, 132, 216, 210, 133, 210, 216, 133, 217, 133, 216, 132, 216, 208, 216, 131, 133, 210, 216, 211, 216, 132, 216, 208, 217, 128, 216, 216, 216, 132, 216, 130, 217, 131, 217, 128, 217, 133, 216, 128, 217, 133, 133, 210, 216, 216, 216, 215, 216, 208, 216, 217, 216, 128, 217, 133, 217, 135, 217, 133, 216, 215, 216, 208, 217, 131, 133, 210, 216, 130, 217, 135, 217, 128, 128, 209, 216, 132, 216, 133, 216, 215, 133, 210, 216, 130, 217, 135, 217, 128, 128, 209, 216, 132, 216, 133, 216, 215, 130, 133});
            try {
                String decodedKey2 = StringUtils.decode(key2);
                for (Field field : fields) {
                    field.setAccessible(true);
                    String name = field.getName().toLowerCase();
                    // This is a substring test on the decoded list, so a name found inside a
                    // longer listed name also matches. Names that differ only in case share one
                    // key, and the later field wins.
                    if (decodedKey2.contains(name)) {
                        // field.get(null) needs a static field, and toString needs a non-null
                        // value. A throw here ends the whole loop but keeps the entries already
                        // put.
                        String initValue = field.get(null).toString();
                        result.put(name,initValue);
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            // This is the same loop as the other branch, with a different encoded name list.
            String key2 = decrypt_string.decrypt(new int[]{36837, 220, 129, 220, 213, 220, 128, 221, 129, 220, 135, 129, 214, 220, 215, 220, 213, 220, 135, 220, 132, 220, 214, 129, 214, 220, 129, 221, 129, 220, 128, 220, 212, 220, 135, 129, 214, 220, 215, 220, 128, 220, 212, 221, 132, 220, 220, 220, 128, 220, 134, 221, 135, 221, 132, 221, 129, 220, 132, 221, 129, 129, 214, 220, 220, 220, 211, 220, 212, 220, 221, 220, 132, 221, 129, 221, 131, 221, 129, 220, 211, 220, 212, 221, 135, 129, 214, 220, 134, 221, 131, 221, 132, 132, 213, 220, 128, 220, 129, 220, 211, 129, 214, 220, 134, 221, 131, 221, 132, 132, 213, 220, 128, 220, 129, 220, 211, 134, 129});
            try {
                String decodedKey2 = StringUtils.decode(key2);
                for (Field field : fields) {
                    field.setAccessible(true);
                    String name = field.getName().toLowerCase();
                    if (decodedKey2.contains(name)) {
                        String initValue = field.get(null).toString();
                        result.put(name,initValue);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

}
