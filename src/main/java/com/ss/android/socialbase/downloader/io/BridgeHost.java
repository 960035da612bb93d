package com.ss.android.socialbase.downloader.io;

/**
 * The sink a worker writes to: it marks each filled buffer with the writer it belongs to and
 * hands it to the pool, from which the write thread takes it.
 */
class BridgeHost implements SegmentSink {
    private final BufferProvider pool;
    private final SegmentSink target;

    BridgeHost(BufferProvider pool, SegmentSink target) {
        this.pool = pool;
        this.target = target;
    }

    @Override
    public void write(ReadBuffer buffer) {
        buffer.sink = target;
        pool.recycle(buffer);
    }
}
