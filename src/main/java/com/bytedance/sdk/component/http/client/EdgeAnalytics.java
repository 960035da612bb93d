package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpMediaType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body: its media type, length and content, readable once.
 */
public abstract class EdgeAnalytics implements Closeable {
    public abstract HttpMediaType contentType();

    /** -1 when unknown. */
    public abstract long contentLength();

    public abstract InputStream byteStream();

    public abstract byte[] bytes() throws IOException;

    public abstract String string() throws IOException;

    @Override
    public void close() {
    }
}
