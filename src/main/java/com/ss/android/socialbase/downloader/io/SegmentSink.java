package com.ss.android.socialbase.downloader.io;

import java.io.IOException;

/**
 * Takes filled read buffers.
 */
public interface SegmentSink {
    void write(ReadBuffer buffer) throws IOException;
}
