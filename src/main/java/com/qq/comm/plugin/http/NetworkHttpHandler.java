package com.qq.comm.plugin.http;

import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.net.UserAgent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The last step of the request chain: sends the request over HttpURLConnection to its full URL,
 * with its headers, timeouts (30 s when none is set) and, for POST, its body.
 */
public class NetworkHttpHandler implements HttpHandler {

    @Override
    public HttpResponse intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        conn.setRequestProperty(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
        int timeout = request.getTimeout() > 0 ? request.getTimeout() : 30000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(request.isCacheable());
        if (!request.isKeepAlive()) {
            conn.setRequestProperty("Connection", "close");
        }
        if (request.getMethod() == HttpRequest.HttpMethod.POST) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            byte[] body = request.getBody();
            if (body != null && body.length > 0) {
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
        }
        request.setSent(true);
        return request.execute(conn);
    }
}
