package com.qq.e.comm.plugin.request2;

import android.content.Context;

/**
 * The request for a URL opened from the given context.
 */
public class UrlRequestImpl implements UrlRequest {
    private final Context context;
    private final String url;

    public UrlRequestImpl(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
