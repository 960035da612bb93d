/*
 * Lets FileHasher read a file on disk through SeekableSource, with the RandomAccessFile opened
 * once in the constructor and held until close.
 */
package com.ss.android.filehash;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessSource implements SeekableSource {
    private final RandomAccessFile file;

    public RandomAccessSource(File f) throws FileNotFoundException {
        file = new RandomAccessFile(f, decrypt_string.decrypt(new int[]{33104,34}));
    }

    @Override
    public long length() throws IOException {
        return file.length();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return file.read(buf, off, len);
    }

    /**
     * Only the position is used; the length hint is ignored, because digestRange itself limits how
     * much it reads.
     */
    @Override
    public void seek(long fileOffset, long length) throws IOException {
        file.seek(fileOffset);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
