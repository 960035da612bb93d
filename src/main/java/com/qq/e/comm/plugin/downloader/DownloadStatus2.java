package com.qq.e.comm.plugin.downloader;

/**
 * Reads a download's status bits: 64 is cancelled, 128 paused. A cancelled download's partial
 * file goes; a paused one keeps it so that a later start resumes.
 */
public class DownloadStatus2 {
    public static final int CANCELED = 64;
    public static final int PAUSED = 128;

    public static boolean isCanceled(int status) {
        return (status & CANCELED) != 0;
    }

    public static boolean isPaused(int status) {
        return !isCanceled(status) && (status & PAUSED) != 0;
    }

    public static boolean shouldDeleteFile(int status) {
        return !isPaused(status);
    }
}
