/*
 * Wraps a possibly null AdResponseData as the event log's Response, using fixed fallbacks when
 * nothing is wrapped.
 */
package com.bytedance.sdk.openadsdk.core.t;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Same adapter as EventLogResponse, but the field is package-visible. Each getter reads it once into a local, so
 * the null check and the call see the same reference.
 */
class dr implements com.bytedance.sdk.component.eventlog.api.net.Response {
    /**
     * Package-visible, so code in this package may replace it after construction. Each getter
     * picks up whatever it holds at the moment of the call.
     */
    com.bytedance.sdk.component.network.AdResponseData u;

    public dr(com.bytedance.sdk.component.network.AdResponseData adResponseData) {
        this.u = adResponseData;
    }

    @Override // eventlog.api.net.Response
    public boolean isSuccessful() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        if (adResponseData != null) {
            return adResponseData.isSuccess();
        }
        return false;
    }

    @Override // eventlog.api.net.Response
    public String getMessage() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        // When nothing is wrapped, a fixed fallback string is returned instead of null.
        return adResponseData != null ? adResponseData.getMessage() : decrypt_string.decrypt(new int[]{49134});
    }

    @Override // eventlog.api.net.Response
    public int getCode() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        if (adResponseData != null) {
            return adResponseData.getCode();
        }
        // -1 marks a missing response. It is not an HTTP status.
        return -1;
    }

    @Override // eventlog.api.net.Response
    public String getBody() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        return adResponseData != null ? adResponseData.getBody() : decrypt_string.decrypt(new int[]{21707});
    }

    @Override // eventlog.api.net.Response
    public Map<String, String> getHeaders() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        // Each null case returns a fresh empty map, so a caller's changes to it are not kept.
        return adResponseData != null ? adResponseData.getHeaders() : new HashMap();
    }
}
