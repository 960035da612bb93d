package com.bytedance.sdk.component.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the device's storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The bytes free on the internal data partition; 0 where it cannot be read. */
    public static long getInternalStorageSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return 0;
        }
    }
}
