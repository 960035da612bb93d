/*
 * Static helpers that send messages to Android's Log. Each call builds its tag with
 * decrypt_string.decrypt. The two-argument variants of e and w pass the throwable on only when it
 * is non-null. i and d have empty bodies, so their messages are dropped.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.common.decrypt_string;

public class GDTLogger {
    public static final boolean DEBUG_ENABLE = false;

    public static void e(String s) {
        Log.e(decrypt_string.decrypt(new int[]{64358,1,2,18,57,7,2,57,11,9,4}), s);
    }

    public static void e(String s, Throwable throwable) {
        String tag = decrypt_string.decrypt(new int[]{44943,232,235,251,208,238,235,208,226,224,237});
        // A null throwable takes the overload without one, so no stack trace is appended.
        if (throwable == null) {
            Log.e(tag, s);
        } else {
            Log.e(tag, s, throwable);
        }
    }

    public static void w(String s) {
        Log.e(decrypt_string.decrypt(new int[]{54181,194,193,209,250,196,193,250,200,202,199}), s);
    }

    public static void w(String s, Throwable throwable) {
        String tag = decrypt_string.decrypt(new int[]{42058,45,46,62,21,43,46,21,39,37,40});
        if (throwable == null) {
            Log.w(tag, s);
        } else {
            Log.w(tag, s, throwable);
        }
    }

    public static void i(String s) {
    }

    public static void d(String s) {
    }
}
