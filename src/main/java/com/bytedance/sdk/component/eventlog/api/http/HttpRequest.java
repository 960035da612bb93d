package com.bytedance.sdk.component.eventlog.api.http;

/**
 * One GET request that the host's network manager makes for a tracking URL.
 */
public interface HttpRequest {
    void addHeader(String name, String value);

    void setUrl(String url);

    HttpResponse execute() throws Exception;
}
