package com.bytedance.sdk.component.adexpress.cache;

import android.webkit.WebResourceResponse;

/**
 * What CacheHelper.loadResponse found for a request: where the file came from (1 sub-template, 2 top
 * resource, 3 config file; 4 and 6 when the resource is not listed) and the response serving it.
 */
public class ResourceResponse {
    private int type;
    private WebResourceResponse response;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebResourceResponse getResponse() {
        return response;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }
}
