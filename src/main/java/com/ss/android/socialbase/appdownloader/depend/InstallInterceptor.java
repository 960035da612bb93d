package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Sees an install before it starts; calls the callback's onContinue to let it go on.
 */
public interface InstallInterceptor {
    void intercept(DownloadInfo downloadInfo, InstallCallback callback);
}
