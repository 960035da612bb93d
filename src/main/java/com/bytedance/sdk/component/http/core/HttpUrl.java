package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.ParsedUrl;

/**
 * Builds an ParsedUrl from its parts.
 */
public final class HttpUrl {
    public static final class Builder {
        private final okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            builder.host(host);
            return this;
        }

        public Builder port(int port) {
            builder.port(port);
            return this;
        }

        public Builder encodedPath(String path) {
            builder.encodedPath(path.startsWith("/") ? path : "/" + path);
            return this;
        }

        /** Name and value come already encoded. */
        public Builder addQueryParameter(String name, String value) {
            builder.addEncodedQueryParameter(name, value);
            return this;
        }

        public ParsedUrl build() {
            return ParsedUrl.of(builder.build());
        }
    }
}
