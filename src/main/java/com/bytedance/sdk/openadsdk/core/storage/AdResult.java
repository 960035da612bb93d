package com.bytedance.sdk.openadsdk.core.storage;

import com.bytedance.sdk.component.network.AdResponseData;

/** The server's answer to a store's load; its response is null when no request was made. */
public class AdResult {
    private final AdResponseData response;

    public AdResult(AdResponseData response) {
        this.response = response;
    }

    public AdResponseData getResponse() {
        return response;
    }
}
