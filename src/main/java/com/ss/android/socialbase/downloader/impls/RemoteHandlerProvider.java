package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;

/**
 * Holds the storage of the database service's process once this process is connected to it;
 * writes then go there instead of to a database of this process's own.
 */
public class RemoteHandlerProvider {
    private static volatile DownloadStorageBackend remoteStorage;

    public static void setHandler(DownloadStorageBackend storage) {
        remoteStorage = storage;
    }

    /** The connected remote storage, or null. */
    public static DownloadStorageBackend getHandler(boolean connectedOnly) {
        return remoteStorage;
    }
}
