package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * Told when a task changes state and when it finishes.
 */
public interface DownloadTaskListener {
    void onTaskUpdate(DownloadTask task, int state);

    void onTaskFinish(DownloadTask task, int state);
}
