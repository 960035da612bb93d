package com.bytedance.sdk.component.http;

/**
 * A parsed http or https URL.
 */
public final class HttpUrl2 {
    final okhttp3.HttpUrl url;

    HttpUrl2(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Null when the text is not an http or https URL. */
    public static HttpUrl2 parse(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl2(parsed);
    }

    public static HttpUrl2 of(okhttp3.HttpUrl url) {
        return new HttpUrl2(url);
    }

    public java.net.URL toUrl() {
        return url.url();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
