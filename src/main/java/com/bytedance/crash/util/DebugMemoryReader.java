package com.bytedance.crash.util;

import android.os.Debug;

/**
 * Reads the summary figures of Debug.MemoryInfo, in kilobytes; -1 when the platform gives none.
 */
final class DebugMemoryReader {
    static int getSummaryGraphics(Debug.MemoryInfo info) {
        return stat(info, "summary.graphics");
    }

    static int getSummaryNativeHeap(Debug.MemoryInfo info) {
        return stat(info, "summary.native-heap");
    }

    static int getSummarySwapPss(Debug.MemoryInfo info) {
        return stat(info, "summary.total-swap");
    }

    private static int stat(Debug.MemoryInfo info, String name) {
        try {
            String value = info.getMemoryStat(name);
            return value != null ? Integer.parseInt(value) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
