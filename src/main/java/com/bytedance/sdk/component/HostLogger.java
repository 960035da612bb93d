package com.bytedance.sdk.component;

import java.io.PrintWriter;

/**
 * The host's log module as the SDK writes records to it: a message or a throwable under a key
 * that groups one record's lines, and the writer behind them, flushed once a record is complete.
 */
public interface HostLogger {
    void logMessage(String key, String msg);

    void logThrowable(String key, Throwable throwable);

    PrintWriter getWriter();
}
