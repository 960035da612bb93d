package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids unique within the process: one counter shared by ads, requests and components.
 */
public final class UniqueIdUtil {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private UniqueIdUtil() {
    }

    public static int generate() {
        return COUNTER.incrementAndGet();
    }
}
