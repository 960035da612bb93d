package com.bytedance.sdk.component.thread.policy;

import com.bytedance.sdk.component.thread.ThreadPoolManager;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task that a running pool has no thread or room for goes to the shared overflow executor; a
 * pool that is shut down refuses it.
 */
public final class DefaultRejectionHandler implements RejectedExecutionHandler {
    public static final DefaultRejectionHandler INSTANCE = new DefaultRejectionHandler();

    private DefaultRejectionHandler() {
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (executor.isShutdown()) {
            throw new RejectedExecutionException("pool is shut down");
        }
        ThreadPoolManager.INSTANCE.getOverflowExecutor().execute(task);
    }
}
