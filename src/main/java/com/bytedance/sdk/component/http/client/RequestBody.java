package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpMediaType;
import com.bytedance.sdk.component.http.BaseRequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A POST body made from text or bytes. Text is encoded in the media type's charset, else UTF-8.
 */
public class RequestBody extends BaseRequestBody {
    protected RequestBody(HttpMediaType contentType, byte[] content) {
        super(contentType, content);
    }

    public static RequestBody create(HttpMediaType contentType, String content) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset();
        }
        return new RequestBody(contentType, content.getBytes(charset));
    }

    public static RequestBody create(HttpMediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }
}
