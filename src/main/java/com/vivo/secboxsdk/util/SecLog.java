/*
 * Thin wrapper over android.util.Log that prefixes every tag with a fixed string via formTag and
 * returns Log's result unchanged.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

public final class SecLog {
    private static String formTag(String tag) {
        return new StringBuilder(decrypt_string.decrypt(new int[]{62632, 247, 254, 247})).append(tag).toString();
    }

    public static int logError(String tag, String message) {
        return Log.e(formTag(tag), message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(formTag(tag), message);
    }

    /**
     * Passes the cause along so its stack trace is logged too.
     */
    public static int logErrorWithCause(String tag, String message, Throwable cause) {
        return Log.e(formTag(tag), message, cause);
    }
}
