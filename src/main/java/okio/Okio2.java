/*
 * Adapts java.io streams, files and sockets to the Source and Sink interfaces used with Buffer.
 * The stream adapters copy bytes directly between the Buffer's segments and the stream, updating
 * segment positions and the buffer's size themselves. The file factories open a FileInputStream or
 * FileOutputStream and delegate to the stream adapters. The socket factories wrap the socket's
 * stream adapter in an AsyncTimeout whose expiry closes the socket. blackhole() discards whatever
 * is written to it.
 */
package okio;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Factory methods for sources and sinks over streams, files and sockets.
 */
public final class Okio2 {
    
    /**
     * Used only by the socket timeout to report a socket that could not be closed.
     */
    static final Logger log = Logger.getLogger(Okio2.class.getName());
    
    private Okio2() {
    }
    
    public static BufferedSource source(Source source) {
        return new RealBufferedSource(source);
    }
    
    public static BufferedSink buffer(Sink sink) {
        return new RealBufferedSink(sink);
    }
    
    public static Sink sink(OutputStream out) {
        // Public stream sinks get a fresh Timeout with no deadline, so throwIfReached in write
        // only reacts to thread interruption.
        return sink(out, new Timeout());
    }
    
    private static Sink sink(final OutputStream out, final Timeout timeout) {
        if (out == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30367,240,234,235,191,162,162,191,241,234,243,243}));
        }
        if (timeout == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8542,42,55,51,59,49,43,42,126,99,99,126,48,43,50,50}));
        }
        
        return new Sink() {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    // Rejects a byteCount outside 0 to source.size before any segment is touched
                    // or any byte is written.
                    Util.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        timeout.throwIfReached();
                        Segment head = source.head;
                        // Copies at most the head segment's readable bytes per pass. For example,
                        // byteCount 10000 with 8192 readable in the head writes 8192 now and the
                        // remaining 1808 from the next segment.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        out.write(head.data, head.pos, toCopy);
                        
                        // Positions and size are advanced only after out.write returns, so a
                        // failed write leaves the current chunk still in the buffer.
                        head.pos += toCopy;
                        byteCount -= toCopy;
                        source.size -= toCopy;
                        
                        // A fully consumed head is popped first and then recycled; pop yields the
                        // next segment, which becomes the new head.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                        
                    }
                } catch (Exception e){
                    // write errors propagate to the caller
                    throw e;
                }
            }
            
            @Override
            public void flush() throws IOException {
                // Flush and close go straight to the stream; the timeout is not checked here.
                out.flush();
            }
            
            @Override
            public void close() throws IOException {
                out.close();
            }
            
            @Override
            public Timeout timeout() {
                return timeout;
            }
            
            @Override
            public String toString() {
                return decrypt_string.decrypt(new int[]{39217,66,88,95,90,25}) +  String.valueOf(out) +decrypt_string.decrypt(new int[]{40983,62});
            }
        };
    }
    
    public static Sink sink(Socket socket) throws IOException {
        if (socket == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33151,12,16,28,20,26,11,95,66,66,95,17,10,19,19}));
        }
        if (socket.getOutputStream() == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{8037,22,10,6,14,0,17,66,22,69,10,16,17,21,16,17,69,22,17,23,0,4,8,69,88,88,69,11,16,9,9}));
        }
        // The socket's AsyncTimeout closes the socket when it expires. Wrapping the sink with it
        // times each write against that deadline.
        AsyncTimeout timeout = socketTimeout(socket);
        Sink sink = sink(socket.getOutputStream(), timeout);
        return timeout.sink(sink);
    }
    
    public static Source source(InputStream in) {
        return source(in, new Timeout());
    }
    
    /**
     * Adapts an InputStream to a Source. Both arguments must be non-null.
     */
    private static Source source(final InputStream in, final Timeout timeout) {
        if (in == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{36531,218,221,147,142,142,147,221,198,223,223}));
        }
        if (timeout == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{26246,242,239,235,227,233,243,242,166,187,187,166,232,243,234,234}));
        }
        
        return new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Negative counts are rejected. A zero count returns 0 without touching the stream
                // or the timeout.
                if (byteCount < 0) {
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{26049,163,184,181,164,130,174,180,175,181,225,253,225,241,251,225}) + byteCount);
                }
                if (byteCount == 0) {
                    return 0;
                }
                
                try {
                    timeout.throwIfReached();
                    
                    // writableSegment(1) guarantees a tail segment with at least one free byte.
                    // The read is capped by both byteCount and the room left in the 8192-byte
                    // segment: with limit 8000 and byteCount 500, at most 192 bytes are read.
                    Segment tail = sink.writableSegment(1);
                    int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                    int bytesRead = in.read(tail.data, tail.limit, maxToCopy);
                    // End of stream returns -1 and leaves the sink's limit and size unchanged.
                    if (bytesRead == -1) {
                        return -1;
                    }
                    
                    // limit and size grow by the bytes actually read, which may be fewer than
                    // maxToCopy.
                    tail.limit += bytesRead;
                    sink.size += bytesRead;
                    return bytesRead;
                } catch (java.lang.AssertionError e) {
                    // Socket-related AssertionErrors become IOExceptions; any other AssertionError
                    // propagates unchanged.
                    if (isSocketAssertion(e)) {
                        throw new IOException(e);
                    }
                    throw e;
                } catch (final Throwable e){
                    // Every other Throwable, including IOExceptions and the timeout's own
                    // exception, reaches the caller as a new plain IOException that carries only
                    // the original message.
                    throw new IOException(e.getMessage());
                }
            }
            
            @Override
            public void close() throws IOException {
                in.close();
            }
            
            @Override
            public Timeout timeout() {
                return timeout;
            }
            
            @Override
            public String toString() {
                return decrypt_string.decrypt(new int[]{23157,6,26,0,7,22,16,93}) + String.valueOf(in) +decrypt_string.decrypt(new int[]{17312,137});
            }
        };
    }
    
    public static Source source(File file) throws FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21120,230,233,236,229,160,189,189,160,238,245,236,236}));
        }
        // The FileInputStream opened here is owned by the returned source, and closing the source
        // closes it.
        return source(new FileInputStream(file));
    }
    
    public static Sink sink(File file) throws FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27727,41,38,35,42,111,114,114,111,33,58,35,35}));
        }
        return sink(new FileOutputStream(file));
    }
    
    public static Sink appendingSink(File file) throws FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18457,127,112,117,124,57,36,36,57,119,108,117,117}));
        }
        // Append mode writes after the file's existing content instead of truncating it as
        // sink(File) does.
        return sink(new FileOutputStream(file, true));
    }
    
    public static Sink blackhole() {
        return new Sink() {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Consumes and drops byteCount bytes, so the caller's buffer shrinks just as it
                // would after a real write.
                source.skip(byteCount);
            }
            
            @Override
            public void flush() throws IOException {
            }
            
            @Override
            public Timeout timeout() {
                // Nothing here blocks, so no deadline is needed.
                return Timeout.NONE;
            }
            
            @Override
            public void close() throws IOException {
            }
        };
    }
    
    public static Source source(Socket socket) throws IOException {
        if (socket == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35648,51,47,35,43,37,52,96,125,125,96,46,53,44,44}));
        }
        if (socket.getInputStream() == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{1703,212,200,196,204,194,211,128,212,135,206,201,215,210,211,135,212,211,213,194,198,202,135,154,154,135,201,210,203,203}));
        }
        AsyncTimeout timeout = socketTimeout(socket);
        Source source = source(socket.getInputStream(), timeout);
        // Mirrors sink(Socket): reads through the returned source are timed, and an expired
        // timeout closes the socket.
        return timeout.source(source);
    }
    
    
    private static AsyncTimeout socketTimeout(final Socket socket) {
        return new AsyncTimeout() {
            @Override
            protected IOException newTimeoutException(IOException cause) {
                // A SocketTimeoutException is used so callers can tell a timeout from other I/O
                // errors; the cause is attached only when one is given.
                InterruptedIOException ioe = new SocketTimeoutException(decrypt_string.decrypt(new int[]{41297,37,56,60,52,62,36,37}));
                if (cause != null) {
                    ioe.initCause(cause);
                }
                return ioe;
            }
            
            @Override
            protected void timedOut() {
                String message = decrypt_string.decrypt(new int[]{20426,140,171,163,166,175,174,234,190,165,234,169,166,165,185,175,234,190,163,167,175,174,234,165,191,190,234,185,165,169,161,175,190,234});
                // Closing the socket is what unblocks a read or write stuck on it. A failure to
                // close is logged with the socket rather than thrown from the watchdog.
                try {
                    socket.close();
                }
                catch (final Exception e) {
                    log.log(Level.WARNING, message + String.valueOf(socket), e);
                } catch (java.lang.AssertionError e) {
                    // Socket-related AssertionErrors are logged like ordinary close failures;
                    // others are rethrown.
                    if (isSocketAssertion(e)) {
                        log.log(Level.WARNING, message + String.valueOf(socket), e);
                    } else {
                        throw e;
                    }
                }
            }
        };
    }
    
    static boolean isSocketAssertion(java.lang.AssertionError e) {
        // True only when the error has both a cause and a message and that message contains the
        // fixed marker text. An error with a matching message but no cause returns false.
        return (e.getCause() != null && e.getMessage() != null)
                && e.getMessage().contains(decrypt_string.decrypt(new int[]{24533,178,176,161,166,186,182,190,187,180,184,176,245,179,180,188,185,176,177}));
    }
}
