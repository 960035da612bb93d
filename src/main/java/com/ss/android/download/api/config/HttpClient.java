package com.ss.android.download.api.config;

import java.util.Map;

/**
 * The host's HTTP client for the download layer's requests (app info, compliance).
 */
public interface HttpClient {
    void request(String method, String url, Map<String, Object> params, ResponseCallback callback);
}
