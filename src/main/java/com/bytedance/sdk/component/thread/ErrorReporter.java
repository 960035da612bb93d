package com.bytedance.sdk.component.thread;

/**
 * Receives the errors that the component pools catch, such as an OutOfMemoryError raised while a
 * task is handed to a pool.
 */
public interface ErrorReporter {
    void report(Throwable error);
}
