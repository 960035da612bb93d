package com.ss.android.downloadlib.exception;

/**
 * Runs an SDK entry point at once on the caller's thread, with any exception reported through
 * ExceptionReporter instead of reaching the host app.
 */
public class ActionRunner {
    public interface ActionCallback<T> {
        T call();
    }

    public static void post(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            ExceptionReporter.getInstance().handleException(e, ActionRunner.class.getSimpleName());
        }
    }

    /** The callback's result; null when it throws. */
    public static <T> T execute(ActionCallback<T> callback) {
        try {
            return callback.call();
        } catch (Throwable e) {
            ExceptionReporter.getInstance().handleException(e, ActionRunner.class.getSimpleName());
            return null;
        }
    }
}
