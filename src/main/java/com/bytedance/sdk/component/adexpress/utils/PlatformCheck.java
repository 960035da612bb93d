/*
 * Compares a country code against two fixed values; isSupportedCountry additionally requires
 * AdContextHolder to be initialized.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

public class PlatformCheck {
    public static boolean isSpecialCountry(String countryCode) {
        return TextUtils.equals(countryCode, decrypt_string.decrypt(new int[]{44401, 23, 4, 29, 29, 2, 18, 3, 20, 20, 31, 46, 24, 31, 5, 20, 3, 2, 5, 24, 5, 24, 16, 29, 46, 16, 21})) || TextUtils.equals(countryCode, decrypt_string.decrypt(new int[]{51150, 188, 171, 185, 175, 188, 170, 171, 170, 145, 184, 167, 170, 171, 161}));
    }

    /**
     * Returns false before initialization, whatever the code is.
     */
    public static boolean isSupportedCountry(String type) {
        if (!AdContextHolder.isInitialized()) {
            return false;
        }
        return isSpecialCountry(type);
    }
}
