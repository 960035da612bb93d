package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

/**
 * An optional network stack that replaces the built-in OkHttp services while it is enabled.
 */
public abstract class TTNetHandler {
    public abstract boolean isEnabled();

    public abstract IDownloadHttpService getHttpService();

    public abstract HeadConnectionFactory getHeadHttpService();

    /** No extra network stack: the built-in services stay. */
    public static class DefaultHandler extends TTNetHandler {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public IDownloadHttpService getHttpService() {
            return null;
        }

        @Override
        public HeadConnectionFactory getHeadHttpService() {
            return null;
        }
    }
}
