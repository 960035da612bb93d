package com.qq.ads.comm.plugin.apkmanager;

/**
 * Told of each change of an APK task's status: the task's key, its status, progress and total
 * size.
 */
public interface ApkStatusListener {
    void onStatusChanged(String key, int status, int progress, long totalSize);
}
