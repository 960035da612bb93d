package com.bytedance.sdk.component.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pools: named tasks go to ThreadUtils' pool, other work to the general executor.
 */
public final class ExecutorConfig {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("component-exec"));

    private ExecutorConfig() {
    }

    public static void execute(NamedRunnable task) {
        ThreadUtils.execute(task);
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
