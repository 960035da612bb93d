/*
 * Returns the external storage state string from Environment, and substitutes a fixed fallback
 * string if the lookup throws.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.os.Environment;

import com.common.decrypt_string;

/**
 * Storage state utils
 */

public class StorageStateUtils {

    public static String getStorageState() {
        String state;
        try {
            state = Environment.getExternalStorageState();
        } catch (Throwable e) {
            state = decrypt_string.decrypt(new int[]{46280});
        }
        return state;
    }
}
