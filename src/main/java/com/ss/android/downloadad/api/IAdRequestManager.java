package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/**
 * The dialog-driven side of the ad download API: ask before a download, follow a bound
 * download's status, and open an app's market page.
 */
public interface IAdRequestManager {
    Dialog showDownloadDialog(Context context, String packageName, boolean forceDownload, DownloadModel model,
                              DownloadEventConfig config, DownloadController controller,
                              DownloadStatusChangeListener listener, int bindType);

    Dialog showDownloadDialogWithListener(Context context, String packageName, boolean forceDownload,
                                          DownloadModel model, DownloadEventConfig config,
                                          DownloadController controller, DownloadStatusChangeListener listener,
                                          int bindType, IDownloadButtonClickListener buttonClickListener);

    boolean bindDownloadStatusListener(Context context, long id, String packageName,
                                       DownloadStatusChangeListener listener, int bindType);

    boolean changeDownloadStatus(long id, int status);

    boolean hasDownloadInfo(long id);

    boolean tryOpenMarket(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
                          DownloadController controller);

    boolean tryOpenMarketWithListener(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
                                      DownloadController controller, IDownloadButtonClickListener actionExecutor);
}
