package com.bytedance.sdk.component.worker.thread;

/**
 * A worker thread that carries the name it is given.
 */
public class NamedThread extends Thread {
    public NamedThread(String name) {
        super(name);
    }
}
