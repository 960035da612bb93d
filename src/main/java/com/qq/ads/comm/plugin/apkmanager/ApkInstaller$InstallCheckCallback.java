package com.qq.ads.comm.plugin.apkmanager;

import java.io.File;

/**
 * Told by ApkFileCleaner that a downloaded APK is still not installed: while the installer has
 * retries left, the install is asked for again, and a started installer checks the file once more.
 */
final class ApkInstaller$InstallCheckCallback implements ApkFileCleaner.CleanupCallback {
    final ApkInstaller installer;
    final File file;
    final boolean isArchived;

    ApkInstaller$InstallCheckCallback(ApkInstaller installer, File file, boolean isArchived) {
        this.installer = installer;
        this.file = file;
        this.isArchived = isArchived;
    }

    @Override
    public void onDone() {
        if (installer.remainingRetries <= 0) {
            return;
        }
        ApkInstaller.access$7700(installer, file, new ApkInstaller.ResultCallback() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    installer.installDownloadedFile(file, isArchived);
                }
            }
        });
    }
}
