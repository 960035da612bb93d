package com.ss.android.socialbase.downloader.downloader;

/**
 * The host app's identity as the monitor reports it.
 */
public interface TaskRecord {
    String getId();

    String getChannel();

    int getVersionCode();
}
