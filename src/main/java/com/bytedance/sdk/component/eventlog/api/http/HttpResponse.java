package com.bytedance.sdk.component.eventlog.api.http;

/**
 * The outcome of an HttpRequest.
 */
public interface HttpResponse {
    boolean isSuccess();

    int getCode();

    String getMessage();
}
