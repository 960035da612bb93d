package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A DataSource over a window of a file, read through its channel.
 */
public final class DataSourceReader implements DataSource {
    private final FileChannel channel;
    private final long start;
    private final long size;

    private DataSourceReader(FileChannel channel, long start, long size) {
        this.channel = channel;
        this.start = start;
        this.size = size;
    }

    public static DataSource read(RandomAccessFile file, long offset, long size) {
        return new DataSourceReader(file.getChannel(), offset, size);
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public ByteBuffer getByteBuffer(long offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset + length > size) {
            throw new IOException("out of range: " + offset + "+" + length + " of " + size);
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        long position = start + offset;
        while (buffer.hasRemaining()) {
            int read = channel.read(buffer, position);
            if (read < 0) {
                throw new IOException("unexpected end of file");
            }
            position += read;
        }
        buffer.flip();
        return buffer;
    }

    @Override
    public DataSource slice(long offset, long length) {
        return new DataSourceReader(channel, start + offset, length);
    }
}
