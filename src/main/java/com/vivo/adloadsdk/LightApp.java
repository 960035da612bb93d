package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

/**
 * The ad plugin loader's facade for the host: the host's event receiver, the plugin it would run
 * (its record, empty while none is installed), the plugin's classes and Application, and the
 * remote update check, which downloads a newer plugin through the host's InstallRequest.
 */
public class LightApp {

    private static final LightApp INSTANCE = new LightApp();

    /**
     * The host's say over which of a plugin's classes its class loader may load.
     */
    public interface ClassLoadInterceptor {
        boolean shouldIntercept(String className, int flag);
    }

    private volatile ClassLoadInterceptor classLoadInterceptor;

    private Application application;
    private b reporter;
    private boolean openSafetyCheck;
    private volatile DownloadTask2 readyPlugin = new DownloadTask2();
    private volatile ClassLoader pluginClassLoader;
    private volatile PluginApplication pluginApplication;

    public static LightApp getInstance() {
        return INSTANCE;
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    public boolean hasOpenSafetyCheck() {
        return openSafetyCheck;
    }

    public ClassLoadInterceptor getClassLoadInterceptor() {
        return classLoadInterceptor;
    }

    /**
     * The host's receiver of the loader's events; null before init.
     */
    public b getReporter() {
        return reporter;
    }


    public void init(Application application, b reporter) {
        this.application = application;
        this.reporter = reporter;
    }

    /**
     * Plugin mode needs a loaded plugin.
     */
    public boolean isPluginMode() {
        return pluginClassLoader != null;
    }

    public Class loadPluginClass(Context context, String className) {
        ClassLoader loader = pluginClassLoader;
        if (loader == null) {
            return null;
        }
        try {
            return loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public DownloadTask2 getReadyPlugin() {
        return readyPlugin;
    }

    public PluginApplication getApplication(int pluginId) {
        return pluginClassLoader != null && readyPlugin.id == pluginId ? pluginApplication : null;
    }

    /**
     * Asks the host for the newest plugin; a newer version than the ready one is downloaded, and
     * the host hears of it when the download is complete.
     */
    public void checkRemoteUpdate(final InstallRequest request) {
        request.checkUpdate(1, new CheckCallback() {
            @Override
            public void onSuccess(DownloadTask2 task) {
                if (task.version <= readyPlugin.version || application == null) {
                    return;
                }
                request.downloadPlugin(application, task, new DownloadCallback() {
                    @Override
                    public void onDownloadStart(long size, long speed) {
                    }

                    @Override
                    public void onDownloadComplete(DownloadTask2 task) {
                        request.onCheckComplete(task);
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

            @Override
            public void onFailure(String message, int code) {
            }
        });
    }
}
