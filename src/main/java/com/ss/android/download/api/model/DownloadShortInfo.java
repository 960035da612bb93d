package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The few values of a download that a button shows: id, status, bytes, file and why it failed.
 * updateFromNewDownloadInfo takes them from the engine's record.
 */
public class DownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;

    public void updateFromNewDownloadInfo(DownloadInfo info) {
        id = info.getId();
        status = info.getStatus();
        totalBytes = info.getTotalBytes();
        currentBytes = info.getCurBytes();
        fileName = info.getTargetFilePath();
        failStatus = info.getFailedException() == null ? 0 : info.getFailedException().getErrorCode();
        onlyWifi = info.isOnlyWifi();
    }
}
