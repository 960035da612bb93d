package com.qq.e.comm.plugin.apkmanager.policy;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;

/** Decides whether a task that the service resumed by itself is still to be downloaded. */
public interface DownloadPolicy {
    /** True when the task is no longer wanted: it is dropped from the store. */
    boolean shouldDelete(ApkDownloadTask task);

    /** True when the task holds what a download needs. */
    boolean isValid(ApkDownloadTask task);
}
