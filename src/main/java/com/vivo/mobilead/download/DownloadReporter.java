package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.mobilead.util.VADLog;

/**
 * Logs each state change of the SDK's app downloads.
 */
public class DownloadReporter {

    public static final DataReportListener listener = new DataReportListener() {
        @Override
        public void onReport(long downloadId, int status) {
            VADLog.d("DownloadReporter", downloadId + " " + DownloadUtils.mapDownloadStatus(status));
        }
    };
}
