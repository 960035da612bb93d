package com.ss.android.socialbase.downloader.io;

/**
 * The producer side of a buffer pool: an empty buffer to fill, and a filled one handed back.
 */
public interface BufferProvider {
    ReadBuffer get() throws ReaderAbortException, InterruptedException;

    void recycle(ReadBuffer buffer);
}
