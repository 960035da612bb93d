package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A download listener that ignores every call; subclasses take the ones they need. A first start
 * and a first success count as a start and a success.
 */
public abstract class AbsDownloadListener implements IDownloadListener {
    @Override
    public void onPrepare(DownloadInfo downloadInfo) {
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
    }

    @Override
    public void onFirstStart(DownloadInfo downloadInfo) {
        onStart(downloadInfo);
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {
    }

    @Override
    public void onFirstSuccess(DownloadInfo downloadInfo) {
        onSuccessed(downloadInfo);
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
    }

    @Override
    public void onRetry(DownloadInfo downloadInfo, BaseException e) {
    }

    @Override
    public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {
    }

    @Override
    public void onIntercept(DownloadInfo downloadInfo) {
    }
}
