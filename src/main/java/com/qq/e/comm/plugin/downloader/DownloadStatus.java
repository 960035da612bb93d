package com.qq.e.comm.plugin.downloader;

/**
 * Reads a download's status bits: 64 is cancelled, 128 paused. A cancelled download's partial
 * file goes; a paused one keeps it so that a later start resumes. The connection sets 0x10000
 * (unknown host), 0x20000 (timeout) and 0x200000 (a status other than 200 or 206, with 0x100000
 * for 416: the range lies past the end of the file the server holds); writing the file sets
 * 0x400000.
 */
public class DownloadStatus {
    public static final int CANCELED = 64;
    public static final int PAUSED = 128;

    public static boolean isCanceled(int status) {
        return (status & CANCELED) != 0;
    }

    public static boolean isPaused(int status) {
        return !isCanceled(status) && (status & PAUSED) != 0;
    }

    /** Paused: the download stopped and keeps its file, to go on later. */
    public static boolean isInterrupted(int status) {
        return isPaused(status);
    }

    /** Cancelled by its owner. */
    public static boolean isWaiting(int status) {
        return isCanceled(status);
    }

    /** The server answered 416: the file on disk already reaches the end of the server's. */
    public static boolean isCompleted(int status) {
        return (status & 0x100000) != 0;
    }

    /** The file could not be written, as when the storage is full. */
    public static boolean isError(int status) {
        return (status & 0x400000) != 0;
    }

    /** The connection failed: another attempt may get through. */
    public static boolean isRetryable(int status) {
        return (status & (0x10000 | 0x20000 | 0x200000)) != 0;
    }

    public static boolean shouldDeleteFile(int status) {
        return !isPaused(status);
    }
}
