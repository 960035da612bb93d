package com.bytedance.sdk.component.adexpress.template.config;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.LoaderManager;

/**
 * The express ad's settings from the SDK: how many templates to keep, the version key that
 * templates without one are stored under, the client that fetches template configs, and how many
 * warm and idle web views WebViewPool keeps.
 */
public class AdExpressConfig {
    private final int maxTemplateCount;
    private final String versionKey;
    private final LoaderManager client;
    private final int warmPoolSize;
    private final int idlePoolSize;

    public AdExpressConfig(int maxTemplateCount, String versionKey, LoaderManager client,
                           int warmPoolSize, int idlePoolSize) {
        this.maxTemplateCount = maxTemplateCount;
        this.versionKey = versionKey;
        this.client = client;
        this.warmPoolSize = warmPoolSize;
        this.idlePoolSize = idlePoolSize;
    }

    public int getWarmPoolSize() {
        return warmPoolSize;
    }

    public int getIdlePoolSize() {
        return idlePoolSize;
    }

    public int getMaxTemplateCount() {
        return maxTemplateCount;
    }

    public String getVersionKey() {
        return versionKey;
    }

    /** The screen width (px) that templates are laid out against. */
    public int getScreenWidth() {
        return DisplayUtils.getScreenWidth(AdContextHolder.getContext());
    }

    public UrlLoader createRequest() {
        return client.newUrlLoader();
    }
}
