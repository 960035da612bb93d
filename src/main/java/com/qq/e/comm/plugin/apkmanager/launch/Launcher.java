package com.qq.e.comm.plugin.apkmanager.launch;

import android.content.Context;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.ads.comm.plugin.util.ThreadUtil;

/** Runs a task's launch action on the main thread. */
public class Launcher {
    private final Context context;
    private final ApkDownloadTask task;
    private LaunchAction action;

    public Launcher(Context context, ApkDownloadTask task) {
        this.context = context;
        this.task = task;
    }

    public void setAction(LaunchAction action) {
        this.action = action;
    }

    public void start() {
        if (action != null) {
            ThreadUtil.post(action);
        }
    }
}
