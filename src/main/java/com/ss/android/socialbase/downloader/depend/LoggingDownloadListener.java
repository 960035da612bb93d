package com.ss.android.socialbase.downloader.depend;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class LoggingDownloadListener extends AbsDownloadListener implements IDownloadEventListener {
    private static final String TAG = "u";

    @Override
    public void onDownloadEvent(DownloadInfo downloadInfo) {
        // Logs the download name only when Logger allows it. A null downloadInfo is skipped
        // rather than dereferenced, so this never throws on null.
        if (Logger.isLoggable() && downloadInfo != null) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{39122, 242, 189, 188, 133, 179, 187, 166, 187, 188, 181, 150, 189, 165, 188, 190, 189, 179, 182, 145, 189, 191, 162, 190, 183, 166, 183, 154, 179, 188, 182, 190, 183, 160, 242, 255, 255, 242}) + downloadInfo.getName());
        }
    }
}
