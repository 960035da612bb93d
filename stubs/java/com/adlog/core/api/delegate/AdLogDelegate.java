package com.adlog.core.api.delegate;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the log library's delegate interface (not served by any registry): the host hands
 * an implementation to the SDK, which sends its log lines, its log configuration and its custom
 * log events through it. Only the members the SDK calls.
 */
public interface AdLogDelegate {
    void flush();

    void setLogLevel(int level);

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logWarn(String tag, String message);

    void logError(String tag, String message);

    void logDebugWithThrowable(String tag, String message, Throwable throwable);

    void logInfoWithThrowable(String tag, String message, Throwable throwable);

    void logWarnWithThrowable(String tag, String message, Throwable throwable);

    void logErrorWithThrowable(String tag, String message, Throwable throwable);

    void logThrowable(String tag, Throwable throwable);

    void release();

    void shutdown();

    /** Starts the log store with the SDK's configuration (directories, sizes, expiry). */
    void reportEvent(Context context, JSONObject config);

    void reportCustomEvent(Context context, String event, String logString);

    void setTag(String tag);
}
