package com.bytedance.sdk.component.http;

/**
 * The content of a POST: its media type and bytes.
 */
public class RequestBody2 {
    final MediaType2 contentType;
    final byte[] content;

    protected RequestBody2(MediaType2 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
