package com.ss.android.socialbase.downloader.downloader;

/**
 * Makes a task's id from its url and folder.
 */
public interface KeyHashGenerator {
    int computeKeyHash(String downloadUrl, String destDir);
}
