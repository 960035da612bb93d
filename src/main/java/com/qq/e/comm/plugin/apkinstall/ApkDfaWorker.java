/*
 * Adapts the DFA interface to ApkInstaller. loadGDTApk posts an empty message to a dedicated
 * HandlerThread, whose handler runs installer.loadApk away from the caller's thread. startInstall
 * calls installer.install directly on the calling thread. The listener given to the constructor
 * receives both load and install results.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.pi.DFA;

public final class ApkDfaWorker implements DFA {
    private ApkInstaller installer = new ApkInstaller();
    private Handler handler;
    private HandlerThread handlerThread;

    private IGDTApkListener listener;

    public ApkDfaWorker(final IGDTApkListener iGDTApkListener) {
        this.listener = iGDTApkListener;
        // The thread is started here so its Looper exists before the Handler below is bound to it.
        handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{7653, 162, 161, 177, 164, 149, 142, 161, 128, 137, 128, 130, 132, 145, 128}));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                installer.loadApk(iGDTApkListener);
                handler.removeCallbacks(null);
            }
        };
    }

    public final void loadGDTApk() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(0);
        }
    }

    public final void startInstall(Context context, GDTApk gDTApk) {
        if (installer != null) {
            installer.install(context, gDTApk, this.listener);
        }
    }

}
