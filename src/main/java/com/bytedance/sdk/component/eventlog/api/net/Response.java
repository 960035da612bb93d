package com.bytedance.sdk.component.eventlog.api.net;

import java.util.Map;

/**
 * The server's answer to a RequestBuilder.
 */
public interface Response {
    boolean isSuccessful();

    int getCode();

    String getMessage();

    String getBody();

    Map<String, String> getHeaders();
}
