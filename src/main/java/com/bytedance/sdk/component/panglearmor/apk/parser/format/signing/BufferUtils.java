package com.bytedance.sdk.component.panglearmor.apk.parser.format.signing;

import com.bytedance.sdk.component.panglearmor.apk.parser.zip.ZipBlock;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.zip.ZipSectionParser;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the APK signing block: its ID-value pairs (8-byte length, 4-byte ID, value) and the
 * length-prefixed (4-byte, little-endian) fields inside them.
 */
public final class BufferUtils {
    /** A value found in the signing block under an ID. */
    public static final class SignatureBlock {
        public final ByteBuffer signatureBlock;
        public final long signingBlockOffset;

        SignatureBlock(ByteBuffer signatureBlock, long signingBlockOffset) {
            this.signatureBlock = signatureBlock;
            this.signingBlockOffset = signingBlockOffset;
        }
    }

    public static SignatureBlock findSignatureBlock(DataSource apk, ZipBlock zip, int blockId) throws Exception {
        ZipSectionParser.Section section = ZipSectionParser.findSection(apk, zip);
        DataSource block = section.getBuffer();
        ByteBuffer pairs = block.getByteBuffer(8, (int) block.size() - 32);
        pairs.order(ByteOrder.LITTLE_ENDIAN);
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("bad ID-value pair length " + length);
            }
            int next = pairs.position() + (int) length;
            if (pairs.getInt() == blockId) {
                ByteBuffer value = slice(pairs, pairs.position(), next);
                return new SignatureBlock(value, section.getOffset());
            }
            pairs.position(next);
        }
        throw new IOException("no block with ID " + blockId);
    }

    public static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws IOException {
        source.order(ByteOrder.LITTLE_ENDIAN);
        if (source.remaining() < 4) {
            throw new IOException("no length prefix: " + source.remaining() + " bytes left");
        }
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("length " + length + " exceeds " + source.remaining() + " bytes left");
        }
        int end = source.position() + length;
        ByteBuffer result = slice(source, source.position(), end);
        source.position(end);
        return result;
    }

    public static byte[] readLengthPrefixedByteArray(ByteBuffer source) throws IOException {
        source.order(ByteOrder.LITTLE_ENDIAN);
        try {
            int length = source.getInt();
            if (length < 0 || length > source.remaining()) {
                throw new IOException("length " + length + " exceeds " + source.remaining() + " bytes left");
            }
            byte[] out = new byte[length];
            source.get(out);
            return out;
        } catch (BufferUnderflowException e) {
            throw new IOException(e);
        }
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        ByteBuffer result = copy.slice();
        result.order(ByteOrder.LITTLE_ENDIAN);
        return result;
    }
}
