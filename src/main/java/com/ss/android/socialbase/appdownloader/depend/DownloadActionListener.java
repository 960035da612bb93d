package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The host's listener for what happens to app downloads: an app installed, a download event, a
 * click to allow, a file that failed its check, whether deleting is on, a parsed package.
 */
public interface DownloadActionListener {
    void onAppInstalled(Context context, String packageName);

    void onDownloadEvent(int downloadId, int status, String packageName, int versionCode, long time);

    boolean isClickAllowed(int downloadId, boolean isClick);

    void onFileVerifyFailed(DownloadInfo downloadInfo);

    boolean isDeleteEnabled();

    void onPackageInfoReady(int downloadId, int versionCode, String appName, String packageName, String label);
}
