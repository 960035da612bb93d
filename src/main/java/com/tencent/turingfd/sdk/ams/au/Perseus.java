package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.atomic.AtomicReference;

/** The local binder stub that waits for one value: Aquila's transaction 2 sets result and wakes its waiters. */
public class Perseus extends Aquila {

    public final AtomicReference<String> result = new AtomicReference<>();
    public volatile boolean done;
}
