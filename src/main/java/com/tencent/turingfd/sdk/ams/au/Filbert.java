package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * The request that a blocking fetchDew posts: it runs on the handler, caches a successful result,
 * then clears the in-flight flag and wakes the waiters.
 */
public class Filbert implements Runnable {
    private final Ginkgo ginkgo;
    private final Context context;
    private final boolean background;
    private final int reason;

    public Filbert(Ginkgo ginkgo, Context context, boolean background, int reason) {
        this.ginkgo = ginkgo;
        this.context = context;
        this.background = background;
        this.reason = reason;
    }

    @Override
    public void run() {
        ginkgo.cacheDew(ginkgo.collectAndReport(context, background, false, reason), false);
        synchronized (ginkgo.requesting) {
            ginkgo.requesting.set(Boolean.FALSE);
            ginkgo.requesting.notifyAll();
        }
    }
}
