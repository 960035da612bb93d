package com.qq.e.comm.plugin.apkmanager.launch;

import android.content.Context;
import android.content.Intent;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.install.ApkInstallHelper;

/** Opens the installed app of a task through its launch intent. */
public class LaunchAction implements Runnable {
    private final Intent intent;
    private final ApkDownloadTask task;
    private final Context context;

    public LaunchAction(Intent intent, ApkDownloadTask task, Context context) {
        this.intent = intent;
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        ApkInstallHelper.tryStartActivity(context, intent);
    }
}
