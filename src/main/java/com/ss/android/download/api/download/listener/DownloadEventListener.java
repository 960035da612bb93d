package com.ss.android.download.api.download.listener;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The host's listener for every ad download the SDK handles, registered through
 * DownloadSdk.setDownloadCallback.
 */
public interface DownloadEventListener {
    void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onDownloadFailed(DownloadInfo info, BaseException e, String tag);

    void onDownloadStatus(DownloadInfo info, String tag);

    void onDownloadEvent(DownloadInfo info, String tag);

    void onDownloadChanged(DownloadInfo info);
}
