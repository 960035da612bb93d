package com.ss.android.socialbase.downloader.depend;

/**
 * A task's own handling of taps on its notification.
 */
public interface INotificationClickCallback {
}
