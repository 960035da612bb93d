package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;

/**
 * Calls an ad's tracking address (a GET through the SDK's request manager) on the component pool;
 * the answer is not read.
 */
public class TrackSender {
    public void send(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ExecutorConfig.execute(new NamedRunnable("track_url") {
            @Override
            public void run() {
                UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
                loader.setUrl(url);
                loader.execute();
            }
        });
    }
}
