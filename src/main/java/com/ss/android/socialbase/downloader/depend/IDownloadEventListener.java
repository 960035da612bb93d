package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A listener that is also told of status 11, the event after the bytes are in and before the
 * completion handlers run.
 */
public interface IDownloadEventListener extends IDownloadListener {
    void onDownloadEvent(DownloadInfo downloadInfo);
}
