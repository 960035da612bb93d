package com.bytedance.perf.flags;

/**
 * The status and body of a crash SDK request; code 0 means it never reached the server.
 */
public class HttpResponse {
    private final int code;
    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
