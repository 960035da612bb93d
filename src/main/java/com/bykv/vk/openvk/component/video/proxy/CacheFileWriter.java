package com.bykv.vk.openvk.component.video.proxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads and writes a cache file at a position. Every failure is a WriteException, which stops the
 * loader from using the cache file.
 */
class CacheFileWriter {

    private final RandomAccessFile file;

    CacheFileWriter(File cacheFile, String mode) throws WriteException {
        try {
            file = new RandomAccessFile(cacheFile, mode);
        } catch (IOException | IllegalArgumentException e) {
            throw new WriteException(e);
        }
    }

    void seek(long position) throws WriteException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    /** Moves to the end of the bytes already cached, where the download goes on. */
    void allocate(long cachedLength) throws WriteException {
        seek(cachedLength);
    }

    int read(byte[] buffer) throws WriteException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    void write(byte[] buffer, int offset, int length) throws WriteException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new WriteException(e);
        }
    }

    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    static final class WriteException extends Exception {
        WriteException(Throwable cause) {
            super(cause);
        }
    }
}
