package com.bytedance.sdk.openadsdk.core.t;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that exposes an optional response object through the event log's Response interface. Every getter copes
 * with a null wrapped object and falls back to false, -1, a fixed string or a new empty map.
 */
class EventLogResponse implements com.bytedance.sdk.component.eventlog.api.net.Response {
    private com.bytedance.sdk.component.network.AdResponseData u;

    public EventLogResponse(com.bytedance.sdk.component.network.AdResponseData adResponseData) {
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
        return adResponseData != null ? adResponseData.getMessage() : decrypt_string.decrypt(new int[]{14945});
    }

    @Override // eventlog.api.net.Response
    public int getCode() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        if (adResponseData != null) {
            return adResponseData.getCode();
        }
        return -1;
    }

    @Override // eventlog.api.net.Response
    public String getBody() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        return adResponseData != null ? adResponseData.getBody() : decrypt_string.decrypt(new int[]{45630});
    }

    @Override // eventlog.api.net.Response
    public Map<String, String> getHeaders() {
        com.bytedance.sdk.component.network.AdResponseData adResponseData = this.u;
        // With nothing wrapped, this returns a fresh HashMap each call, so callers get a separate
        // map every time.
        return adResponseData != null ? adResponseData.getHeaders() : new HashMap();
    }
}
