/*
 * Serves LightApp's install requests by driving a PluginInterface object. checkUpdate creates that
 * object lazily through PluginBridge.createPluginInstance, asks it for a network update and turns
 * the JSON answer into a DownloadTask2 passed to the caller's callback. downloadPlugin reuses the
 * same object to fetch the file, relays progress to the caller and reports the outcome through
 * ReportManager. downloadPlugin depends on checkUpdate having created the interface first; until
 * then it returns null. The querying flag is shared between checkUpdate and its asynchronous
 * listener and allows only one update query at a time.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public class PluginManager implements InstallRequest {
    private Application application;
    private PluginInterface pluginInterface;
    /**
     * Set under the lock in checkUpdate and cleared by either listener method or by the failure
     * paths, so it stays true while a query is outstanding.
     */
    private volatile boolean querying;
    /**
     * Timestamp of the last task parsed from a successful update answer; 0 until one arrives.
     */
    private volatile long lastUpdateTime;

    public PluginManager(Application application) {
        this.application = application;
    }

    @Override
    public void checkUpdate(final int type, final CheckCallback callback) {
        synchronized (this) {
            try {
                // only one update query at a time
                if (querying) {
                    return;
                }
                querying = true;
                // The interface is created once and kept; if creation fails the field stays null
                // and the next call tries again.
                if (pluginInterface == null) {
                    Object instance = PluginBridge.createPluginInstance(application);
                    if (instance instanceof PluginInterface) {
                        pluginInterface = (PluginInterface) instance;
                    } else {
                        VADLog.e(decrypt_string.decrypt(new int[]{62833, 39, 24, 7, 30, 46, 33, 29, 4, 22, 24, 31, 53, 30, 6, 31, 29, 30, 16, 21}), decrypt_string.decrypt(new int[]{62863, 223, 227, 250, 232, 230, 225, 198, 225, 251, 234, 253, 233, 238, 236, 234, 175, 230, 226, 255, 227, 234, 226, 234, 225, 251, 238, 251, 230, 224, 225, 175, 230, 252, 175, 225, 224, 251, 175, 238, 225, 175, 230, 225, 252, 251, 238, 225, 236, 234, 175, 224, 233, 175, 223, 227, 250, 232, 230, 225, 198, 225, 251, 234, 253, 233, 238, 236, 234}));
                        // Cleared before the callback runs, so the callback can start a new check.
                        querying = false;
                        if (callback != null) {
                            callback.onFailure(decrypt_string.decrypt(new int[]{44136, 56, 4, 29, 15, 1, 6, 33, 6, 28, 13, 26, 14, 9, 11, 13, 72, 6, 7, 28, 72, 14, 7, 29, 6, 12}), -1);
                        }
                        return;
                    }
                }
                // The listener may run after this method has returned, so it clears querying
                // itself rather than relying on this block.
                pluginInterface.queryNetWorkUpdate(type, 1, new PluginInterface.OnPluginUpdateListener() {
                    @Override
                    public void onFailure(String message, int errorCode) {
                        querying = false;
                        // The failure message joins the plugin's message and error code for the
                        // log; the callback gets the raw values.
                        final String errorMsg = decrypt_string.decrypt(new int[]{14152, 39, 38, 14, 41, 33, 36, 61, 58, 45, 104, 37, 59, 47, 104, 117, 104}) + message + decrypt_string.decrypt(new int[]{35045, 197, 134, 138, 129, 128, 197, 216, 197}) + errorCode;
                        VADLog.e(decrypt_string.decrypt(new int[]{62690, 180, 139, 148, 141, 163, 134, 175, 131, 140, 131, 133, 135, 144}), errorMsg);
                        if (callback != null) {
                            callback.onFailure(message, errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        querying = false;
                        VADLog.d(decrypt_string.decrypt(new int[]{21063, 17, 46, 49, 40, 24, 23, 43, 50, 32, 46, 41, 3, 40, 48, 41, 43, 40, 38, 35}), json);
                        // An empty answer clears querying but calls neither callback method, so
                        // the caller hears nothing.
                        if (!TextUtils.isEmpty(json)) {
                            DownloadTask2 task = new DownloadTask2();
                            task.parseJson(json);
                            // Recorded before the callback so getLastUpdateTime already reflects
                            // this task when the caller sees it.
                            lastUpdateTime = task.getTimestamp();
                            if (callback != null) {
                                callback.onSuccess(task);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while creating or querying clears the flag so later checks can
                // run; the callback is not told.
                querying = false;
                VADLog.print(decrypt_string.decrypt(new int[]{18262, 0, 63, 32, 57, 23, 50, 27, 55, 56, 55, 49, 51, 36}), e);
            }
        }
    }

    @Override
    public File downloadPlugin(Context context, DownloadTask2 task, final DownloadCallback callback) {
        // Read once into a local so the null check and the call use the same reference.
        PluginInterface pluginInterface = this.pluginInterface;
        if (pluginInterface != null) {
            // whether the plugin file was already present before this download
            boolean cache = new File(task.savePath).exists();
            return pluginInterface.downloadPlugin(context, task.downloadUrl, task.savePath, task.networkTypes, new PluginDownloadListener() {
                @Override
                public void onDownloadStart(long size, long speed) {
                    if (callback != null) {
                        callback.onDownloadStart(size, speed);
                    }
                }

                @Override
                public void onDownloadComplete(File file) {
                    // Success is reported with status 1, and the report is sent before the
                    // caller's callback.
                    ReportManager.getInstance().reportDownloadResult(decrypt_string.decrypt(new int[]{44427}) + task.status, task.md5, decrypt_string.decrypt(new int[]{44427}) + task.version, 1, decrypt_string.decrypt(new int[]{12660}), task.packageName, cache);
                    if (callback != null) {
                        callback.onDownloadComplete(task);
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if (callback != null) {
                        callback.onProgressUpdate(progress);
                    }
                }

                @Override
                public void onError(int code, String e) {
                    if (callback != null) {
                        callback.onError(code, e);
                    }
                    // Failure is reported with status 0 and the plugin's error text, after the
                    // caller's callback has run.
                    ReportManager.getInstance().reportDownloadResult(decrypt_string.decrypt(new int[]{17748}) + task.status, task.md5, decrypt_string.decrypt(new int[]{17748}) + task.version, 0, e, task.packageName, cache);
                }

                @Override
                public void onPaused() {
                    if (callback != null) {
                        callback.onPaused();
                    }
                }
            });
        }
        return null;
    }

    @Override
    public void onCheckComplete(DownloadTask2 task) {
    }


    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
