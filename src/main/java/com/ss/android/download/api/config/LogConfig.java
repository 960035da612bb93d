package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEvent;

/**
 * The host's event log, set through the download API: v3 events and the older v1 form.
 */
public interface LogConfig {
    void sendV3(DownloadEvent event);

    void sendV1(DownloadEvent event);
}
