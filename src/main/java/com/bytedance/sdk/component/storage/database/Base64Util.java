/*
 * Converts strings to and from URL-safe Base64 without line wrapping, using the platform default
 * charset for bytes; null or empty input returns a fixed constant instead of being encoded.
 */
package com.bytedance.sdk.component.storage.database;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class Base64Util {

    /**
     * Base64编码
     */
    public static String encodeBase64(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{6466});
        }
        return Base64.encodeToString(input.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Base64解码
     */
    public static String decodeBase64(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{43418});
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        byte[] decodes = Base64.decode(input, Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(decodes);
    }


}
