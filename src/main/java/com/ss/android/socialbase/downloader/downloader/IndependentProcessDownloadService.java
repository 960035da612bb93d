package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impls.IndependentProcessDownloadFactory;

import java.lang.ref.WeakReference;

/**
 * The download service for tasks that run in their own process (its manifest entry names the
 * process). It hosts the delegate that the download factory makes, whose binder is an
 * IDownloadManager.
 */
public class IndependentProcessDownloadService extends DownloadService {

    @Override
    public void onCreate() {
        super.onCreate();
        IndependentProcessDownloadFactory.install();
        downloadManager = DownloadEnvironment.getDownloadInfoProvider();
        downloadManager.setServiceRef(new WeakReference<>(this));
    }
}
