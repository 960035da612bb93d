package com.bytedance.sdk.component.thread.pool;

/**
 * A thread that carries the name its factory gives it.
 */
public class NamedThread extends Thread {

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public NamedThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }
}
