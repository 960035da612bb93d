package com.ss.android.socialbase.downloader.exception;

/**
 * A failure of one chunk of a segmented download.
 */
public class ChunkException extends BaseException {

    public ChunkException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
