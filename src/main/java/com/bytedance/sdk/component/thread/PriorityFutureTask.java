package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future task given a priority and a kind; the shared pools run tasks in the order they come.
 */
public class PriorityFutureTask<V> extends FutureTask<V> {
    private final int priority;

    public PriorityFutureTask(Callable<V> callable, int priority, int kind) {
        super(callable);
        this.priority = priority;
    }

    public PriorityFutureTask(Runnable runnable, V result, int priority, int kind) {
        super(runnable, result);
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
