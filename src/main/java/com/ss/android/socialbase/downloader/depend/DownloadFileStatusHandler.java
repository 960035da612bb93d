package com.ss.android.socialbase.downloader.depend;

/**
 * Set by the host for a task to follow its file's state.
 */
public interface DownloadFileStatusHandler {
}
