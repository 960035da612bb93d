package com.ss.android.socialbase.downloader.constants;

/**
 * Where a task stands with the retry after a byte-count mismatch.
 */
public enum ByteInvalidRetryStatus {
    NONE, RETRYING, RETRY_DONE
}
