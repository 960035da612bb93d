/*
 * Holds the interceptor and tag for one request together with a callback and an in-memory body
 * buffer; checkBody lets callers insist the buffer was set before use.
 */
package com.efs.sdk.net.trace.interceptor;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;

/*
 * 请求缓存
 */
public final class RequestBuffer {

    public final NetInterceptor interceptor;
    private final String tag;
    public ResponseCallback callback;
    public ByteArrayOutputStream body;

    public RequestBuffer(NetInterceptor netInterceptor, String tag) {
        interceptor = netInterceptor;
        this.tag = tag;
    }

    public final boolean hasBody() {
        // true ^ x equals !x, so this is simply body != null.
        return true ^ (body == null);
    }

    /**
     * Throws IllegalStateException while body is null; nothing in this class assigns body, so it
     * must be set from outside first.
     */
    public final void checkBody() {
        if (!hasBody()) {
            throw new IllegalStateException(
                decrypt_string.decrypt(
                    new int[]{20941, 131, 162, 237, 175, 162, 169, 180, 237, 171, 162, 184, 163,
                         169, 246, 237, 165, 172, 190, 237, 174, 191, 168, 172, 185, 168, 143,
                         162, 169, 180, 158, 164, 163, 166, 237, 175, 168, 168, 163, 237, 174,
                        172, 161, 161, 168, 169, 242}));
        }
    }
}
