package com.qq.e.comm.plugin.download.retry;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.Download;
import com.qq.e.comm.plugin.downloader.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 可重试的下载任务
 */
public class RetryingDownloadTask implements Download {

    private final Download download;
    private final RetryPolicy retryPolicy;
    private int extraFlags;
    private long elapsedTime;
    /**
     * Starts with a fixed value and is replaced once retries are used up, so getErrorMessage returns a
     * different message after that.
     */
    private String keySuffix;

    public RetryingDownloadTask(Download download, RetryPolicy retryPolicy) {
        // -1 means start has not run yet. getElapsedTime returns -1 until it has.
        this.elapsedTime = -1;
        this.keySuffix = decrypt_string.decrypt(new int[]{20099});
        this.download = download;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public String getErrorMessage() {
        return download.getErrorMessage() + decrypt_string.decrypt(new int[]{26995, 122}) + keySuffix;
    }

    @Override
    public void setProgressListener(DownloadRequest request) {
        download.setProgressListener(request);
    }

    @Override
    public int getStatus() {
        // extraFlags stays 0 until retries are used up, so until then this returns the wrapped
        // download's flags unchanged.
        return download.getStatus() | extraFlags;
    }

    @Override
    public Map<String, Object> getStats() {
        // A fresh map on each call. The retry settings sit at the top level, and the wrapped
        // download's params are nested under one key instead of merged.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put(decrypt_string.decrypt(new int[]{16253, 15, 24, 9, 15, 4, 62, 18, 8, 19, 9}), retryPolicy.getRetryCount());
        params.put(decrypt_string.decrypt(new int[]{36212, 6, 17, 0, 6, 13, 61, 26, 0, 17, 6, 2, 21, 24}), retryPolicy.getRetryDelay());

        Map<String, Object> params2 = download.getStats();
        params.put(decrypt_string.decrypt(new int[]{123, 24, 20, 9, 30}), params2);
        return params;
    }

    @Override
    public void cancel() {
        download.cancel();
    }

    @Override
    public long getDownloadedBytes() {
        return download.getDownloadedBytes();
    }

    @Override
    public Map<String, Object> getExtras() {
        return download.getExtras();
    }

    @Override
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean start() {
        // Each pass starts the download once, then asks the policy about the current flags, sleeps for the
        // delay, and stops if retries are used up. A successful attempt returns true at once,
        // without asking the policy.
        long timestamp = System.currentTimeMillis();
        try {
            boolean result;
            do {
                result = download.start();
                if (result) {
                    return true;
                }
                if (!retryPolicy.shouldRetry(getStatus())) {
                    return false;
                }

                try {
                    // An interrupt only cuts the delay short. The loop keeps going.
                    Thread.sleep(retryPolicy.getRetryDelay());
                } catch (InterruptedException ignored) {
                    // empty
                }

                if (retryPolicy.isExhausted()) {
                    // retries used up: flag the task and tag its message
                    extraFlags = 67108864;
                    keySuffix = decrypt_string.decrypt(new int[]{42137, 215, 252, 237, 238, 246, 235, 242, 218, 241, 248, 247, 254, 252, 253, 216, 247, 253, 201, 248, 236, 234, 252, 221, 246, 238, 247, 245, 246, 248, 253, 205, 248, 234, 242});
                    return false;
                }
            } while (!result);

            return true;
        } finally {
            // Runs on every exit, including false returns and exceptions thrown by the wrapped
            // download.
            elapsedTime = System.currentTimeMillis() - timestamp;
        }
    }

    @Override
    public String getContentType() {
        return download.getContentType();
    }

    @Override
    public int getFileCount() {
        return download.getFileCount();
    }

    @Override
    public long getPendingBytes() {
        return download.getPendingBytes();
    }

    @Override
    public void pause() {
        download.pause();
    }
}
