package com.qq.e.lib.cache.file.check;

import java.io.File;

/** A cached file can be used when it is a readable, non-empty file. */
public class CacheFileChecker {
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
