package com.vivo.ic.dm;

import android.content.ContentValues;

/**
 * One download: the values it was started with, its state and its file.
 */
public class DownloadInfo {

    private final long id;
    private final ContentValues values;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();
    volatile String fileName;
    volatile String hint;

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

    ContentValues getValues() {
        return values;
    }
}
