package com.ss.android.socialbase.downloader.io;

import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Stops a reader or writer waiting for buffers once the download is closed.
 */
public class ReaderAbortException extends BaseException {

    public ReaderAbortException(String errorMessage) {
        super(1068, errorMessage);
    }
}
