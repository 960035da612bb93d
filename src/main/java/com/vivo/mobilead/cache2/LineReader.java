/*
 * Reads lines from a byte stream one buffer at a time, splitting on LF and dropping a CR that sits
 * just before it. Bytes not yet returned sit in buf between pos and end. fill reloads buf from
 * index 0, and readLine copies any line that crosses a refill into a growing LineBuffer. readLine
 * and close both lock on the stream, and close marks the reader closed by nulling buf. The end of
 * the stream surfaces as an EOFException, not as a null line.
 */
package com.vivo.mobilead.cache2;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;
    private byte[] buf;
    /**
     * Index of the next unread byte in buf.
     */
    private int pos;
    /**
     * One past the last valid byte. It is set to -1 while a line spans refills, and stays -1 if
     * that refill reaches the end of the stream.
     */
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * True only after the end of the stream was reached while reading a line that crossed a
     * refill. An EOF on readLine's first fill leaves end unchanged.
     */
    public boolean isEndOfStream(){
        return end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                if (this.pos >= this.end) {
                    this.fill();
                }

                for(int i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == 10) {
                        // Drops a CR directly before the LF. Example: with bytes "ab\r\ncd" and
                        // pos 0, the LF is found at 3 and buf[2] is CR, so lineEnd is 2, "ab" is
                        // returned and pos becomes 4. An LF at pos gives an empty line.
                        int lineEnd = i == this.pos ? i : (this.buf[i - 1] == 13 ? i - 1 : i);
                        String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                class LineBuffer extends ByteArrayOutputStream {
                    LineBuffer(int size) {
                        super(size);
                    }

                    public String toString() {
                        // Stripping a trailing CR covers both cases: a CR written just before the
                        // LF in the same chunk, and a CR left at the end of the previous chunk.
                        int length = this.count > 0 && this.buf[this.count - 1] == 13 ? this.count - 1 : this.count;

                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                }

                // Sized for the leftover bytes plus 80, so short continuations need no growth.
                LineBuffer out = new LineBuffer(this.end - this.pos + 80);

                while(true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // If this fill throws EOFException, the partial line collected so far is lost
                    // and end stays -1.
                    this.end = -1;
                    this.fill();

                    for(int i = this.pos; i != this.end; ++i) {
                        if (this.buf[i] == 10) {
                            if (i != this.pos) {
                                out.write(this.buf, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            } else {
                throw new IOException(decrypt_string.decrypt(new int[]{6724,8,45,42,33,22,33,37,32,33,54,100,45,55,100,39,40,43,55,33,32}));
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Only the first call closes the stream. Any later readLine throws IOException because buf
        // is null.
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    /**
     * A null in or charset raises NullPointerException through throw null. A negative capacity, or
     * a charset other than IoUtils.defaultCharset, raises IllegalArgumentException.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{4897,66,64,81,64,66,72,85,88,1,29,28,1,17}));
            } else if (!charset.equals(IoUtils.defaultCharset)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27280,197,254,227,229,224,224,255,226,228,245,244,176,245,254,243,255,244,249,254,247}));
            } else {
                this.in = in;
                this.charset = charset;
                this.buf = new byte[capacity];
            }
        } else {
            throw null;
        }
    }

    /**
     * Overwrites buf from index 0, so buf[pos..end) must already be consumed or copied before the
     * call.
     */
    private void fill() throws IOException {
        int result = this.in.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }
}
