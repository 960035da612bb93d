package com.tencent.turingfd.sdk.ams.au;

import java.io.File;

public final class FileUtils2 {

    private FileUtils2() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
