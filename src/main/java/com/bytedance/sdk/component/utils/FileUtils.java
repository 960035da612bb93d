package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** Creates the file if it is missing and sets its modification time to now. */
    public static void touch(File file) throws IOException {
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException(file.toString());
        }
        if (!file.setLastModified(System.currentTimeMillis())) {
            throw new IOException(file.toString());
        }
    }

    /** The files directly in a directory; empty when it has none or is no directory. */
    public static List<File> listFiles(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
