package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.impls.DownloadListener;

/**
 * A chunk store in another process: its offsets go through the progress notifier.
 */
public interface ChunkStorage extends DownloadListener {
}
