package com.bytedance.adsdk.media.mp4.io;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the box stream that BoxParser walks: the leading tags, then per box its size, offset,
 * type, body and trailing int. Ints and shorts are big-endian; a type is four bytes packed with
 * the first byte lowest, as Box.fourCc packs a name.
 */
public class BoxReader {
    private final byte[] data;
    private int position;

    public BoxReader(byte[] data) {
        this.data = data;
    }

    /** Reads tag.length() bytes and tells whether they are the tag's characters. */
    public boolean checkTag(String tag) throws IOException {
        byte[] expected = tag.getBytes(StandardCharsets.ISO_8859_1);
        byte[] actual = new byte[expected.length];
        readFully(actual);
        return java.util.Arrays.equals(expected, actual);
    }

    public int remaining() {
        return data.length - position;
    }

    public void skip(int count) throws IOException {
        require(count);
        position += count;
    }

    public int readBoxSize() throws IOException {
        return readInt();
    }

    public int readInt() throws IOException {
        require(4);
        int value = (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16
                | (data[position + 2] & 0xff) << 8 | (data[position + 3] & 0xff);
        position += 4;
        return value;
    }

    public int readType() throws IOException {
        require(4);
        int value = (data[position] & 0xff) | (data[position + 1] & 0xff) << 8
                | (data[position + 2] & 0xff) << 16 | (data[position + 3] & 0xff) << 24;
        position += 4;
        return value;
    }

    public short readShort() throws IOException {
        require(2);
        short value = (short) ((data[position] & 0xff) << 8 | (data[position + 1] & 0xff));
        position += 2;
        return value;
    }

    public byte readByte() throws IOException {
        require(1);
        return data[position++];
    }

    /** Copies up to length bytes into buffer and returns how many were copied. */
    public int read(byte[] buffer, int offset, int length) {
        int count = Math.min(length, remaining());
        System.arraycopy(data, position, buffer, offset, count);
        position += count;
        return count;
    }

    private void readFully(byte[] buffer) throws IOException {
        require(buffer.length);
        read(buffer, 0, buffer.length);
    }

    private void require(int count) throws IOException {
        if (count < 0 || count > remaining()) {
            throw new EOFException();
        }
    }
}
