/*
 * Logging facade whose logging methods have empty bodies here, so calls evaluate their arguments
 * but produce no output. warn passes its tag and message to logWithThrowable with no throwable.
 * describe returns one fixed string for any request.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http.HttpRequest;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger2 {
    public static class LogTag {}

    static {
        new ReentrantReadWriteLock();
    }

    public static void log(String message) {}

    public static void logArgs(String message, Object... args) {}

    public static void log(String tag, String message) {}

    // 警告日志
    public static void warn(String tag, String message) {
        // Passes null as the throwable, so a warning differs from logWithThrowable only in having
        // no exception attached.
        logWithThrowable(tag, message, null);
    }

    public static void warnFormat(String format, String tag, Object... args) {}

    public static void logWithThrowable(String tag, String message, Throwable throwable) {}

    public static void debug(String tag, String message) {}

    public static void logFormat(String format, String tag, Object... args) {}

    public static void logException(String tag, Throwable throwable) {}

    public static void logData(String tag, String data) {}

    public static void log(String event, LogTag tag) {}

    // HTTP请求描述
    public static String describe(HttpRequest request) {
        // The request is never read, so the result is the same for every request, including null.
        return decrypt_string.decrypt(new int[]{35653});
    }
}
