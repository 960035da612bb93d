package com.qq.ads.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.downloader.Download;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks of an APK file around its download: its length before an attempt, whether the attempt's
 * bytes account for the file after it, and, before it goes to the installer, whether it still has
 * the length the download was told.
 */
final class AdCheckUtil {
    private static final Map<String, Long> startLengths = new ConcurrentHashMap<>();

    static void prepare(File file) {
        startLengths.put(file.getPath(), file.length());
    }

    /** True when the file grew by the bytes that the attempt downloaded. */
    static boolean verify(ApkDownloadTask task, Download download, File file) {
        Long start = startLengths.remove(file.getPath());
        return file.length() - (start == null ? 0L : start) == download.getDownloadedBytes();
    }

    /** Reports a file whose length differs from the total length the task kept. */
    static void check(ApkDownloadTask task, File file) {
        long expected = task.getLong(decrypt_string.decrypt(new int[]{29884, 200, 211, 200, 221, 208, 239, 213, 198,
                217}));
        if (expected > 0 && file.length() != expected) {
            ApkReporter.reportSize(task, expected, file.length());
        }
    }
}
