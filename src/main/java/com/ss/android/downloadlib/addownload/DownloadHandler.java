package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/**
 * One download button: what it is bound to, and its click (performAction). AdDownloadHandler is
 * the program's implementation; DownloadTaskManager keeps one per URL.
 */
public interface DownloadHandler {
    DownloadHandler bindListener(int key, DownloadStatusChangeListener listener);

    DownloadHandler bindContext(Context context);

    DownloadHandler bindController(DownloadController controller);

    DownloadHandler bindEventConfig(DownloadEventConfig config);

    DownloadHandler bindModel(DownloadModel model);

    DownloadHandler setItemClickListener(OnItemClickListener listener);

    DownloadHandler setDownloadId(long downloadId);

    DownloadHandler setExtraUrl(String url);

    DownloadHandler setButtonClickListener(IDownloadButtonClickListener buttonClickListener);

    void start();

    boolean removeListener(int key);

    void cancelDownload(boolean direct);

    boolean isRunning();

    long getLastStopTime();

    void performAction(int funnelType);

    void onCancel();
}
