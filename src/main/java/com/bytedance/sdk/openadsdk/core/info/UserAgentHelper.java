/*
 * Builds a user-agent string by putting the configured prefix from the SDK config in front of the
 * given suffix. When that prefix is null or empty, a fixed decoded prefix is used instead.
 */
package com.bytedance.sdk.openadsdk.core.info;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

public class UserAgentHelper {

    public static String getUserAgent(String UA) {
        String defaultUserAgent = AdSdkContext.getSdkConfig().getUserAgentPrefix();
        if (TextUtils.isEmpty(defaultUserAgent)) {
            return decrypt_string.decrypt(new int[]{56596, 124, 96, 96, 100, 103, 46, 59, 59, 103, 114, 39, 57, 114, 113, 57, 96, 123, 103, 58, 100, 115, 120, 103, 96, 117, 96, 100, 57, 96, 123, 97, 96, 125, 117, 123, 58, 119, 123, 121, 59, 123, 118, 126, 59, 119, 103, 126, 57, 103, 112, 127, 57, 103, 96, 117, 96, 125, 119, 59, 119, 103, 126, 75, 117, 103, 103, 113, 96, 103, 59}) + UA;
        }
        return defaultUserAgent + UA;
    }
}
