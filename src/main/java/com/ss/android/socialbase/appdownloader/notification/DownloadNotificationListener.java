package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.dialog.DownloadProgressNotification;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

/**
 * A task's notification listener: keeps its notification entry registered and updates it with
 * each status of the download.
 */
public class DownloadNotificationListener extends AbsDownloadListener {
    private final NotificationEntry entry;

    public DownloadNotificationListener(NotificationEntry entry) {
        this.entry = entry;
    }

    public DownloadNotificationListener(Context context, int id, String title, String savePath, String name, String extra) {
        this(new DownloadProgressNotification(context, id, title, savePath, name, extra));
    }

    private void update(DownloadInfo info, int status, BaseException e) {
        if (info == null || !info.isShowNotification()) {
            return;
        }
        if (DownloadNotificationManager.getInstance().getNotificationEntry(entry.getId()) == null) {
            DownloadNotificationManager.getInstance().addNotificationEntry(entry);
        }
        entry.updateInfo(info);
        entry.updateStatus(status, e, false, true);
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        update(downloadInfo, downloadInfo == null ? 0 : downloadInfo.getStatus(), null);
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        update(downloadInfo, downloadInfo == null ? 0 : downloadInfo.getStatus(), null);
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
        update(downloadInfo, downloadInfo == null ? 0 : downloadInfo.getStatus(), null);
    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {
        update(downloadInfo, downloadInfo == null ? 0 : downloadInfo.getStatus(), null);
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
        update(downloadInfo, downloadInfo == null ? 0 : downloadInfo.getStatus(), e);
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadNotificationManager.getInstance().dismissNotification(downloadInfo.getId());
        }
    }
}
