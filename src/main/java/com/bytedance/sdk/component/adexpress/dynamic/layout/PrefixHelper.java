/*
 * Puts a fixed prefix in front of a non-empty string and also appends a fixed suffix unless a
 * marker string occurs after the first character.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 字符串拼接工具，为输入添加固定前缀与后缀
 */
public class PrefixHelper {

    /**
     * 为字符串添加固定前缀；若未包含特定标记，再追加后缀
     * @param value 原始字符串
     * @return 处理后的字符串
     */
    public static String addPrefix(String value) {
        // Null and empty input come back as they were, with no prefix.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{27620, 140, 144, 144, 148, 151, 222, 203, 203, 151, 130, 215, 201, 130, 129, 201, 144, 139, 151, 202, 148, 131, 136, 151, 144, 133, 144, 148, 201, 144, 139, 145, 144, 141, 133, 139, 202, 135, 139, 137, 203, 139, 134, 142, 203, 133, 128, 201, 148, 133, 144, 144, 129, 150, 138, 203, 151, 144, 133, 144, 141, 135, 203, 141, 137, 133, 131, 129, 151, 203}));
        // The test is greater than 0, not at least 0. A marker at index 0 still gets the suffix,
        // while a marker found at index 3 returns prefix plus value only.
        if (value.indexOf(decrypt_string.decrypt(new int[]{40328, 166})) > 0) {
            return sb.append(value).toString();
        }
        return sb.append(value).append(decrypt_string.decrypt(new int[]{8053, 91, 5, 27, 18})).toString();
    }
}
