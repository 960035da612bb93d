package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

/**
 * Acts on the downloads under some paths when a notification event comes.
 */
public interface DownloadActionHandler {
    List<String> getPaths();
    void handleDownloads(List<DownloadInfo> list, int notifyEvent);
}
