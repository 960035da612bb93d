package com.ss.android.socialbase.downloader.io;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Byte counts over a list of ranges.
 */
class ChunkUtils {

    /** The sum of what each range has downloaded. */
    static long getDownloadedBytes(List<RangeProgress> chunks) {
        long total = 0;
        if (chunks != null) {
            for (RangeProgress chunk : chunks) {
                total += chunk.downloaded();
            }
        }
        return total;
    }

    /** The bytes from the file's start that the downloaded parts of the ranges cover, overlaps counted once. */
    static long getCoveredLength(List<RangeProgress> chunks) {
        if (chunks == null || chunks.isEmpty()) {
            return 0;
        }
        List<RangeProgress> sorted = new ArrayList<>(chunks);
        sorted.sort(Comparator.comparingLong(RangeProgress::getStart));
        long covered = 0;
        long reach = -1;
        for (RangeProgress chunk : sorted) {
            long start = Math.max(chunk.getStart(), reach);
            long end = chunk.getCurrentOffset();
            if (end > start) {
                covered += end - start;
                reach = end;
            }
        }
        return covered;
    }
}
