package com.qq.e.comm.plugin.apkmanager.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;

/** What a tap on a download's notification does: the task's request goes to the service again. */
public class MonitorCallback {
    private final Intent intent;
    private final ApkDownloadTask task;
    private final Context context;

    public MonitorCallback(Intent intent, ApkDownloadTask task, Context context) {
        this.intent = intent;
        this.task = task;
        this.context = context;
    }

    PendingIntent getContentIntent() {
        if (intent == null) {
            return null;
        }
        return PendingIntent.getService(context, task.getVersionCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
