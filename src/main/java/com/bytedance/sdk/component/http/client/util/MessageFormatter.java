package com.bytedance.sdk.component.http.client.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Message and charset helpers of the HTTP layer.
 */
public final class MessageFormatter {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    public static String format(String format, Object[] args) {
        return String.format(Locale.US, format, args);
    }
}
