package com.bytedance.sdk.component.utils;

import java.io.File;

/**
 * File helpers for the caches.
 */
public class FileUtils {
    /** Deletes a file, or a directory with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
