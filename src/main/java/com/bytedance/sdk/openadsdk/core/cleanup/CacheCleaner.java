package com.bytedance.sdk.openadsdk.core.cleanup;

import com.bytedance.sdk.openadsdk.helper.CacheDirectory;

import java.io.File;

/**
 * Empties the SDK's file cache folder (CacheDirectory.getFilePath()); the folder itself stays.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean() {
        String path = CacheDirectory.getFilePath();
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
