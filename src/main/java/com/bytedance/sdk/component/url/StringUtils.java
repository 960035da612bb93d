/*
 * Converts camelCase identifiers to snake_case, with a variant that first drops the leading
 * character, as AnnotationInjector does when deriving keys from field names.
 */
package com.bytedance.sdk.component.url;

import android.text.TextUtils;

import com.common.decrypt_string;

public class StringUtils {

    /**
     * 将字符串转换为蛇形命名法（snake_case）。
     * 蛇形命名法是指在单词之间使用下划线"_"连接，并且所有字母均为小写的命名规则。
     *
     * @param str 待转换的字符串，可以为null或空字符串。
     * @return 转换后的蛇形命名法字符串，如果输入字符串为null或空，则返回默认字符串。
     * 如果转换过程中发生异常，也返回默认字符串。
     */
    public static String toSnakeCase(String str) {
        // 处理空字符串情况，直接返回默认字符串
        if (TextUtils.isEmpty(str)) {
            // Empty input returns a fixed constant rather than an empty result.
            return decrypt_string.decrypt(new int[]{38787});
        }
        try {
            StringBuilder builder = new StringBuilder();
            int length = str.length();
            for (int i = 0; i < length; i++) {
                char ch = str.charAt(i);
                // 如果字符是大写字母，转换为小写，并在之前添加下划线
                if (ch >= 65 && ch <= 90) {
                    // The check is on output length, so a leading capital gets no underscore:
                    // UserId becomes user_id.
                    if (builder.length() > 0) {
                        builder.append('_'); // 除了第一个字符，之前加下划线
                    }
                    // 转换为小写
                    builder.append((char) (ch + 32)); // 大写转小写
                } else {
                    builder.append(ch);
                }
            }
            return builder.toString();
        } catch (Throwable e) {
            return decrypt_string.decrypt(new int[]{38787});
        }
    }

    public static String toSnakeCaseTrimmed(String str, boolean trimFirst) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{38384});
        }

        // trimFirst drops exactly one character; a one-character input such as m leaves an empty
        // string, which toSnakeCase maps to its own constant.
        String target = trimFirst ? str.substring(1) : str;
        return toSnakeCase(target);
    }
}
