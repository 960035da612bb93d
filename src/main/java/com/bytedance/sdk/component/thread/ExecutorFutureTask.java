package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;

/**
 * The name under which the openadsdk callers create a PriorityFutureTask.
 */
public class ExecutorFutureTask<V> extends PriorityFutureTask<V> {

    public ExecutorFutureTask(Callable<V> callable, int priority, int kind) {
        super(callable, priority, kind);
    }
}
