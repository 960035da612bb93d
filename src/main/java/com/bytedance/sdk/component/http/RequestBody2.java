package com.bytedance.sdk.component.http;

/**
 * The content of a POST: its media type and bytes.
 */
public class RequestBody2 {
    final HttpMediaType contentType;
    final byte[] content;

    protected RequestBody2(HttpMediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
