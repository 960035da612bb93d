package com.bytedance.sdk.component.panglearmor.apk.parser.format.eocd;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds and reads a ZIP archive's end-of-central-directory record (signature 0x06054b50, 22 bytes
 * plus a comment of up to 65535 bytes at the end of the file).
 */
public final class ZipEocdReader {
    private static final int SIGNATURE = 0x06054b50;
    private static final int MIN_SIZE = 22;

    /** The record and its offset in the source, or null when there is none. */
    public static Pair<ByteBuffer, Long> findEocdRecord(DataSource source) throws IOException {
        long size = source.size();
        if (size < MIN_SIZE) {
            return null;
        }
        int tail = (int) Math.min(size, MIN_SIZE + 0xffff);
        long tailStart = size - tail;
        ByteBuffer buffer = source.getByteBuffer(tailStart, tail);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = tail - MIN_SIZE; pos >= 0; pos--) {
            int commentLength = tail - MIN_SIZE - pos;
            if (buffer.getInt(pos) == SIGNATURE && (buffer.getShort(pos + 20) & 0xffff) == commentLength) {
                ByteBuffer record = source.getByteBuffer(tailStart + pos, tail - pos);
                return Pair.create(record, tailStart + pos);
            }
        }
        return null;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        return eocd.getInt(16) & 0xffffffffL;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        return eocd.getInt(12) & 0xffffffffL;
    }

    public static int getCentralDirectoryRecordCount(ByteBuffer eocd) {
        return eocd.getShort(10) & 0xffff;
    }
}
