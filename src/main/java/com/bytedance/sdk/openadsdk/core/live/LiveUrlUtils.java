package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;

import java.util.Map;

/** A live room link's query: a parameter read, and parameters added. */
public final class LiveUrlUtils {
    private LiveUrlUtils() {
    }

    /** The link with each value added as a query parameter (null values are skipped). */
    public static Uri appendParams(Uri uri, Map<String, String> params) {
        Uri.Builder builder = uri.buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    /** The query parameter's value, or null when the link has none (or is not hierarchical). */
    public static String getQueryParam(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
