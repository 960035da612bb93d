package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * zip eocd中央区定位，使用nio
 */
final class EocdLocator {

    /** Minimal size (in bytes) of the EOCD section. */
    private static final int EOCD_MIN_LENGTH = 22;

    /** Offset within the EOCD record of the field that contains the start offset of the Central Directory. */
    private static final int CD_OFFSET_OFFSET = 16;

    /** Offset within the EOCD record of the field that contains the size of the Central Directory. */
    private static final int CD_SIZE_OFFSET = 12;

    /** Field: offset of the field holding the comment length. */
    private static final int COMMENT_LENGTH_OFFSET = 20;

    /** EOCD signature: {@code PK\5\6}. */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /** Size (in bytes) of the ZIP64 EoCD locator record. */
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /** ZIP64 locator entry signature value, as read big-endian. */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    /** Maximum size (in bytes) of the ZIP file comment. */
    private static final int MAX_COMMENT_LENGTH = ((1 << 16) - 1);

    /**
     * Returns the EOCD record as a little-endian buffer that starts at its signature, paired with
     * the record's offset in the file. Returns null when the file is under 22 bytes or no record
     * is found. It tries the no-comment case first, reading only the last 22 bytes. Only on a miss
     * does it read up to 65535 + 22 bytes.
     */
    static Pair<ByteBuffer, Long> findEocdRecord(RandomAccessFile rafzip) throws IOException {
        if (rafzip.length() < EOCD_MIN_LENGTH) {
            return null;
        }
        Pair<ByteBuffer, Long> eocdWithEmptyComment = searchEocdWithin(rafzip, 0);
        if (eocdWithEmptyComment != null) {
            return eocdWithEmptyComment;
        }
        return searchEocdWithin(rafzip, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEocdWithin(RandomAccessFile rafzip, int bufSize) throws IOException {
        if ((bufSize < 0) || (bufSize > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3675, 54, 58, 35, 24,
                    52, 54, 54, 62, 53, 47, 8, 50, 33, 62, 97, 123}) + bufSize);
        }
        long rafSize = rafzip.length();
        if (rafSize < EOCD_MIN_LENGTH) {
            return null;
        }
        // Clamp so the read never starts before byte 0. For example, a 100-byte file searched with
        // bufSize 65535 reads all 100 bytes, which leaves room for at most a 78-byte comment.
        int actualCommentSize = (int) Math.min(bufSize, rafSize - EOCD_MIN_LENGTH);

        int bufDataSize = EOCD_MIN_LENGTH + actualCommentSize;
        ByteBuffer buf = ByteBuffer.allocate(bufDataSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        long bufOffsetInRaf = rafSize - bufDataSize;
        rafzip.seek(bufOffsetInRaf);
        rafzip.readFully(buf.array(), buf.arrayOffset(), buf.capacity());


        int eocdOffsetInBuf = scanForEocdOffset(buf);
        if (eocdOffsetInBuf == -1) {
            return null;
        }
        ((Buffer) buf).position(eocdOffsetInBuf);
        // The slice starts at the signature, so the field offsets constants apply directly. A
        // slice is always big-endian, so the order must be set again.
        ByteBuffer eocdBuf = buf.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        // Absolute offset of the record's signature in the file.
        long eocdOffsetInfile = bufOffsetInRaf + eocdOffsetInBuf;
        return Pair.create(eocdBuf, eocdOffsetInfile);
    }

    /**
     * Returns {@code true} if the provided file contains a single ZIP archive whose EoCD record
     * indicates that there is a ZIP64 end of central directory record present.
     */
    final static boolean hasZip64Locator(RandomAccessFile raf, long offsetInZip) throws IOException {
        // The ZIP64 locator is the 20 bytes directly before the EOCD record.
        // RandomAccessFile.readInt reads big-endian, which is why it is compared with the
        // big-endian form of the signature.
        final long offset = offsetInZip - ZIP64_LOCATOR_SIZE;
        if (offset < 0) {
            return false;
        }
        raf.seek(offset);
        return raf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }


    /**
     * Scans backward from the last position where a 22-byte record fits. A signature only counts
     * if its comment-length field equals the bytes after the record, which skips stray signature
     * bytes inside a comment. With capacity 30, the scan tries offset 8 (comment 0) down to offset
     * 0 (comment 8).
     */
    private static int scanForEocdOffset(ByteBuffer eocdBuf) {
        requireLittleEndian(eocdBuf);

        final int bufCapacity = eocdBuf.capacity();
        if (bufCapacity < EOCD_MIN_LENGTH) {
            return -1;
        }
        // limit maxCommentSize to the actual number of bytes we can skip through in the bufCapacity
        final int maxScanSize = bufCapacity - EOCD_MIN_LENGTH;
        final int maxCommentSize = Math.min(maxScanSize, MAX_COMMENT_LENGTH);
        int firstEOCD = maxScanSize;
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            final int eocdStartOffset = firstEOCD - commentSize;
            int magic = eocdBuf.getInt(eocdStartOffset);
            if (magic == EOCD_SIGNATURE) {
                final int declaredCommentSize = readUnsignedShort(eocdBuf, eocdStartOffset + COMMENT_LENGTH_OFFSET);
                if (declaredCommentSize == commentSize) {
                    return eocdStartOffset;
                }
            }
        }
        return -1;
    }

    private static void requireLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18290, 48, 11, 6, 23, 48, 7, 20, 20, 23,
                    0, 82, 16, 11, 6, 23, 82, 29, 0, 22, 23, 0, 82, 31, 7, 1, 6, 82, 16, 23, 82, 30, 27, 6, 6, 30, 23,
                    82, 23, 28, 22, 27, 19, 28}));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }


    /**
     * 返回size
     */
    public static long readCentralDirectorySize(ByteBuffer eocdBuf) {
        // Offsets are relative to the buffer's position, so the buffer must be positioned at the
        // record start. Values are read as unsigned 32-bit, so sizes above 2^31-1 stay positive.
        requireLittleEndian(eocdBuf);
        return readUnsignedInt(eocdBuf, eocdBuf.position() + CD_SIZE_OFFSET);
    }

    /**
     * 返回offset
     */
    public static long readCentralDirectoryOffset(ByteBuffer eocdBuf) {
        requireLittleEndian(eocdBuf);
        return readUnsignedInt(eocdBuf, eocdBuf.position() + CD_OFFSET_OFFSET);
    }

}
