package com.ss.android.downloadlib.addownload.cleanup;

/**
 * A download whose URL DownloadStateManager follows; the registration is what is kept.
 */
public interface CommonDownloadLifecycleCallback {
}
