package com.ss.android.download.api;

import com.ss.android.download.api.config.AppStatusConfig;
import com.ss.android.download.api.config.CustomConfig;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.HttpClient;
import com.ss.android.download.api.config.LogConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.SettingsConfig;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

/**
 * The download SDK's configuration: each setter returns the API so calls chain, then start().
 */
public interface DownloadApi {
    DownloadApi setSettingsConfig(SettingsConfig settingsConfig);

    DownloadApi setLogConfig(LogConfig logConfig);

    DownloadApi setPermissionConfig(PermissionConfig permissionConfig);

    DownloadApi setButtonListener(HttpClient buttonListener);

    DownloadApi setExtraJsonConfig(ExtraJsonConfig extraJsonConfig);

    DownloadApi setAppInfo(AppInfo appInfo);

    DownloadApi downloadByUrl(String url);

    DownloadApi setAppStatusConfig(AppStatusConfig appStatusConfig);

    DownloadApi initDownloader(DownloaderBuilder builder);

    DownloadApi setCustomConfig(CustomConfig customConfig);

    void start();
}
