package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.downloader.DownloadRequest;

/**
 * Adds up what each segment's file holds and tells the listener the total so far.
 */
class SegmentProgress {
    private final long total;
    private final long[] done;
    private DownloadRequest listener;

    /** existing holds what each segment's file already had before this run. */
    SegmentProgress(long total, long[] sizes, long[] existing) {
        this.total = total;
        this.done = existing.clone();
    }

    void setProgressListener(DownloadRequest listener) {
        this.listener = listener;
    }

    DownloadProgressListener getSegmentCallback(final int index) {
        return new DownloadProgressListener() {
            @Override
            public void onProgress(long bytes) {
                long downloaded;
                synchronized (SegmentProgress.this) {
                    done[index] = bytes;
                    downloaded = getDownloadedBytes();
                }
                if (listener != null) {
                    listener.onProgress(downloaded, total);
                }
            }
        };
    }

    synchronized long getDownloadedBytes() {
        long sum = 0;
        for (long bytes : done) {
            sum += bytes;
        }
        return sum;
    }
}
