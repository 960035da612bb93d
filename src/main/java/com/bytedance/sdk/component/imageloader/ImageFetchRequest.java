package com.bytedance.sdk.component.imageloader;

/**
 * One image fetch for the HttpCaller: the URL, whether the caller records timing and reads the
 * answer's headers, and the request's stage listener.
 */
public class ImageFetchRequest {
    private final String url;
    private final boolean needTiming;
    private final boolean needHeaders;
    private final ErrorHandler stateListener;

    public ImageFetchRequest(String url, boolean needTiming, boolean needHeaders, ErrorHandler stateListener) {
        this.url = url;
        this.needTiming = needTiming;
        this.needHeaders = needHeaders;
        this.stateListener = stateListener;
    }

    public String getUrl() {
        return url;
    }

    public boolean needTiming() {
        return needTiming;
    }

    public boolean needHeaders() {
        return needHeaders;
    }

    public ErrorHandler getStateListener() {
        return stateListener;
    }
}
