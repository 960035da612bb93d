package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What an ad download is: the app (package, name, icon, version), where it comes from (URL, backup
 * URLs, headers, md5), how it is shown and kept (file path, notification, toast) and how it opens
 * (deep link, quick app). AdDownloadModel is the program's implementation.
 */
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    JSONObject getExtra();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    List<String> getBackupUrls();

    Map<String, String> getHeaders();

    DeepLink getDeepLink();

    DeepLink getQuickAppModel();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    String getMd5();

    String getFileName();

    String getFilePath();

    void setFilePath(String filePath);

    /** Where the ad was shown, for its events. */
    void setRefer(String refer);

    long getExpectFileLength();

    int getExecutorGroup();

    String getSdkMonitorScene();

    String getNotificationJumpUrl();

    String getStartToast();

    JSONObject getDownloadSettings();

    IDownloadFileUriProvider getDownloadFileUriProvider();

    boolean shouldDownloadWithPatchApply();

    boolean isShowToast();

    boolean isShowNotification();

    boolean isNeedWifi();

    boolean isAutoInstall();

    boolean needIndependentProcess();

    boolean autoInstallWithoutNotification();

    boolean distinctDir();

    boolean enablePause();
}
