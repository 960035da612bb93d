package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

/**
 * The host's download API for another process.
 */
public interface ConfigProvider {
    boolean supports(String process);

    DownloadApi getApi(String process);
}
