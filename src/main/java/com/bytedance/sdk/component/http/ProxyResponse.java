package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.core.ResponseBody;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * A response as HttpClient hands it back: status, headers, body and the two clock readings.
 */
public class ProxyResponse implements Closeable {
    private final okhttp3.Response response;
    private final ResponseBody body;

    public ProxyResponse(okhttp3.Response response) {
        this.response = response;
        this.body = response.body() == null ? null : new ResponseBody(response.body());
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    @Override
    public void close() {
        response.close();
    }

    public String url() {
        return response.request().url().toString();
    }

    /** The protocol the exchange used, in okhttp's lower-case form. */
    public String protocol() {
        return response.protocol().toString();
    }

    public HttpHeaders headers() {
        okhttp3.Headers headers = response.headers();
        String[] namesAndValues = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues[2 * i] = headers.name(i);
            namesAndValues[2 * i + 1] = headers.value(i);
        }
        return new HttpHeaders(namesAndValues);
    }

    public String header(String name, String defaultValue) {
        return response.header(name, defaultValue);
    }

    public ResponseBody body() {
        return body;
    }

    public long sentRequestAtMillis() {
        return response.sentRequestAtMillis();
    }

    public long receivedResponseAtMillis() {
        return response.receivedResponseAtMillis();
    }

    public long sentRequestTime() {
        return sentRequestAtMillis();
    }

    public long receivedResponseTime() {
        return receivedResponseAtMillis();
    }

    public long requestTime() {
        return sentRequestAtMillis();
    }

    public long responseTime() {
        return receivedResponseAtMillis();
    }

    /** The protocol the exchange used. */
    public Map<String, Object> extraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("protocol", response.protocol().toString());
        return info;
    }
}
