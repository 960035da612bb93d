package com.ss.android.socialbase.downloader.depend;

/**
 * A task's own listener for events of its notification.
 */
public interface INotificationEventListener {
}
