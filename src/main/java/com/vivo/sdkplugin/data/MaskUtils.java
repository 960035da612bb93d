/*
 * Masks a string for display, choosing one of three shapes depending on which RegexValidator check
 * it passes: a two-part form split on a separator, a fixed-prefix pattern, or plain text. In each
 * shape some leading characters and some trailing ones survive, and fixed filler replaces the
 * middle.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.validate.RegexValidator;

/**
 * 脱敏工具类
 */
public class MaskUtils {
    /**
     * 脱敏
     */
    public static String maskValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{ 4220 } );
        }

        if (RegexValidator.isValidFormat(str)) {
            String[] array = str.split(decrypt_string.decrypt(new int[]{ 20708, 164 } ));// 切分为前后两部分
            int length = array[0].length();
            if (length > 3) {
                // Keeps length minus 3 leading characters of the first part, capped at 4, plus its
                // last character. A 9-character first part keeps 4 plus 1, and a 5-character one
                // keeps 2 plus 1. First parts of 3 or fewer characters stay unchanged, and the
                // second part is always kept whole.
                int size = length - 3;
                size = size > 4 ? 4 : size;
                str = array[0].substring(0, size) + decrypt_string.decrypt(new int[]{ 46758, 140, 140 } )
                        + array[0].substring(array[0].length() - 1) + decrypt_string.decrypt(new int[]{ 20708, 164 } )
                        + array[1];
            }
        } else if (RegexValidator.isValidPattern(str)) {
            // 保留前3位和从第8位起的内容
            str = str.substring(0, 3) + decrypt_string.decrypt(new int[]{ 61491, 25, 25, 25, 25 } ) + str.substring(7);
        } else {
            // 占位符固定保留长度处理
            int length = str.length();
            if (length > 3) {
                // Same cap as the two-part case: 10 characters keep the first 4 and the last one,
                // and 5 keep the first 2 and the last. A single character is returned unchanged.
                int size = length - 3;
                size = size > 4 ? 4 : size;
                str = str.substring(0, size) + decrypt_string.decrypt(new int[]{ 46758, 140, 140 } )
                        + str.substring(str.length() - 1);
            } else if (length == 3) {
                str = str.substring(0, 1) + decrypt_string.decrypt(new int[]{ 32754, 216 } )
                        + str.substring(str.length() - 1); // 如果总长度为3，就使用第1位和用最后一位
            } else if (length == 2) {
                str = str.substring(0, 1) + decrypt_string.decrypt(new int[]{ 32754, 216 } ); // 如果总长度为2，就使用第1位加占位
            }
        }
        return str;
    }
}
