/*
 * Writes bytes to a file through a BufferedOutputStream built on the file descriptor of a
 * RandomAccessFile. Because both share that descriptor and its file position, seek and setLength
 * act on the same file the stream writes to. flush moves buffered bytes to the descriptor, sync
 * forces the descriptor to storage, and flushAndSync does both in that order.
 */
package com.ss.android.socialbase.downloader.model;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomFileWriter implements Closeable {
    private RandomAccessFile raf;
    private FileDescriptor fd;
    private BufferedOutputStream out;

    public RandomFileWriter(File file, int bufferSize) throws BaseException {
        String mode = decrypt_string.decrypt(new int[]{32536,106,111});
        try {
            raf = new RandomAccessFile(file, mode);
            fd = raf.getFD();
            // A positive size is clamped to 8192..131072, so 4096 becomes 8192 and 200000 becomes
            // 131072. Zero or a negative value keeps BufferedOutputStream's default. Any open
            // failure becomes BaseException 1039.
            if (bufferSize > 0) {
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 128 * 1024) {
                    bufferSize = 128 * 1024;
                }

                out = new BufferedOutputStream(
                        new FileOutputStream(raf.getFD()),
                        bufferSize);
            } else {
                out = new BufferedOutputStream(
                        new FileOutputStream(raf.getFD())
                );
            }
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        out.write(bytes, off, len);
    }

    public void flushAndSync() throws IOException {
        if (out != null) {
            out.flush();
        }

        if (fd != null) {
            fd.sync();
        }
    }

    public void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }

    public void sync() throws IOException {
        if (fd != null) {
            fd.sync();
        }
    }

    @Override
    public void close() throws IOException {
        // Closes the RandomAccessFile and the buffered stream through IoUtils.
        IoUtils.close(raf, out);
    }

    public void seek(long pos) throws IOException {
        // Seeking does not flush the stream, so bytes still buffered are written at the new
        // position; flush before seeking to keep them where they belong.
        raf.seek(pos);
    }

    public void setLength(long length) throws IOException {
        raf.setLength(length);
    }
}
