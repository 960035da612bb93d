package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/** The size, in bytes, of the storage that holds the app's files. */
public final class StorageInfoReader {

    private StorageInfoReader() {
    }

    public static long read(Context context) {
        return context.getFilesDir().getTotalSpace();
    }
}
