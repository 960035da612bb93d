package com.bytedance.sdk.component.imageloader.net;

import com.bytedance.sdk.component.imageloader.ErrorHandler;

/**
 * One image fetch for the HttpCaller: the URL, the request's cache flags and its stage listener.
 */
public class HttpRequest {
    private final String url;
    private final boolean skipMemoryCache;
    private final boolean skipDiskCache;
    private final ErrorHandler stageListener;

    public HttpRequest(String url, boolean skipMemoryCache, boolean skipDiskCache, ErrorHandler stageListener) {
        this.url = url;
        this.skipMemoryCache = skipMemoryCache;
        this.skipDiskCache = skipDiskCache;
        this.stageListener = stageListener;
    }

    public String getUrl() {
        return url;
    }

    public boolean getSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean getSkipDiskCache() {
        return skipDiskCache;
    }

    public ErrorHandler getStageListener() {
        return stageListener;
    }
}
