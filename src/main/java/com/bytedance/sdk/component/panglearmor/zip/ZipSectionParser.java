/*
 * Locates the ZIP end of central directory (EOCD) record and, from it, the signing block that sits
 * just before the central directory. readEocd finds the EOCD through ZipEocdReader and checks that
 * the central directory lies wholly before it. It then packs the offsets, size, record count and
 * little-endian EOCD buffer into a ZipBlock. findSection takes that ZipBlock and requires the
 * central directory to end exactly at the EOCD. It then reads the 24-byte footer ahead of the
 * central directory, checks its magic words and size, confirms the size repeated at the block
 * start and returns the block as a Section with its file offset.
 */
package com.bytedance.sdk.component.panglearmor.zip;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apk.parser.format.eocd.ZipEocdReader;
import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipBlock;
import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipFormatException;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipSectionParser {

    public static ZipBlock readEocd(DataSource apkSource) throws IOException, ZipFormatException {
        // The result pairs the EOCD bytes with their offset in the file; null means no EOCD was
        // found.
        Pair eocd = ZipEocdReader.findEocdRecord(apkSource);

        if (null == eocd) {
            throw new ZipFormatException(decrypt_string.decrypt(new int[]{3428, 62, 45, 52, 68, 33, 10, 0, 68, 11, 2, 68, 39, 1, 10, 16, 22, 5, 8, 68, 32, 13, 22, 1, 7, 16, 11, 22, 29, 68, 22, 1, 7, 11, 22, 0, 68, 10, 11, 16, 68, 2, 11, 17, 10, 0}));
        }

        ByteBuffer eocdBuffer = (ByteBuffer) eocd.first;
        long eocdOffset = (Long) eocd.second;
        // Must be set before any field is read, since the EOCD's integer fields are stored
        // little-endian.
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long cdOffset = ZipEocdReader.getCentralDirectoryOffset(eocdBuffer);

        // the central directory must start before the EOCD record
        if (cdOffset > eocdOffset) {
            throw new ZipFormatException(decrypt_string.decrypt(new int[]{59738, 0, 19, 10, 122, 25, 63, 52, 46, 40, 59, 54, 122, 30, 51, 40, 63, 57, 46, 53, 40, 35, 122, 41, 46, 59, 40, 46, 122, 53, 60, 60, 41, 63, 46, 122, 53, 47, 46, 122, 53, 60, 122, 40, 59, 52, 61, 63, 96, 122}) + cdOffset + decrypt_string.decrypt(new int[]{61280, 78, 64, 58, 41, 48, 64, 37, 14, 4, 64, 15, 6, 64, 35, 5, 14, 20, 18, 1, 12, 64, 36, 9, 18, 5, 3, 20, 15, 18, 25, 64, 15, 6, 6, 19, 5, 20, 90, 64}) + eocdOffset);
        }

        long cdSize = ZipEocdReader.getCentralDirectorySize(eocdBuffer);
        // Example: offset 1000 and size 200 give cdEnd 1200, which is rejected if the EOCD starts
        // at 1100.
        long cdEnd = cdOffset + cdSize;
        // the central directory must end before the EOCD record
        if (cdEnd > eocdOffset) {
            throw new ZipFormatException(
                    decrypt_string.decrypt(new int[]{14821, 191, 172, 181, 197, 166, 128, 139, 145, 151, 132, 137, 197, 161, 140, 151, 128, 134, 145, 138, 151, 156, 197, 138, 147, 128, 151, 137, 132, 149, 150, 197, 146, 140, 145, 141, 197, 160, 139, 129, 197, 138, 131, 197, 166, 128, 139, 145, 151, 132, 137, 197, 161, 140, 151, 128, 134, 145, 138, 151, 156, 203, 197, 166, 161, 197, 128, 139, 129, 223, 197}) + cdEnd + decrypt_string.decrypt(new int[]{18564, 168, 164, 193, 235, 199, 192, 164, 247, 240, 229, 246, 240, 190, 164}) + eocdOffset);
        }
        // read both correctly
        ZipBlock zipBlock = new ZipBlock(cdOffset, cdSize, ZipEocdReader.getCentralDirectoryRecordCount(eocdBuffer), eocdOffset
                , eocdBuffer);
        return zipBlock;
    }

    public static Section findSection(DataSource apkSource, ZipBlock zipBlock) throws IOException, Exception {

        long cdOffset = zipBlock.getCentralDirectoryOffset();
        long cdEnd = cdOffset + zipBlock.getCentralDirectorySize();
        long offset = zipBlock.getEocdOffset();
        // Stricter than readEocd: any bytes between the central directory and the EOCD make this
        // throw.
        if (cdEnd != offset) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{4227, 217, 202, 211, 163, 192, 230, 237, 247, 241, 226, 239, 163, 199, 234, 241, 230, 224, 247, 236, 241, 250, 163, 234, 240, 163, 237, 236, 247, 163, 234, 238, 238, 230, 231, 234, 226, 247, 230, 239, 250, 163, 229, 236, 239, 239, 236, 244, 230, 231, 163, 225, 250, 163, 198, 237, 231, 163, 236, 229, 163, 192, 230, 237, 247, 241, 226, 239, 163, 199, 234, 241, 230, 224, 247, 236, 241, 250, 173, 163, 192, 199, 163, 230, 237, 231, 185, 163}) + cdEnd + decrypt_string.decrypt(new int[]{40626, 158, 146, 247, 221, 241, 246, 146, 193, 198, 211, 192, 198, 136, 146}) + offset);
        }

        // 32 is the smallest possible block: an 8-byte leading size plus the 24-byte footer,
        // because the size check below demands at least 24.
        if (cdOffset < 32L) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{19227, 90, 75, 80, 59, 111, 116, 116, 59, 104, 118, 122, 119, 119, 59, 125, 116, 105, 59, 90, 75, 80, 59, 72, 114, 124, 117, 114, 117, 124, 59, 89, 119, 116, 120, 112, 53, 59, 65, 82, 75, 59, 88, 126, 117, 111, 105, 122, 119, 59, 95, 114, 105, 126, 120, 111, 116, 105, 98, 59, 116, 125, 125, 104, 126, 111, 33, 59}) + cdOffset);
        }

        // footer of the signing block: size followed by two magic words
        ByteBuffer magicField = apkSource.getByteBuffer(cdOffset - 24, 24);
        // The size is read at byte 0 and the magic words at bytes 8 and 16, all as little-endian
        // longs.
        magicField.order(ByteOrder.LITTLE_ENDIAN);

        if ((magicField.getLong(8) != 2334950737559900225L)
                || (magicField.getLong(16) != 3617552046287187010L)) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{60531, 61, 28, 83, 50, 35, 56, 83, 32, 26, 20, 29, 26, 29, 20, 83, 49, 31, 28, 16, 24, 83, 17, 22, 21, 28, 1, 22, 83, 41, 58, 35, 83, 48, 22, 29, 7, 1, 18, 31, 83, 55, 26, 1, 22, 16, 7, 28, 1, 10}));
        }

        // get a sigBlockSize
        long sigBlockSize = magicField.getLong(0);
        // The stored size excludes the block's leading 8-byte size field, so it must at least
        // cover the 24-byte footer; the upper bound keeps 8 + size within an int for the cast
        // below.
        if ((sigBlockSize < magicField.capacity()) || (sigBlockSize > Integer.MAX_VALUE - 8)) {
            throw new Exception(decrypt_string.decrypt(new int[]{41278, 127, 110, 117, 30, 109, 87, 89, 80, 87, 80, 89, 30, 124, 82, 81, 93, 85, 30, 77, 87, 68, 91, 30, 81, 75, 74, 30, 81, 88, 30, 76, 95, 80, 89, 91, 4, 30}) + sigBlockSize);
        }

        // Example: a stored size of 4088 gives a total of 4096 bytes, so with cdOffset 10000 the
        // block starts at 5904.
        long totalSize = (int) (8 + sigBlockSize);
        long sigBlockOffset = cdOffset - totalSize;

        // Negative when the stated size reaches past the start of the file.
        if (sigBlockOffset < 0) {
            throw new Exception(decrypt_string.decrypt(new int[]{47584, 161, 176, 171, 192, 179, 137, 135, 142, 137, 142, 135, 192, 162, 140, 143, 131, 139, 192, 143, 134, 134, 147, 133, 148, 192, 143, 149, 148, 192, 143, 134, 192, 146, 129, 142, 135, 133, 218, 192}) + sigBlockOffset);
        }

        // the size is stored again at the start of the block
        ByteBuffer sigBlockOffset2 = apkSource.getByteBuffer(sigBlockOffset, 8);
        sigBlockOffset2.order(ByteOrder.LITTLE_ENDIAN);
        long sigBlockSize2 = sigBlockOffset2.getLong(0);

        // A mismatch means the 8 bytes at the computed start are not this block's leading size, so
        // the footer size is not trusted.
        if (sigBlockSize2 != sigBlockSize) {
            throw new Exception(decrypt_string.decrypt(new int[]{28187, 90, 75, 80, 59, 72, 114, 124, 117, 114, 117, 124, 59, 89, 119, 116, 120, 112, 59, 104, 114, 97, 126, 104, 59, 114, 117, 59, 115, 126, 122, 127, 126, 105, 59, 122, 117, 127, 59, 125, 116, 116, 111, 126, 105, 59, 127, 116, 59, 117, 116, 111, 59, 118, 122, 111, 120, 115, 33, 59}) + sigBlockSize2 + decrypt_string.decrypt(new int[]{42784, 0, 86, 83, 0}) + sigBlockSize);
        }

        // The slice spans the whole block, from the leading size field through the footer, and so
        // ends exactly at cdOffset.
        return new Section(sigBlockOffset, apkSource.slice(sigBlockOffset, totalSize));
    }


    /**
     * Pairs the block's absolute file offset with a DataSource over just its bytes.
     */
    public static class Section {
        private final long offset;
        private final DataSource buffer;

        public Section(long offset, DataSource buffer) {
            this.offset = offset;
            this.buffer = buffer;
        }

        public long getOffset() {
            return offset;
        }

        public DataSource getBuffer() {
            return buffer;
        }
    }

}
