package com.bytedance.sdk.openadsdk.core.q;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request body as ResponseParser prepares it: the length of the text it was made from, the
 * body itself (encrypted bytes or a JSON object) and the headers that tell the server its form.
 */
public class RequestPayload {
    private int length;
    private byte[] bytes;
    private JSONObject json;
    private Map<String, String> headers;

    public void setLength(int length) {
        this.length = length;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
