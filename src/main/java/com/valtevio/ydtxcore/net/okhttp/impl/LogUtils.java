/*
 * Writes info and error lines to Android's log while the static open flag is on, joining any
 * number of arguments into one message.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

/**
 * Log工具，类似android.util.Log。
 */
public class LogUtils {
    private static final String TAG = "okhttpLib";

    private static boolean open = true;

    public static void i(Object... msgs) {
        if (open) {
            String msgStr = buildStr(msgs);
            Log.i(decrypt_string.decrypt(new int[]{6569, 198, 194, 193, 221, 221, 217, 229, 192, 203}), msgStr);
        }
    }

    public static void e(Object... msgs) {
        if (open) {
            String msgStr = buildStr(msgs);
            Log.e(decrypt_string.decrypt(new int[]{58907, 116, 112, 115, 111, 111, 107, 87, 114, 121}), msgStr);
        }
    }


    public static void printCallStackByThrowable() {
        if (open) {
            Log.getStackTraceString(new Throwable());
        }

    }


    /**
     * Each argument is appended as its string form, with null shown as "null". The separator goes
     * only between items, so three arguments give two separators and none trails.
     */
    private static String buildStr(Object... msg) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object ms : msg) {
            sb.append(ms);
            if (i < msg.length - 1) {
                sb.append(decrypt_string.decrypt(new int[]{5181, 29, 17, 29}));
            }
            i++;
        }
        return sb.toString();
    }
}
