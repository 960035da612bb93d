package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;

/**
 * Hands out the download proxies: one whose tasks go to the download service in this process,
 * and one whose tasks go to the service in its own process. The second is the binder client of
 * that service; the download factory that makes its parts is set the first time it is asked for.
 */
public class DownloadServiceProxy {
    private static volatile IDownloadProxy localProxy;
    private static volatile IDownloadProxy independentProxy;

    public static IDownloadProxy getInstance(boolean independentProcess) {
        if (independentProcess) {
            if (independentProxy == null) {
                synchronized (DownloadServiceProxy.class) {
                    if (independentProxy == null) {
                        IndependentProcessDownloadFactory.install();
                        independentProxy = new DownloadServiceClient();
                    }
                }
            }
            return independentProxy;
        }
        if (localProxy == null) {
            synchronized (DownloadServiceProxy.class) {
                if (localProxy == null) {
                    localProxy = new DownloadManagerProxy(false);
                }
            }
        }
        return localProxy;
    }
}
