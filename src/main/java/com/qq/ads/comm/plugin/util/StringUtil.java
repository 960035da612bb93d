package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Set;

/**
 * String and URL helpers: macro and query-parameter replacement, whitelist matching and
 * normalising titles for comparison.
 */
public class StringUtil {

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A command URI the bridge can route: hierarchical, with a scheme and a path. */
    /** True when both texts are the same, or both absent. */
    public static boolean matches(String text, String other) {
        return TextUtils.equals(text, other);
    }

    public static boolean isSupportedUri(Uri uri) {
        return uri != null && uri.isHierarchical() && !TextUtils.isEmpty(uri.getScheme())
                && !TextUtils.isEmpty(uri.getPath());
    }

    /** Trimmed and lower-cased; null becomes empty. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    /** Replaces every occurrence of the macro; a null value replaces it with nothing. */
    public static String replace(String text, String macro, String value) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(macro)) {
            return text;
        }
        return text.replace(macro, value == null ? "" : value);
    }

    /** True when the URL's host is one of the listed hosts. */
    public static boolean contains(String url, Set<String> hosts) {
        if (TextUtils.isEmpty(url) || hosts == null || hosts.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && hosts.contains(host);
    }

    /** Sets the query parameter, replacing its value or appending it. */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) != null) {
            return replaceParamValue(url, key, value);
        }
        return uri.buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    /** Replaces the value of a query parameter that the URL already has; else the URL stays. */
    public static String replaceParamValue(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String old : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, name.equals(key) ? (value == null ? "" : value) : old);
            }
        }
        return builder.build().toString();
    }

    /** The kind of a web resource by its file extension: images are kept apart from the rest. */
    public enum Source {
        IMAGE,
        OTHER
    }

    private static final Set<String> IMAGE_EXTENSIONS = new java.util.HashSet<>(java.util.Arrays.asList(
            "png", "jpg", "jpeg", "gif", "webp", "bmp", "avif", "ico"));

    /** The lower-cased extension of the url's last path segment; empty when it has none. */
    public static String getExtension(Uri uri) {
        String segment = uri == null ? null : uri.getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        return dot < 0 ? "" : segment.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static Source getSource(String extension) {
        return IMAGE_EXTENSIONS.contains(normalize(extension)) ? Source.IMAGE : Source.OTHER;
    }

    /** A web page address (http or https), which the WebView loads itself. */
    public static boolean shouldLoadInWebView(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** An address with nothing to open: no scheme, a blank page or a script. */
    public static boolean isIgnoredUrl(Uri uri) {
        String scheme = uri == null ? null : normalize(uri.getScheme());
        return TextUtils.isEmpty(scheme) || "about".equals(scheme) || "javascript".equals(scheme);
    }

    /** An address that guides to an app in a store (the market scheme). */
    public static boolean isAppGuideUrl(String url) {
        return url != null && normalize(url).startsWith("market:");
    }

    /** The text URL-encoded (UTF-8), as it goes into a report's params; null stays null. */
    public static String encode(String text) {
        try {
            return text == null ? null : java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
