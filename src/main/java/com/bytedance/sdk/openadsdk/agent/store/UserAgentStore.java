package com.bytedance.sdk.openadsdk.agent.store;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

/**
 * The web user agent of the device, read once from the platform and kept.
 */
public final class UserAgentStore {
    private static volatile String userAgent;

    private UserAgentStore() {
    }

    /** The device's web user agent; the given one where the platform gives none. */
    public static String fetch(String fallback) {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                Context context = AdSdkContext.getContext();
                userAgent = context == null ? null : WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = null;
            }
        }
        return TextUtils.isEmpty(userAgent) ? fallback : userAgent;
    }
}
