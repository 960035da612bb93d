package com.qq.e.comm.plugin.http;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A request with a plain body (or form parameters for POST), answered by the connection's own
 * response.
 */
public class BodyRequest extends BaseRequest {

    public BodyRequest(String url, HttpMethod method, byte[] body) {
        super(url, method, body);
    }

    /** A body with no method named is posted. */
    public BodyRequest(String url, byte[] body) {
        this(url, HttpMethod.POST, body);
    }

    public BodyRequest(String url, Map<String, String> params, HttpMethod method) {
        super(url, params, method);
    }

    @Override
    public HttpResponse execute(HttpURLConnection connection) throws Exception {
        return new ConnectionResponse(connection) {
        };
    }
}
