package com.bytedance.sdk.component.adexpress.utils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;

/**
 * Runs the express ad's background tasks on the shared pool. The priority is a hint that the pool
 * does not use; the three names are the callers' own.
 */
public class TaskScheduler {
    public static void execute(NamedRunnable task, int priority) {
        ExecutorConfig.execute(task);
    }

    public static void post(NamedRunnable task, int priority) {
        ExecutorConfig.execute(task);
    }

    public static void schedule(NamedRunnable task, int priority) {
        ExecutorConfig.execute(task);
    }
}
