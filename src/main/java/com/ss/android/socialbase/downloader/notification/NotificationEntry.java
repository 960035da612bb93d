package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download: what it shows (title, status, bytes, time) and how it is
 * built, which subclasses supply. Showing goes through {@link DownloadNotificationManager}.
 */
public abstract class NotificationEntry {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long notifyTime;
    protected Notification notification;

    public NotificationEntry(int id, String title) {
        this.id = id;
        this.title = title;
        this.notifyTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setCurrentBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** A download still going on. */
    public boolean isActive() {
        return DownloadStatus.isDownloading(status);
    }

    public void prepareNotify() {
        notifyTime = System.currentTimeMillis();
    }

    public void updateInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        title = info.getTitle();
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
    }

    /** Records the new status and rebuilds the notification when asked to. */
    public void updateStatus(int status, BaseException exception, boolean indeterminate, boolean refresh) {
        if (this.status != status) {
            this.status = status;
            prepareNotify();
        }
        if (refresh) {
            updateNotification(exception, indeterminate);
        }
    }

    /** Builds the notification for the current state and shows it. */
    public abstract void updateNotification(BaseException exception, boolean indeterminate);

    protected void showNotification(Notification notification) {
        DownloadNotificationManager.getInstance().showNotification(id, status, notification);
    }
}
