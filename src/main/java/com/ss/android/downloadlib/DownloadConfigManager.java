package com.ss.android.downloadlib;

import com.ss.android.download.api.config.ConfigProvider;

/**
 * Holds the host's per-process download API provider, where it gives one.
 */
public class DownloadConfigManager {
    private static final DownloadConfigManager INSTANCE = new DownloadConfigManager();
    private volatile ConfigProvider provider;

    public static DownloadConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigProvider getProvider() {
        return provider;
    }
}
