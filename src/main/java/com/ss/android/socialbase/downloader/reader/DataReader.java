package com.ss.android.socialbase.downloader.reader;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.ReadBuffer;

/**
 * Hands out filled read buffers from a response body and takes them back.
 */
public interface DataReader {
    ReadBuffer read() throws BaseException, InterruptedException;
    void recycle(ReadBuffer buffer);
    void cancel();
}
