package com.bytedance.sdk.component.http;

/**
 * A parsed http or https URL.
 */
public final class ParsedUrl {
    final okhttp3.HttpUrl url;

    ParsedUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Null when the text is not an http or https URL. */
    public static ParsedUrl parse(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new ParsedUrl(parsed);
    }

    public static ParsedUrl of(okhttp3.HttpUrl url) {
        return new ParsedUrl(url);
    }

    public java.net.URL toUrl() {
        return url.url();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
