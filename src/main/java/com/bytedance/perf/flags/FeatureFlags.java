package com.bytedance.perf.flags;

import com.bytedance.init.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Process flags of the crash SDK and its way to the report server, whose address the host's
 * ConfigHolder.getReportHost gives.
 */
public final class FeatureFlags {
    public static volatile boolean specificClassFound;

    public static String buildBaseUrl(Map<String, Object> params) {
        return ConfigManager.getAppInfoProvider().getReportHost();
    }

    public static HttpResponse execute(HttpClient.Request request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (request.post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    if (request.body != null) {
                        out.write(request.body);
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = stream.read(buf)) > 0) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new HttpResponse(code, body.toByteArray());
        } catch (Exception e) {
            return new HttpResponse(0, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
