package com.bytedance.perf.flags;

/**
 * Bits marking which monitors have run in this process.
 */
public final class MonitorFlags {
    private static volatile long flags;

    public static synchronized void mark(long flag) {
        flags |= flag;
    }
}
