package com.bytedance.sdk.component.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool for short tasks.
 */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new NamedThreadFactory("component-io"));

    public static void execute(NamedRunnable task) {
        POOL.execute(() -> {
            Thread current = Thread.currentThread();
            String old = current.getName();
            current.setName(task.getName());
            try {
                task.run();
            } finally {
                current.setName(old);
            }
        });
    }
}
