/*
 * Writes to the Android log only when ConfigManager's config reports debug mode, and every method
 * uses a tag decoded at call time. Errors and warnings pass the throwable, so its stack trace is
 * logged with a fixed message.
 */
package com.bytedance.crash.util;

import android.util.Log;

import com.bytedance.init.ConfigManager;
import com.common.decrypt_string;

public final class LogUtils {
    
    /**
     * The debug check comes first, so nothing is decoded or logged when debug mode is off.
     */
    public static void logInfo(String message) {
        if (ConfigManager.getConfig().isDebugMode()) {
            Log.i(decrypt_string.decrypt(new int[]{15799, 217, 199, 195, 223}), message);
        }
    }
    
    public static void logError(Throwable throwable) {
        if (ConfigManager.getConfig().isDebugMode()) {
            Log.e(decrypt_string.decrypt(new int[]{54539, 101, 123, 127, 99}), decrypt_string.decrypt(new int[]{3116, 98, 124, 120, 100, 12, 111, 77, 88, 79, 68, 12, 105, 94, 94, 67, 94}), throwable);
        }
    }

    public static void logWarning(Throwable throwable) {
        if (ConfigManager.getConfig().isDebugMode()) {
            Log.w(decrypt_string.decrypt(new int[]{29025, 15, 17, 21, 9}), decrypt_string.decrypt(new int[]{4118, 88, 70, 66, 94, 54, 85, 119, 98, 117, 126, 54, 83, 100, 100, 121, 100}), throwable);
        }
    }
}
