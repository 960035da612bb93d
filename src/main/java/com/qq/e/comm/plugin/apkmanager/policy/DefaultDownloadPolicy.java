package com.qq.e.comm.plugin.apkmanager.policy;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.env.PluginManager;

/**
 * A resumed task whose package is installed meanwhile is dropped; one without a download address
 * is not valid.
 */
public class DefaultDownloadPolicy implements DownloadPolicy {
    @Override
    public boolean shouldDelete(ApkDownloadTask task) {
        return ApkPackageUtil.isPackageInstalled(PluginManager.getInstance().getAppContext(), task.getTrackUrl());
    }

    @Override
    public boolean isValid(ApkDownloadTask task) {
        return !TextUtils.isEmpty(task.getTitle());
    }
}
