package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings a plugin in on its own thread: asks the host (InstallRequest) for the newest plugin, has
 * it downloaded when it is not the one loaded, and installs the APK through the plugin manager's
 * signature check; the callback hears whether the plugin is installed.
 */
public class ThreadedAdLoader {

    private final InstallRequest installRequest;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ThreadedAdLoader(InstallRequest installRequest) {
        this.installRequest = installRequest;
    }

    public void requestLoad(final Context context, final InstallCallback callback, final int entityId,
            InstallRequest request) {
        final InstallRequest host = request != null ? request : installRequest;
        if (host == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                host.checkUpdate(1, new CheckCallback() {
                    @Override
                    public void onSuccess(DownloadTask2 task) {
                        if (task != null && task.id != entityId) {
                            download(context, host, task, callback);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                });
            }
        });
    }

    public void requestLoadFromPath(final Context context, final InstallCallback callback, Object unused,
            final String filePath) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask2 task = new DownloadTask2();
                task.setApkPath(filePath);
                install(task, callback);
            }
        });
    }

    private void download(Context context, InstallRequest host, DownloadTask2 task, final InstallCallback callback) {
        final File[] apk = new File[1];
        apk[0] = host.downloadPlugin(context, task, new DownloadCallback() {
            @Override
            public void onDownloadStart(long size, long speed) {
            }

            @Override
            public void onDownloadComplete(DownloadTask2 done) {
                if (apk[0] != null && done.getApkPath() == null) {
                    done.setApkPath(apk[0].getPath());
                }
                install(done, callback);
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onPaused() {
            }
        });
    }

    private void install(DownloadTask2 task, InstallCallback callback) {
        task.installState = 1;
        PluginManager.getInstance().checkAndInstall(task);
        if (callback != null) {
            callback.onInstallResult(task, task.installState == 2 && task.getApkPath() != null
                    && new File(task.getApkPath()).exists());
        }
    }
}
