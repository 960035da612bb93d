/*
 * Sends Android info and error logs under a tag made of a fixed decrypted prefix plus the caller's
 * tag, but only while debug is true.
 */
package com.vivo.ad.cache;

import android.util.Log;

import com.common.decrypt_string;

class Logger {
    static void logInfo(String tag, String message) {
        if (debug) {
            StringBuilder sb = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{52704, 179, 133, 131, 161, 144, 144, 179, 148, 143, 146, 133, 206});
            sb.append(prefix).append(tag);
            Log.i(sb.toString(), message);
        }
    }

    static void logError(String tag, String message, Throwable throwable) {
        if (debug) {
            StringBuilder sb = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{35481, 202, 252, 250, 216, 233, 233, 202, 237, 246, 235, 252, 183});
            sb.append(prefix).append(tag);
            Log.e(sb.toString(), message, throwable);
        }
    }

    /**
     * Off by default; SessionCache also reads it to skip building log messages when logging is
     * off.
     */
    static boolean debug = false;
}
