/*
 * When debug logging is on, appends config.getUrl() to a URL for every configured item the URL
 * contains; otherwise, or for an empty URL, the URL is returned unchanged.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings2.UrlListConfig;
import com.common.decrypt_string;

public class KeywordAppender {

    public static String appendKeywords(String targetUrl) {
        if (!LogUtils.isDebugEnabled()) {
            return targetUrl;
        }

        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }

        UrlListConfig config = new UrlListConfig(AdSdkManager.getInstance().getConfig());
        StringBuilder builder = new StringBuilder(targetUrl);

        // Matches run against the growing builder, so appended text can itself match later items;
        // a URL already containing the first separator string gets the second one before the
        // appended value.
        for (String item : config.getItems()) {
            if (builder.toString()
                    .contains(item)) {
                if (builder.toString()
                        .contains(decrypt_string.decrypt(new int[]{30017, 126}))) {
                    builder.append(decrypt_string.decrypt(new int[]{28334, 136}));
                    builder.append(config.getUrl());
                } else {
                    builder.append(decrypt_string.decrypt(new int[]{30017, 126}));
                    builder.append(config.getUrl());
                }
            }
        }

        return builder.toString();
    }
}
