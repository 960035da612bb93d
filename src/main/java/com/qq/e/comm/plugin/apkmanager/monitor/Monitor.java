package com.qq.e.comm.plugin.apkmanager.monitor;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

/** Shows the state of one APK download to the user: running with its progress, done, or failed. */
public interface Monitor {
    void setCallback(MonitorCallback callback);

    /** The app icon, once loaded, for what is shown. */
    void setFuture(Future<Bitmap> icon);

    void start();

    void setProgress(long finished, long totalLength);

    /** The download ended well: the running state goes. */
    void reset();

    /** The download failed with the text. */
    void show(String text);

    /** The download stopped with the text. */
    void showError(String text);
}
