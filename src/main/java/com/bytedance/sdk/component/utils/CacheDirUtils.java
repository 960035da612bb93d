package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.os.Process;

import java.io.File;

/**
 * The SDK's cache folders, in the app's internal or external cache. Where the SDK runs in more
 * than one process, each process gets its own folder, named after its id.
 */
public final class CacheDirUtils {
    private CacheDirUtils() {
    }

    public static File getInternalCacheDir(Context context, boolean multiProcess, String name) {
        return dir(context.getCacheDir(), multiProcess, name);
    }

    /** In the external cache where the storage is there, else in the internal one. */
    public static File getExternalCacheDir(Context context, boolean multiProcess, String name) {
        File external = context.getExternalCacheDir();
        return dir(external != null ? external : context.getCacheDir(), multiProcess, name);
    }

    private static File dir(File base, boolean multiProcess, String name) {
        File dir = new File(base, name);
        return multiProcess ? new File(dir, String.valueOf(Process.myPid())) : dir;
    }
}
