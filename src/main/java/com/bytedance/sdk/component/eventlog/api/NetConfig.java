package com.bytedance.sdk.component.eventlog.api;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;

import org.json.JSONObject;

import java.util.List;

/**
 * The host's upload settings for the event log: server URLs, the body format and its encoding,
 * and a request factory.
 */
public interface NetConfig {
    String getBatchUrl();

    String getSingleUrl();

    String getMirrorUrl();

    boolean isMirrorEnabled();

    int getFormatType();

    JSONObject buildBatchRequest(List<CacheEntry> events, boolean debug);

    JSONObject buildPlainRequest(JSONObject request);

    byte[] encodeBatch(JSONObject request, int formatType);

    byte[] encodeSingle(JSONObject request, int formatType);

    RequestBuilder newRequest();

    /** Settings for checking the server's signed time, or null. */
    JSONObject getSignSettings();
}
