package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadInfo;

/**
 * The app-download state of an ad (1 none, 2 paused, 3 running, 4 done, 5 failed, 8 pending),
 * read from the download that was started for it.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(long downloadId) {
        for (DownloadInfo info : com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(null, null, null)) {
            if (info.getId() == downloadId) {
                return DownloadUtils.mapDownloadStatus(info.getStatus());
            }
        }
        return 1;
    }
}
