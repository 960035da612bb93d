package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpMediaType;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A form-urlencoded POST body.
 */
public final class FormBody extends RequestBody {
    private FormBody(byte[] content) {
        super(HttpMediaType.parse("application/x-www-form-urlencoded"), content);
    }

    public static final class Builder {
        private final StringBuilder form = new StringBuilder();

        public Builder add(String name, String value) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
            return this;
        }

        public FormBody build() {
            return new FormBody(form.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
