package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told of a download's status change or failure, with the error where there is one.
 */
public interface EventCallback {
    void onDownloadEvent(DownloadInfo downloadInfo, BaseException baseException, int status);
}
