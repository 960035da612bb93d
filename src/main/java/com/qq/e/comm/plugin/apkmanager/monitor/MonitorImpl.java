package com.qq.e.comm.plugin.apkmanager.monitor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.notification.NotificationHelper;

import java.util.concurrent.Future;

/**
 * The download's notification: a progress bar while it runs, the failure text when it fails, gone
 * when it ends well. Its tag and id are kept in the task, where ApkTaskController finds them to
 * cancel it.
 */
public class MonitorImpl implements Monitor {
    private static final String CHANNEL_ID = "apk_download";
    private final Context context;
    private final ApkDownloadTask task;
    private MonitorCallback callback;
    private Future<Bitmap> icon;

    public MonitorImpl(Context context, ApkDownloadTask task) {
        this.context = context;
        this.task = task;
        task.putString(decrypt_string.decrypt(new int[]{13501, 211, 210, 201, 212, 219, 196, 233, 220, 218}),
                task.getTrackUrl());
        task.putInt(decrypt_string.decrypt(new int[]{56625, 95, 94, 69, 88, 87, 72, 120, 85}), task.getVersionCode());
    }

    @Override
    public void setCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFuture(Future<Bitmap> icon) {
        this.icon = icon;
    }

    @Override
    public void start() {
        notify(builder(android.R.drawable.stat_sys_download).setProgress(0, 0, true).setOngoing(true));
    }

    @Override
    public void setProgress(long finished, long totalLength) {
        int percent = totalLength <= 0 ? 0 : (int) (finished * 100L / totalLength);
        notify(builder(android.R.drawable.stat_sys_download).setProgress(100, percent, totalLength <= 0)
                .setOngoing(true));
    }

    @Override
    public void reset() {
        NotificationManager manager = NotificationHelper.getNotificationManager(context);
        if (manager != null) {
            manager.cancel(task.getTrackUrl(), task.getVersionCode());
        }
    }

    @Override
    public void show(String text) {
        notify(builder(android.R.drawable.stat_notify_error).setContentText(text).setAutoCancel(true));
    }

    @Override
    public void showError(String text) {
        notify(builder(android.R.drawable.stat_sys_download_done).setContentText(text).setAutoCancel(true));
    }

    private Notification.Builder builder(int smallIcon) {
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(task.getDescription());
        Bitmap bitmap = loadedIcon();
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        if (callback != null) {
            builder.setContentIntent(callback.getContentIntent());
        }
        return builder;
    }

    private Bitmap loadedIcon() {
        Future<Bitmap> future = icon;
        if (future != null && future.isDone()) {
            try {
                return future.get();
            } catch (Exception e) {
                // no icon then
            }
        }
        return null;
    }

    private void notify(Notification.Builder builder) {
        NotificationManager manager = NotificationHelper.getNotificationManager(context);
        if (manager == null) {
            return;
        }
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, task.getDescription() == null
                    ? CHANNEL_ID : task.getDescription(), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(task.getTrackUrl(), task.getVersionCode(), builder.build());
    }
}
