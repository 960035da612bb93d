package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told when a task that waits for Wi-Fi changes state.
 */
public interface ReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int status, int event);
}
