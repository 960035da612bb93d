package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;

/**
 * What the hosting service does for the engine: start tasks, bind, run in the foreground.
 */
public interface DownloadServiceDelegate {
    void setServiceRef(WeakReference serviceRef);
    boolean isServiceRunning();
    boolean isForeground();
    IBinder onBind(Intent intent);
    void startForeground2(int notificationId, Notification notification);
    void stopForeground2(boolean removeNotification);
    void onServiceStopped();
    void onStartCommand(Intent intent, int startFlags, int startId);
    void onTaskRemoved(DownloadTask task);
    void onReleased();
    void onEventReceived(ServiceEvent event);
    void submitTask(DownloadTask task);
    void cancelDownload(int id);
    void startService();
}
