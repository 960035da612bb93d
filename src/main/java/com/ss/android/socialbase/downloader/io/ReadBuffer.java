package com.ss.android.socialbase.downloader.io;

/**
 * One buffer of downloaded bytes: the data, how many of them are filled (-1 at end of stream),
 * the next buffer in a chain, and the sink the bytes belong to.
 */
public class ReadBuffer {
    public final byte[] data;
    public int size;
    public ReadBuffer next;
    public SegmentSink sink;

    public ReadBuffer(int capacity) {
        this.data = new byte[capacity];
    }
}
