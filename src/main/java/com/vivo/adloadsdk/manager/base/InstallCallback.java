package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.DownloadTask2;

/**
 * Told whether a downloaded plugin was installed.
 */
public interface InstallCallback {
    void onInstallResult(DownloadTask2 entity, boolean success);
}
