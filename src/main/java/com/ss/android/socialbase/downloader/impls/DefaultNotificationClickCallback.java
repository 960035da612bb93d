package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The engine's own notification tap handling: it takes care of nothing, so the notification
 * service's default actions run.
 */
public class DefaultNotificationClickCallback implements NotificationClickCallback {
    @Override
    public boolean onClick(DownloadInfo downloadInfo) {
        return false;
    }

    @Override
    public boolean onClear(DownloadInfo downloadInfo) {
        return false;
    }

    @Override
    public boolean onPause(DownloadInfo downloadInfo) {
        return false;
    }
}
