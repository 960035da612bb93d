package com.bytedance.sdk.component.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pools: named tasks go to ThreadUtils' pool, other work to the general executor. Pool
 * optimization (the queued pools' dynamic core size) is on until an OutOfMemoryError turns it off.
 */
public final class ExecutorConfig {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("component-exec"));

    public static int maxCorePoolSize = 10;

    private static volatile boolean poolOptimizationEnabled = true;

    private ExecutorConfig() {
    }

    public static void execute(NamedRunnable task) {
        ThreadUtils.execute(task);
    }

    /** Takes back a task handed to execute that has not started yet. */
    public static void unregister(NamedRunnable task) {
        ThreadUtils.withdraw(task);
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void setPoolOptimizationEnabled(boolean enabled) {
        poolOptimizationEnabled = enabled;
    }

    public static boolean isDynamicCoreSizeEnabled() {
        return poolOptimizationEnabled;
    }
}
