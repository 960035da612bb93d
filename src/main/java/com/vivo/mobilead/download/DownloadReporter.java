package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.VADLog;

/**
 * Logs each state change of the SDK's app downloads and hands it to the controller of the app
 * the download was started for (DownloadTaskManager): a finished download is reported, checked,
 * cached and installed; a failed one reported; a paused or running one shown on the buttons.
 * The cancel that a controller asks for itself is not handed back.
 */
public class DownloadReporter {

    public static final DataReportListener listener = new DataReportListener() {
        @Override
        public void onReport(long downloadId, int status) {
            VADLog.d("DownloadReporter", downloadId + " " + DownloadUtils.mapDownloadStatus(status));
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                AppDownloadController controller = info.getId() != downloadId ? null : DownloadTaskManager.getInstance()
                        .getTask(info.getValues().getAsString(Downloads.Impl.COLUMN_PACKAGE_NAME));
                if (controller != null && status != Downloads.Impl.STATUS_CANCELED) {
                    onStatusChange(controller, info, status);
                }
            }
        }
    };

    private static void onStatusChange(AppDownloadController controller, DownloadInfo info, int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            controller.onDownloadComplete();
            controller.tryStartDownload(status, info.getFileName());
        } else if (Downloads.Impl.isStatusError(status)) {
            controller.onDownloadFailed(status);
            controller.updateStatus(status);
        } else if (Downloads.Impl.isStatusPause(status)) {
            controller.setPausedStatus(status);
        } else {
            controller.updateStatus(status);
            if (Downloads.Impl.isDownloading(status)) {
                controller.updateProgress(info.getCurrentBytes(), info.getTotalBytes());
            }
        }
    }
}
