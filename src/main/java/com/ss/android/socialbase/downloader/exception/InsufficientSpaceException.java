package com.ss.android.socialbase.downloader.exception;

/**
 * Not enough free space for the rest of a download.
 */
public class InsufficientSpaceException extends BaseException {
    private final long availableSpaceBytes;
    private final long requiredSpaceBytes;

    public InsufficientSpaceException(long availableSpaceBytes, long requiredSpaceBytes) {
        super(1006, "available " + availableSpaceBytes + ", required " + requiredSpaceBytes);
        this.availableSpaceBytes = availableSpaceBytes;
        this.requiredSpaceBytes = requiredSpaceBytes;
    }

    public long getAvailableSpaceBytes() {
        return availableSpaceBytes;
    }

    public long getRequiredSpaceBytes() {
        return requiredSpaceBytes;
    }
}
