package com.bytedance.sdk.component.adexpress.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Kinds of template resource that a web view asks for, each with the MIME type it is served under.
 */
public class ResourceTypes {
    public enum Type {
        HTML("text/html"),
        CSS("text/css"),
        JS("application/javascript"),
        IMAGE("image/*"),
        /** An address that is no web address: it names one of the ad's own fields, whose file serves it. */
        LOCAL("image/*"),
        UNSUPPORTED("");

        private final String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** The kind of resource an address asks for: LOCAL without a web scheme, else by its file's extension. */
    public static Type resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return Type.UNSUPPORTED;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return Type.LOCAL;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return Type.HTML;
        }
        if (path.endsWith(".css")) {
            return Type.CSS;
        }
        if (path.endsWith(".js")) {
            return Type.JS;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp")) {
            return Type.IMAGE;
        }
        return Type.UNSUPPORTED;
    }
}
