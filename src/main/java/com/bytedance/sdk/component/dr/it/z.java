package com.bytedance.sdk.component.dr.it;

/** A named worker thread. */
public class z extends Thread {

    public z(Runnable runnable, String name) {
        super(runnable, name);
    }

    public z(String name) {
        super(name);
    }
}
