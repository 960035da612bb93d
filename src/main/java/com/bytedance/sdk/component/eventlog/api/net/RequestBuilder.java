package com.bytedance.sdk.component.eventlog.api.net;

/**
 * One POST to the event-log server, made by the host's NetConfig.
 */
public interface RequestBuilder {
    void setUrl(String url);

    void addHeader(String name, String value);

    void setBody(String contentType, byte[] body);

    void setJsonBody(String json);

    Response execute() throws Exception;

    void enqueue(RequestCallback callback);
}
