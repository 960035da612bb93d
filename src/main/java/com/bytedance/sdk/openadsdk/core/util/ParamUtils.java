package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

/**
 * Utility for extracting a preferred value from a parameter map.
 */
public class ParamUtils {

    /**
     * Returns the primary value for a key in the given map. If the value for the primary key
     * is empty, it falls back to an alternative key.
     *
     * @param paramMap A map of parameters where the key is a parameter name and the value is its content.
     * @return The primary value or a fallback value, or null if map is null or empty.
     */
    public static String getPreferredValue(Map<String, String> paramMap) {
        // Null or empty maps give null without lookup.
        if (paramMap == null || paramMap.isEmpty()) {
            return null;
        }
        String primaryKey = decrypt_string.decrypt(new int[]{31739, 152, 148, 149, 143, 158, 149, 143, 214, 143, 130, 139, 158});
        String fallbackKey = decrypt_string.decrypt(new int[]{55596, 111, 67, 66, 88, 73, 66, 88, 1, 120, 85, 92, 73});
        String result = paramMap.get(primaryKey);
        // Falls back when the primary value is missing or empty. The result can still be null or
        // empty if the fallback is too.
        if (TextUtils.isEmpty(result)) {
            result = paramMap.get(fallbackKey);
        }

        return result;
    }
}
