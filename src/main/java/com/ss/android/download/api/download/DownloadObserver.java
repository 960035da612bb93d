package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A bound listener that wants each update of the download itself.
 */
public interface DownloadObserver {
    void onUpdate(DownloadInfo info);
}
