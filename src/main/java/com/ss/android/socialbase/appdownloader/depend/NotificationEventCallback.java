package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The host's listener for a download's notification events, in the shapes each event has.
 */
public interface NotificationEventCallback {
    void onEvent(int eventType, String packageName, int status, long downloadTime);

    void onEvent(int eventType, String packageName, String installedPackage, String reason);

    void onEvent(Context context, String packageName);

    void onEvent(DownloadInfo downloadInfo);

    boolean intercept(boolean isBg);

    String getTag();
}
