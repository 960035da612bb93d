package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Carries saved progress to the process that keeps the store, when that is another process.
 */
public interface ProgressNotifier extends DownloadListener {
    void notifyInfo(DownloadInfo info);
}
