package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

public final class SecLog {
    /**
     * Prefixes every tag with one fixed string, so all entries from this package share a tag
     * prefix.
     */
    private static String formTag(String str) {
        return new StringBuilder(decrypt_string.decrypt(new int[]{62632, 247, 254, 247})).append(str).toString();
    }

    public static int logError(String str, String str2) {
        return Log.e(formTag(str), str2);
    }

    public static int logInfo(String str, String str2) {
        return Log.i(formTag(str), str2);
    }

    public static int logErrorWithCause(String str, String str2, Throwable th) {
        return Log.e(formTag(str), str2, th);
    }
}
