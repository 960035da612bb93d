package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/**
 * The host's listener for an ad download that is sent elsewhere (market, app, web) instead.
 */
public interface RedirectListener {
    void onRedirect(Context context, DownloadModel downloadModel, DownloadController downloadController,
                    DownloadEventConfig downloadEventConfig, String packageName, int type);
}
