package com.bytedance.sdk.component.dr.it;

/** A named worker thread. */
public class NamedWorkerThread extends Thread {

    public NamedWorkerThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public NamedWorkerThread(String name) {
        super(name);
    }
}
