package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Handles taps on a download notification; true means the tap was taken care of.
 */
public interface NotificationClickCallback {
    boolean onClick(DownloadInfo downloadInfo);

    boolean onClear(DownloadInfo downloadInfo);

    boolean onPause(DownloadInfo downloadInfo);
}
