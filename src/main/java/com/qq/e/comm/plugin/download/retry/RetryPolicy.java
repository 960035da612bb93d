package com.qq.e.comm.plugin.download.retry;

import com.qq.e.comm.plugin.downloader.DownloadStatus;

/**
 * How often and how far apart RetryingDownloadTask starts a download again. Each shouldRetry call
 * counts one attempt; a cancelled or paused download is not tried again, and the policy is used up
 * once the attempts after the first reach the retry count.
 */
public class RetryPolicy {
    private static final int RETRY_COUNT = 3;
    private static final long RETRY_DELAY = 1000L;
    private int attempts;

    public RetryPolicy(int downloadType) {
        // every download type gets the same policy
    }

    public int getRetryCount() {
        return RETRY_COUNT;
    }

    public long getRetryDelay() {
        return RETRY_DELAY;
    }

    public boolean shouldRetry(int status) {
        attempts++;
        return !DownloadStatus.isCanceled(status) && !DownloadStatus.isPaused(status);
    }

    public boolean isExhausted() {
        return attempts > RETRY_COUNT;
    }
}
