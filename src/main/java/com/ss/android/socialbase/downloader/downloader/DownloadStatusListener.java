package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told of a download's status with the code of the step that set it.
 */
public interface DownloadStatusListener {
    void onDownloadStatus(DownloadInfo info, int status, int lastCode);
}
