/*
 * Writes verbose and info messages to Android's Log, with each tag passed through
 * LogUtils.formatTag, but only while enabled is set and the message is non-null.
 */
package com.bytedance.sdk.component.network.util;

import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 使用SDK的实现来实现log
 *
 */
public class NetworkLogUtil {

    /**
     * This is the lowest level that is printed. At the default INFO, verbose calls print nothing
     * and info calls print, because Log.VERBOSE (2) is below Log.INFO (4).
     */
    private static int logLevel = Log.INFO;
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String msg) {
        // The single-argument form always logs under one fixed decoded tag.
        verbose(decrypt_string.decrypt(new int[]{21338, 20, 63, 46, 22, 53, 61}), msg);
    }

    public static void verbose(String tag, String msg) {
        if (!enabled)
            return;
        if(msg == null)
            return;
        if (logLevel <= Log.VERBOSE) {
            Log.v(LogUtils.formatTag(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (!enabled)
            return;
        if(msg == null)
            return;
        if (logLevel <= Log.INFO) {
            Log.i(LogUtils.formatTag(tag), msg);
        }
    }
}
