package com.ss.android.filehash;

import java.io.Closeable;
import java.io.IOException;

/**
 * A readable source that FileHasher hashes in ranges: its length, a seek to a range, reads and close.
 */
public interface SeekableSource extends Closeable {
    long length() throws IOException;

    int read(byte[] buf, int off, int len) throws IOException;

    void seek(long fileOffset, long length) throws IOException;
}
