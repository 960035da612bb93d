package com.bytedance.sdk.component.net.report;

import com.bytedance.sdk.component.thread.NamedRunnable;

/**
 * A named task for the network manager's executors, with a priority (higher runs first where the
 * executor orders its queue).
 */
public abstract class PriorityTask extends NamedRunnable implements Comparable<PriorityTask> {
    private int priority;

    public PriorityTask(String name) {
        super(name);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(PriorityTask other) {
        return Integer.compare(other.priority, priority);
    }
}
