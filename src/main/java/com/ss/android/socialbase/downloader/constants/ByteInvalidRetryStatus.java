package com.ss.android.socialbase.downloader.constants;

/**
 * Where a task stands with the retry after a byte-count mismatch.
 */
public class ByteInvalidRetryStatus {
    public static final int NONE = 0;
    public static final int RETRYING = 1;
    public static final int RETRY_DONE = 2;
}
