package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told when a task fails, with the status it ends in.
 */
public interface DownloadDepend {
    void onError(DownloadInfo info, BaseException e, int status);
}
