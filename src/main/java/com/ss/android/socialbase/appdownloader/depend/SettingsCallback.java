package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Told which unfinished downloads were found for resuming, and whether each one resumed.
 */
public interface SettingsCallback {
    void onDownloadsLoaded(List<DownloadInfo> list);

    void onDownloadStatusChanged(DownloadInfo downloadInfo, boolean isAuto);
}
