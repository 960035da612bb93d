package com.ss.android.socialbase.downloader.depend;

/**
 * Asked to free space when a download lacks room for its remaining bytes; answers whether it
 * started a clean-up, and tells the callback how it went.
 */
public interface InsufficientSpaceHandler extends DownloadInterceptor {
    boolean cleanUpSpace(long curBytes, long totalBytes, DownloadStatusCallback callback);
}
