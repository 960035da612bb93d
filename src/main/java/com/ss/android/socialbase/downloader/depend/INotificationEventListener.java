package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A task's own listener for events of its notification (install, open, delete, ...): told each
 * event with the package and a reason, asked whether to stop an install, and named by a tag.
 */
public interface INotificationEventListener {
    void onNotificationEvent(int eventType, DownloadInfo info, String packageName, String reason);

    boolean interceptInstall(boolean isUiThread);

    String getTag();
}
