package com.ss.android.socialbase.downloader.utils;

/**
 * Keeps the last samples of a growing byte count with their times, to tell how many bytes came
 * in between two times.
 */
public class SpeedSampler {
    private static final int SIZE = 64;
    private final long[] times = new long[SIZE];
    private final long[] bytes = new long[SIZE];
    private int count;

    public synchronized void record(long totalBytes, long timeMs) {
        int slot = count % SIZE;
        times[slot] = timeMs;
        bytes[slot] = totalBytes;
        count++;
    }

    /** Bytes between the first sample at or after fromMs and the last at or before toMs; -1 without both. */
    public synchronized long bytesBetween(long fromMs, long toMs) {
        int from = -1;
        int to = -1;
        int n = Math.min(count, SIZE);
        for (int i = 0; i < n; i++) {
            if (times[i] >= fromMs && (from == -1 || times[i] < times[from])) {
                from = i;
            }
            if (times[i] <= toMs && (to == -1 || times[i] > times[to])) {
                to = i;
            }
        }
        return from == -1 || to == -1 ? -1 : bytes[to] - bytes[from];
    }
}
