package com.ss.android.download.api.config;

import java.util.Map;

/**
 * The host's HTTP client for the download layer's requests (app info, compliance).
 */
public interface HttpClient {
    void request(String method, String url, Map<String, Object> params, ResponseCallback callback);

    /** Posts the body, of the given content type, to the URL; the int is the host's request flags. */
    void post(String url, byte[] body, String contentType, int flags, ResponseCallback callback);
}
