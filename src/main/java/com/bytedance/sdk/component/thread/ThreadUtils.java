package com.bytedance.sdk.component.thread;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool for short tasks.
 */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new NamedThreadFactory("component-io"));

    private static final Set<NamedRunnable> PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void execute(NamedRunnable task) {
        PENDING.add(task);
        POOL.execute(() -> {
            if (!PENDING.remove(task)) {
                return;
            }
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

    /** A task withdrawn before a pool thread takes it up does not run. */
    public static void withdraw(NamedRunnable task) {
        PENDING.remove(task);
    }
}
