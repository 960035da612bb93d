package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told when an install of a download starts, to follow the install intent it launches.
 */
public interface NotifyListener {
    void handleInstallIntent(DownloadInfo downloadInfo, String packageName);
}
