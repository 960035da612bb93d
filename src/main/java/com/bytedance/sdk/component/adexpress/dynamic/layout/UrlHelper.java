package com.bytedance.sdk.component.adexpress.dynamic.layout;

/**
 * Template addresses when the host's endpoint switch is off: the address is used as the template
 * gives it.
 */
class UrlHelper {

    static String prefixUrl(String url) {
        return url;
    }
}
