package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.cache.DownloadServiceConnection;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;

/**
 * Makes the parts of the download service that runs in its own process: its delegate, and the
 * storage that reaches the SQLite cache's service.
 */
public class IndependentProcessDownloadFactory implements DownloadEnvironment.DownloadFactory {

    /** Sets this factory in the environment unless one is set already. */
    public static synchronized void install() {
        if (DownloadEnvironment.getDownloadHttpSetting() == null) {
            DownloadEnvironment.setDownloadSetting(new IndependentProcessDownloadFactory());
        }
    }

    @Override
    public DownloadServiceDelegate createServiceDelegate() {
        return new IndependentProcessDownloaderProxy();
    }

    /** Nothing asks the factory for a notification handler. */
    @Override
    public DownloadNotifier createNotificationHandler() {
        return null;
    }

    @Override
    public DownloadStorageBackend createStorage(TaskCallback callback) {
        DownloadServiceConnection connection = new DownloadServiceConnection();
        connection.setCallback(callback);
        return connection;
    }
}
