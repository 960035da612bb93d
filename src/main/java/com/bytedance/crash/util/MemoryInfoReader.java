package com.bytedance.crash.util;

import android.app.ActivityManager;

/**
 * The device's total memory in bytes, from ActivityManager.MemoryInfo.
 */
final class MemoryInfoReader {
    static long getTotalMem(ActivityManager.MemoryInfo info) {
        return info.totalMem;
    }
}
