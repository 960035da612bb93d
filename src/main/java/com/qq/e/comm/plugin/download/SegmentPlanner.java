package com.qq.e.comm.plugin.download;

/**
 * Splits a download into byte ranges, one per segment file.
 */
interface SegmentPlanner {
    Segment[] split(long length, int count);

    final class Segment {
        private final long start;
        private final long length;

        Segment(long start, long length) {
            this.start = start;
            this.length = length;
        }

        long getStart() {
            return start;
        }

        long getLength() {
            return length;
        }
    }
}
