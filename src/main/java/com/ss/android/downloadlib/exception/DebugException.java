package com.ss.android.downloadlib.exception;

/**
 * Thrown by ExceptionReporter in a debuggable app, so that a reported problem stops there.
 */
public class DebugException extends RuntimeException {
    public DebugException(Throwable cause) {
        super(cause);
    }
}
