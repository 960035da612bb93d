package com.bytedance.sdk.component.http;

/**
 * The content of a POST: its media type and bytes.
 */
public class BaseRequestBody {
    final HttpMediaType contentType;
    final byte[] content;

    protected BaseRequestBody(HttpMediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
