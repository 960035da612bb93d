/*
 * Computes a lowercase hex digest of a file or SeekableSource, over the whole content or over
 * evenly spaced fixed-size chunks, and checks a stored hash against fresh content. hashFile and
 * hashFileSampled open the file as a RandomAccessSource and pass it to hashSource, which runs each
 * range through digestRange and toHex and puts a buildTag tag in front of sampled digests.
 * verifyHashSource reads that tag back with parseTag, hashes again with the same chunk count and
 * size, and compares whole strings or only the digest segments.
 */
package com.ss.android.filehash;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * 文件hash工具；
 */
public class FileHasher {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件hash
     *
     * @param file 需要计算hash的文件
     * @return 文件hash
     */
    public static String hashFile(final File file) {
        // Nine chunks of 8192 bytes total 73728, and hashSource samples only when that is at most
        // 80% of the length, so files under 92160 bytes are hashed whole and untagged.
        return hashFileSampled(file, 9, 8192);
    }


    /**
     * Never throws: a null or missing file, or any Throwable from hashing (printed), yields the
     * decoded default string set below.
     */
    public static String hashFileSampled(final File file, final int chunkCount, final long chunkSize) {
        String hash = decrypt_string.decrypt(new int[]{6890});
        try {
            if (file != null && file.exists()) {
                hash = hashFileSource(file, chunkCount, chunkSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hash;
    }



    /**
     * 校验文件hash
     *
     * @param fileHash 原hash
     * @param file     需要计算hash的文件
     * @return 0:校验成功；1:校验失败；2:原hash为空;3:hash版本超出支持;4:hash格式错误;99:其他异常
     */
    public static int verifyHash(final String fileHash,
                                 final File file) {
        return verifyHashSource(fileHash, file, null);
    }

    /**
     * 校验文件hash
     *
     * @param fileHash      原hash
     * @param file          需要计算hash的文件
     * @param seekableSource 替代file计算hash的source
     * @return 0:校验成功；1:校验失败；2:原hash为空;3:hash版本超出支持;4:hash格式错误;5:计算hash文件数据为空或不存在;6:计算hash值为空;99:其他异常
     */
    public static int verifyHashSource(final String fileHash,
                                        final File file,
                                        final SeekableSource seekableSource) {
        int code = 99;
        String targetHash;
        if (fileHash == null || fileHash.length() == 0) {
            return 2;
        }
        // A non-null source takes precedence and file is then never looked at; the empty source is
        // closed here because hashSource, which would otherwise close it, is not reached.
        if (seekableSource != null) {
            try {
                if (seekableSource.length() <= 0) {
                    try {
                        seekableSource.close();
                    } catch (Throwable ignore) {
                    }
                    return 5;
                }
            } catch (Throwable e) {
                return 99;
            }
        } else {
            try {
                if (file == null || !file.exists()) {
                    return 5;
                }
            } catch (Throwable e) {
                return 99;
            }
        }
        try {
            // These -1 values reach hashSource when the stored hash has no tag, so the content is
            // hashed whole.
            int decodeChunkCount = -1;
            long decodeChunkSize = -1;
            TagInfo tagInfo = null;
            try {
                // Missing tag fields or unparsable numbers throw inside parseTag and map to 4.
                tagInfo = parseTag(fileHash);
            } catch (Throwable ignore) {
                return 4;
            }
            if (tagInfo != null) {
                // parseTag returns early for such versions and leaves the chunk fields unset, so
                // they are rejected with 3 before use.
                if (tagInfo.version > 1) {
                    return 3;
                }
                decodeChunkCount = tagInfo.chunkCount;
                decodeChunkSize = tagInfo.chunkSize;
            }
            try {
                // Using the stored count and size samples the same byte ranges as when the stored
                // hash was made; hashSource closes the source afterwards.
                if (seekableSource != null) {
                    targetHash = hashSource(seekableSource, decodeChunkCount, decodeChunkSize);
                } else {
                    targetHash = hashFileSource(file, decodeChunkCount, decodeChunkSize);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                targetHash = null;
            }
            if (targetHash == null || targetHash.length() == 0) {
                return 6;
            }
            boolean match = false;
            // Any other tagged hash matches only when the fresh hash also carries a tag with the
            // same chunk count and size and an equal digest segment; if the fresh hash has no tag,
            // parseTag gives null and the result is 1.
            if (tagInfo == null || (tagInfo.version == 1 && tagInfo.type == 1)) {
                // 没有tag或版本1类型1，直接比较；
                match = targetHash.equals(fileHash);
            } else if (tagInfo.checksum != null) {
                // 提取校验和比较
                TagInfo tagInfo1 = null;
                try {
                    tagInfo1 = parseTag(targetHash);
                } catch (Throwable ignore) {
                }
                if ((tagInfo1 != null)
                        && (tagInfo.chunkCount == tagInfo1.chunkCount)
                        && (tagInfo.chunkSize == tagInfo1.chunkSize)) {
                    match = tagInfo.checksum.equals(tagInfo1.checksum);
                }
            }
            code = match ? 0 : 1;
        } catch (Throwable e) {
            // ignore
        }
        return code;
    }

    /**
     * FileNotFoundException from opening propagates; once opened, hashSource closes the source.
     */
    private static String hashFileSource(final File file, final int chunkCount, final long chunkSize)
            throws Exception {
        return hashSource(new RandomAccessSource(file), chunkCount, chunkSize);
    }



    /**
     * Rethrows failures to the caller; a chunkCount or chunkSize of 0 or less asks for a
     * whole-content digest.
     */
    private static String hashSource(SeekableSource source, final int chunkCount, final long chunkSize)
        throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{4087,186,179,194}));
            if (digest == null) {
                return decrypt_string.decrypt(new int[]{27103});
            }
            try {
                long srcLength = source.length();
                long decodeChunkSize = chunkSize;
                int decodeChunkCount = chunkCount;
                // Falls back to one chunk spanning the whole length when sampling is not requested
                // or the chunks would cover over 80% of it; count times size is computed as a
                // long. Example: length 90000 gives 72000, below 73728 for 9 x 8192, so the file
                // is hashed whole.
                if (decodeChunkCount <= 0 ||
                        decodeChunkSize <= 0 ||
                        (decodeChunkCount * decodeChunkSize) > (srcLength * 8 / 10)) {
                    decodeChunkCount = 1;
                    decodeChunkSize = srcLength;
                }
                byte[] buffer = new byte[8 * 1024];
                digestRange(source, digest, buffer, 0L, decodeChunkSize);
                if (decodeChunkCount > 2) {
                    long offset = 0;
                    // space is the gap between chunks, and the remainder of the division goes to
                    // the last gap. Example: length 100000 with 9 chunks of 8192 gives (100000 -
                    // 73728) / 8 = 3284, so inner chunks start at 11476, 22952 and so on up to
                    // 80332, and the last at 91808.
                    long space = (srcLength - (decodeChunkCount * decodeChunkSize)) / (decodeChunkCount - 1);
                    for (int i = 1; i < decodeChunkCount - 1; i++) {
                        offset += decodeChunkSize + space;
                        digestRange(source, digest, buffer, offset, decodeChunkSize);
                    }
                }
                // The last chunk always ends at the end of the content; with a count of 2 only the
                // first and last chunks are read.
                if (decodeChunkCount > 1) {
                    digestRange(source, digest, buffer, srcLength - decodeChunkSize, decodeChunkSize);
                }
                String hash = toHex(digest.digest());
                // Only a whole-content digest is returned bare; a sampled digest gets the tag and
                // a separator in front, so verification can recover the sampling parameters.
                if (decodeChunkCount == 1 && decodeChunkSize == srcLength) {
                    return hash;
                }
                return buildTag(decodeChunkCount, decodeChunkSize) + decrypt_string.decrypt(new int[]{8249,2}) + hash;
            } finally {
                // Close errors are swallowed so they never replace the result or the original
                // failure.
                try {
                    source.close();
                } catch (Throwable ignore) {
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Seeks to offset, then reads exactly length bytes in buffer-sized pieces, with each read
     * capped at the buffer size so the int cast stays in range; a read of 0 or less before the end
     * throws IOException with the counts, so a short source never yields a digest over fewer
     * bytes.
     */
    private static void digestRange(SeekableSource source, MessageDigest digest, byte[] tmp, final long offset, final long length) throws IOException {
        source.seek(offset, length);
        int len;
        long readLength = 0;
        while (readLength < length) {
            len = source.read(tmp, 0, (int) Math.min(length - readLength, tmp.length));
            if (len <= 0) {
                throw new IOException(decrypt_string.decrypt(new int[]{57028,177,180,160,165,176,161,151,165,169,180,168,161,228,177,170,161,188,180,161,167,176,161,160,228,182,161,165,160,135,171,177,170,176,228,248,249,228,244,232,228,182,161,165,160,135,171,177,170,176,228,249,228}) +
                        len + decrypt_string.decrypt(new int[]{23271,203,199,149,130,134,131,179,136,147,134,139,164,136,146,137,147,199,218,199}) +
                        readLength + decrypt_string.decrypt(new int[]{18412,192,204,159,141,129,156,128,137,191,133,150,137,204,209,204}) + length);
            }
            readLength += len;
            digest.update(tmp, 0, len);
        }
    }

    /**
     * Two characters per byte, high nibble first; masking with 0xFF stops sign extension, so byte
     * -91 becomes 165, giving 'a' then '5'.
     */
    private static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{45737,203,208,221,204,218,137,192,218,137,199,220,197,197}));
        final int length = bytes.length;
        char[] result = new char[length * 2];

        int index = 0;
        for (int i = 0; i < length; i++) {
            int byteValue = bytes[i + 0] & 0xFF;
            result[index++] = HEX_DIGITS[byteValue >> 4];
            result[index++] = HEX_DIGITS[byteValue & 0xF];
        }

        return new String(result, 0, result.length);
    }

    /**
     * The count and size are written through encodeLength, and parseTag reads them back with
     * decodeLength.
     */
    private static String buildTag(final int chunkCount, final long chunkSize) {
        return decrypt_string.decrypt(new int[]{15061,161,161,184,177,224,239,228,239,228,239}) + encodeLength(chunkCount) + decrypt_string.decrypt(new int[]{7446,113}) + encodeLength(chunkSize);
    }

    /**
     * Returns null when the hash lacks the decoded prefix, which marks it as untagged. The split
     * is a regex split into tag and digest segment, and tag fields 1, 2 and 3 hold version, type
     * and the count/size pair; too few segments or bad numbers throw.
     */
    private static TagInfo parseTag(final String hash) throws Exception {
        if (!hash.startsWith(decrypt_string.decrypt(new int[]{34501,177,177,168,161,240,255}))) {
            return null;
        }
        String[] hashSegs = hash.split(decrypt_string.decrypt(new int[]{54736,235}));
        String[] tagSegs = hashSegs[0].split(decrypt_string.decrypt(new int[]{61064,178}));
        TagInfo info = new TagInfo();
        info.version = Integer.parseInt(tagSegs[1]);
        if (info.version > 1) { // 版本不支持
            return info;
        }
        info.type = Integer.parseInt(tagSegs[2]);
        String[] tagSegs3 = tagSegs[3].split(decrypt_string.decrypt(new int[]{39265,6}));
        info.chunkCount = (int) decodeLength(tagSegs3[0]);
        info.chunkSize = decodeLength(tagSegs3[1]);
        info.checksum = hashSegs[1];
        return info;
    }

    /**
     * Stores n as the hex of n * 16 + 31; 9 gives 175, written "af", and 8192 gives 131103,
     * written "2001f".
     */
    private static String encodeLength(long length) {
        length = (length << 4) + 15 + 16;
        return Long.toHexString(length);
    }

    /**
     * Reverses encodeLength: "af" parses to 175, minus 31 is 144, and shifted right by 4 is 9.
     * Text that is not hex throws RuntimeException with the text appended.
     */
    private static long decodeLength(String lengthStr) {
        long length;
        try {
            length = Long.parseLong(lengthStr, 16);
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{34066,102,102,127,118,39,50,118,119,113,96,107,98,102,92,103,127,50,119,96,96,125,96,62,50,124,103,127,50,47,50}) + lengthStr);
        }
        return ((length - (15 + 16)) >> 4);
    }

    /**
     * Parsed tag fields; for a version above 1 only version is set.
     */
    private static class TagInfo {
        private int version;
        private int type;
        private int chunkCount;
        private long chunkSize;
        private String checksum;
    }
}
