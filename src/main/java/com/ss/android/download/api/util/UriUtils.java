package com.ss.android.download.api.util;

import android.net.Uri;

/**
 * Reads app store links: market://details?id=PACKAGE.
 */
public class UriUtils {
    public static boolean isMarketUri(Uri uri) {
        return uri != null && "market".equalsIgnoreCase(uri.getScheme());
    }

    public static String getPackageName(Uri uri) {
        return uri == null || uri.isOpaque() ? null : uri.getQueryParameter("id");
    }
}
