package com.bytedance.sdk.component.adexpress.utils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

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

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task once after the delay, on the express ad's timer thread. */
    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return TIMER.schedule(task, delay, unit);
    }
}
