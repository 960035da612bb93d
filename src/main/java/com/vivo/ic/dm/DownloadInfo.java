package com.vivo.ic.dm;

import android.content.ContentValues;

/**
 * One download: the values it was started with, its state, its file and its progress.
 */
public class DownloadInfo {

    private final long id;
    private final ContentValues values;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();
    volatile String fileName;
    volatile String hint;
    volatile long currentBytes;
    volatile long totalBytes = -1;

    DownloadInfo(long id, ContentValues values) {
        this.id = id;
        this.values = values;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    /** The bytes of the file fetched so far. */
    public long getCurrentBytes() {
        return currentBytes;
    }

    /** The file's whole size, -1 while not known. */
    public long getTotalBytes() {
        return totalBytes;
    }

    /** The values it was started with. */
    public ContentValues getValues() {
        return values;
    }
}
