package com.tencent.turingfd.sdk.ams.au;

/** The most memory the process may use, in bytes. */
public final class MemoryInfoReader {

    private MemoryInfoReader() {
    }

    public static long read() {
        return Runtime.getRuntime().maxMemory();
    }
}
