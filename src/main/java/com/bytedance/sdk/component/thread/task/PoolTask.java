package com.bytedance.sdk.component.thread.task;

/**
 * The wrapper in which the component pools run a plain Runnable, marked with the pool kinds it
 * was submitted to.
 */
public class PoolTask implements Runnable {
    private final Runnable task;
    private volatile boolean queuedPoolFlag;
    private volatile boolean syncPoolFlag;

    public PoolTask(Runnable task) {
        this.task = task;
    }

    public void setQueuedPoolFlag(boolean queuedPoolFlag) {
        this.queuedPoolFlag = queuedPoolFlag;
    }

    public void setSyncPoolFlag(boolean syncPoolFlag) {
        this.syncPoolFlag = syncPoolFlag;
    }

    @Override
    public void run() {
        task.run();
    }
}
