package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Lets the host take over deleting, installing or opening a download; true means it did.
 */
public interface AdEventReporter {
    boolean interceptDelete(DownloadInfo info);

    boolean interceptInstall(DownloadInfo info);

    boolean interceptOpen(DownloadInfo info);
}
