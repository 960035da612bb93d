package com.qq.ads.comm.plugin.apkmanager;

import java.io.File;

/**
 * One APK download run on a pool thread; its listener hears the steps, the progress and the end
 * (a result code, 0 for a downloaded APK, with a message and the file).
 */
interface AdEventReporter extends Runnable {
    void setListener(Listener listener);

    interface Listener {
        void onDownloadComplete(int state, String message, File file);

        void onProgress(long finished, long totalLength);

        void onStatusChanged(int status);
    }
}
