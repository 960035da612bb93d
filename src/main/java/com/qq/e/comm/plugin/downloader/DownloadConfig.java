package com.qq.e.comm.plugin.downloader;

import java.util.concurrent.ExecutorService;

/**
 * How a download connects: timeouts in milliseconds, whether it asks for byte ranges (so that it
 * can resume and split), and the pool its segments run on
 * (none: they run one after the other on the caller's thread).
 */
public class DownloadConfig {
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean rangeEnabled;
    private final ExecutorService executor;

    public DownloadConfig(int connectTimeout, int readTimeout, boolean rangeEnabled, ExecutorService executor) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.rangeEnabled = rangeEnabled;
        this.executor = executor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRangeEnabled() {
        return rangeEnabled;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** Builds a config; range requests (resuming from the cache) are on unless turned off. */
    public static class Builder {
        private int connectTimeout;
        private int readTimeout;
        private boolean cacheEnabled = true;
        private ExecutorService executor;

        public Builder executor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(connectTimeout, readTimeout, cacheEnabled, executor);
        }
    }
}
