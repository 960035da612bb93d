package com.bytedance.sdk.component.thread;

/**
 * A task that carries a name, given to the thread that runs it.
 */
public abstract class NamedRunnable implements Runnable {
    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    /** The priority is a hint; the shared pools run tasks in the order they come. */
    public NamedRunnable(String name, int priority) {
        this(name);
    }

    public String getName() {
        return name;
    }
}
