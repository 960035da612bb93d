package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.HttpMediaType;
import com.bytedance.sdk.component.http.client.EdgeAnalytics;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a ProxyResponse, read from the okhttp response.
 */
public class ResponseBody extends EdgeAnalytics {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    @Override
    public HttpMediaType contentType() {
        okhttp3.MediaType type = body.contentType();
        return type == null ? null : HttpMediaType.parse(type.toString());
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    @Override
    public String string() throws IOException {
        return body.string();
    }

    @Override
    public void close() {
        body.close();
    }
}
