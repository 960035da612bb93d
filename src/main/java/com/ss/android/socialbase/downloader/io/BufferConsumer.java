package com.ss.android.socialbase.downloader.io;

/**
 * The consumer side of a buffer pool: the next filled buffer, and an emptied one put back.
 */
public interface BufferConsumer {
    ReadBuffer takeWaiting() throws ReaderAbortException, InterruptedException;

    void enqueue(ReadBuffer buffer);
}
