package com.bytedance.sdk.component.executor;

/**
 * A task that SyncPoolExecutor sent to the overflow executor; SyncPoolExecutor runs it without
 * routing it there again.
 */
class FallbackTask implements Runnable {
    private final Runnable task;

    FallbackTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
