package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

/**
 * Told when the download service of another process connects and disconnects; passed to the
 * service's delegate.
 */
public interface ServiceEvent {
    void onServiceConnected(IBinder binder);

    void onServiceDisconnected();
}
