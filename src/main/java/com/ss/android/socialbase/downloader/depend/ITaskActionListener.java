package com.ss.android.socialbase.downloader.depend;

/**
 * Told of an action taken on a task in the download service.
 */
public interface ITaskActionListener {
    void onAction(int id, int action);
}
