package com.bytedance.sdk.openadsdk.core.mk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the ads that template feed pages have shown (its callers name it u_2):
 * BaseUgenoLoader.handleResponse counts each item it reports shown.
 */
public final class u_2 {
    private static final u_2 INSTANCE = new u_2();
    private final AtomicInteger shown = new AtomicInteger();

    private u_2() {
    }

    public static u_2 u() {
        return INSTANCE;
    }

    /** One more ad shown. */
    public void it() {
        shown.incrementAndGet();
    }
}
