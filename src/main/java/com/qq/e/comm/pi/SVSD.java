package com.qq.e.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/** The plugin's side of the host's download Service: the Service hands on each lifecycle call. */
public interface SVSD {
    IBinder onBind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onLowMemory();

    void onRebind(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);

    void onTaskRemoved(Intent intent);

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);
}
