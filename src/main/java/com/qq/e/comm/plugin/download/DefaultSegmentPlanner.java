package com.qq.e.comm.plugin.download;

/**
 * Equal ranges; the last one takes the remainder. An unknown length, or one segment, gives one
 * range for the whole file.
 */
class DefaultSegmentPlanner implements SegmentPlanner {

    @Override
    public Segment[] split(long length, int count) {
        if (length <= 0 || count <= 1 || length < count) {
            return new Segment[]{new Segment(0, length)};
        }
        long size = length / count;
        Segment[] segments = new Segment[count];
        for (int i = 0; i < count; i++) {
            long start = i * size;
            segments[i] = new Segment(start, i == count - 1 ? length - start : size);
        }
        return segments;
    }
}
