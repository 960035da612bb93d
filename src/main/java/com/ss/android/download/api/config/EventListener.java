package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/**
 * The host's listener for events of an ad download, with or without extra labels.
 */
public interface EventListener {
    void onEvent(Context context, DownloadModel downloadModel, DownloadController downloadController,
                 DownloadEventConfig downloadEventConfig);

    void onEventWithExtra(Context context, DownloadModel downloadModel, DownloadController downloadController,
                          DownloadEventConfig downloadEventConfig, String tag, String label);
}
