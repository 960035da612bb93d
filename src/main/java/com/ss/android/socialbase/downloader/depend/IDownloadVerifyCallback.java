package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * The result of checking a downloaded file.
 */
public interface IDownloadVerifyCallback {
    void onSuccess();
    void onFailed(BaseException e);
}
