/*
 * Wraps an HttpURLConnection as an HttpResponse and leaves the rest of the interface to
 * subclasses. The constructor rejects a null connection and reads the status code at once, so
 * getStatusCode only returns that stored value. readBytes drains the connection's input stream
 * only for status 200, and getBodyString turns those bytes into text. close closes the stream and
 * disconnects even if closing fails.
 */
package com.qq.e.comm.plugin.http;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ConnectionResponse implements HttpResponse {

    private final HttpURLConnection connection;
    private int statusCode = 0;

    public ConnectionResponse(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{59670, 87, 116, 101, 98, 100, 119, 117, 98, 68, 115, 101, 102, 121, 120, 101, 115, 54, 102, 119, 100, 119, 123, 115, 98, 115, 100, 54, 127, 101, 54, 120, 99, 122, 122}));
        }
        this.connection = connection;
        // getResponseCode waits for the response, and any IOException it throws escapes the
        // constructor.
        statusCode = connection.getResponseCode();

    }

    @Override
    public String getBodyString() throws IOException {
        byte[] data = readBytes();
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            return decrypt_string.decrypt(new int[]{55786});
        }
        // The value of getContentEncoding is used as the charset name; any Throwable from it is
        // ignored, and a fixed name is used when it yields nothing.
        String encoding = null;
        try {
            encoding = connection.getContentEncoding();
        } catch (Throwable ignore) {
        }
        if (encoding == null) {
            encoding = decrypt_string.decrypt(new int[]{39602, 231, 230, 244, 159, 138});
        }
        return new String(data, encoding);

    }

    @Override
    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    public byte[] readBytes() throws IllegalStateException, IOException {
        // Only exactly 200 is read; every other code, 204 included, gives null, and getBodyString
        // then returns null.
        if (200 != getStatusCode()) {
            return null;
        }
        InputStream input = getStream();
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        try {
            byte[] tmp = new byte[1024];
            int count;
            // Reads in 1024-byte steps until read returns 0 or -1 at end of stream.
            while ((count = input.read(tmp)) > 0) {
                bout.write(tmp, 0, count);
            }
        } finally {
            // The stream is closed even when a read throws.
            input.close();
        }
        return bout.toByteArray();
    }

    public InputStream getStream() throws IllegalStateException, IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() throws IllegalStateException, IOException {
        // The finally block makes disconnect run even when getStream or close throws.
        try {
            InputStream input = getStream();
            input.close();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }
}
