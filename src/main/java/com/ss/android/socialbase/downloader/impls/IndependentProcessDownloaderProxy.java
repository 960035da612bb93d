/*
 * Runs downloads in a separate process by starting and binding IndependentProcessDownloadService,
 * then forwarding tasks and deletions to its IDownloadManager binder. Calls made before the binder
 * arrives are held: submitTask queues tasks in the inherited pendingTasks map and starts the
 * service, and cancelDownload keeps an id in pendingDownloadId. The class is its own
 * ServiceConnection, so onServiceConnected stores the binder, updates the inherited isRunning and
 * serviceRequested flags, sends the held deletion and then flushes the queue. Disconnection clears
 * remoteService, so later calls queue again, and an optional ServiceEvent listener is told about
 * each connect and disconnect.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.ServiceEvent;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.util.AidlConverter;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.List;

public class IndependentProcessDownloaderProxy extends DownloadServiceBase implements ServiceConnection {
    /**
     * Tag used by each log call in this class.
     */
    private static final String LOG_TAG = "p";
    /**
     * -1 means no held deletion; only one id is kept, so a second cancel before connecting
     * replaces the first.
     */
    private int pendingDownloadId = -1;
    /**
     * Null before the first connection and after a disconnect or dead binding; submitTask and
     * cancelDownload use null to decide whether to hold their request.
     */
    private IDownloadManager remoteService;
    /**
     * Set by onEventReceived and told about connect and disconnect events.
     */
    private ServiceEvent connectionListener;

    /**
     * Binds only when a callback is given, using BIND_AUTO_CREATE, and then also starts the
     * service. Any failure is printed and swallowed, so remoteService stays null and queued tasks
     * wait for a later attempt.
     */
    @Override
    public void startService(Context context, ServiceConnection callback) {
        try {
            Logger.debug(LOG_TAG,
                    decrypt_string.decrypt(
                            new int[]{65108, 54, 61, 58, 48, 7, 49, 38, 34, 61, 55, 49}));
            Intent launchIntent = new Intent(context, IndependentProcessDownloadService.class);
            // The extra is added only when IoUtils.shouldSyncSettings() is true; its name and the
            // settings key are encoded strings decoded at runtime.
            if (IoUtils.shouldSyncSettings()) {
                launchIntent.putExtra(
                        decrypt_string.decrypt(new int[]{35813, 131, 140, 157, 186, 129, 138, 146, 139, 137, 138, 132, 129, 128, 151, 186, 129, 135, 186, 150, 140, 130, 135, 144, 150}),
                        DownloadSettings.getDefault()
                                .isEnabled(decrypt_string.decrypt(new int[]{47372, 106, 101, 116, 83, 127, 101, 107, 110, 121, 127, 83, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 83, 104, 110})));
            }
            if (callback != null) {
                context.bindService(launchIntent, callback, Context.BIND_AUTO_CREATE);
            }
            context.startService(launchIntent);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * isRunning is cleared before unbinding; unbinding happens only when a callback is given, and
     * stopService is called either way.
     */
    @Override
    public void stopService(Context context, ServiceConnection callback) {
        Logger.debug(LOG_TAG, decrypt_string.decrypt(new int[]{38896, 131, 132, 159, 128, 163, 149, 130, 134, 153, 147, 149}));
        isRunning = false;
        Intent launchIntent = new Intent(context, IndependentProcessDownloadService.class);
        if (callback != null) {
            context.unbindService(callback);
        }
        context.stopService(launchIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // When the boolean extra is present and true, a warning is logged and a global settings
        // flag is set; in all cases a new binder is returned for each bind.
        if (intent != null && intent.getBooleanExtra(decrypt_string.decrypt(new int[]{60919, 145, 158, 143, 168, 147, 152, 128, 153, 155, 152, 150, 147, 146, 133, 168, 147, 149, 168, 132, 158, 144, 149, 130, 132}), false)) {
            Log.w(LOG_TAG,
                    decrypt_string.decrypt(new int[]{50838, 242, 249, 225, 248, 250, 249, 247, 242, 243, 228, 182, 230, 228, 249, 245, 243, 229, 229, 182, 229, 239, 248, 245, 182, 242, 247, 226, 247, 244, 247, 229, 243, 182, 249, 248, 182, 251, 247, 255, 248, 182, 230, 228, 249, 245, 243, 229, 229, 183}));
            DownloadSettings.setGlobalFlag(decrypt_string.decrypt(new int[]{22494, 184, 183, 166, 129, 173, 183, 185, 188, 171, 173, 129, 186, 177, 169, 176, 178, 177, 191, 186, 187, 172, 129, 186, 188}), true);
        }
        Logger.debug(LOG_TAG, decrypt_string.decrypt(new int[]{19480, 119, 118, 90, 113, 118, 124, 56, 81, 118, 124, 125, 104, 125, 118, 124, 125, 118, 108, 92, 119, 111, 118, 116, 119, 121, 124, 90, 113, 118, 124, 125, 106}));
        return new IndependentDownloadBinder();
    }

    /**
     * Null tasks are ignored; the debug line logs whether the remote service is still missing.
     */
    @Override
    public void submitTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        Logger.debug(LOG_TAG, new StringBuilder(decrypt_string.decrypt(new int[]{38888, 156, 154, 145, 172, 135, 159, 134, 132, 135, 137, 140, 200, 137, 129, 140, 132, 187, 141, 154, 158, 129, 139, 141, 200, 213, 213, 200, 134, 157, 132, 132, 210})).append(this.remoteService == null).toString());
        if (this.remoteService == null) {
            // Queue the task until the remote service is connected.
            addPendingTask(downloadTask);
            // Passes this object as the connection, so onServiceConnected later sends the queued
            // task.
            startService(DownloadEnvironment.getContext(), this);
            return;
        }
        // Earlier queued tasks are sent before the current one, so tasks reach the service in
        // submission order.
        flushPendingTasks2();
        try {
            // A RemoteException is printed and the task is not queued again.
            this.remoteService.addEventInfo(AidlConverter.convertToAidlTask(downloadTask));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Sends the tasks queued while the remote service was not connected.
    private void flushPendingTasks2() {
        // The queue is copied and cleared under the lock, so the IPC calls below run without
        // holding it, and tasks added during the flush wait for the next one.
        try {
            SparseArray<List<DownloadTask>> clone = null;
            synchronized (pendingTasks) {
                clone = pendingTasks.clone();
                pendingTasks.clear();
            }
            // Nothing is sent when DownloadEnvironment.getIdGenerator() is null, though the queue
            // has already been cleared by then.
            if (clone != null && clone.size() > 0 && DownloadEnvironment.getIdGenerator() != null) {
                // SparseArray index order follows ascending keys, so groups go out by key and each
                // group keeps its list order; a failure on one task does not stop the rest.
                for (int i = 0; i < clone.size(); i++) {
                    List<DownloadTask> list = clone.get(clone.keyAt(i));
                    if (list != null) {
                        for (DownloadTask downloadTask : list) {
                            try {
                                this.remoteService.addEventInfo(AidlConverter.convertToAidlTask(downloadTask));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Logger.errorThrowable(LOG_TAG, decrypt_string.decrypt(new int[]{1752, 170, 189, 171, 173, 181, 189, 136, 189, 182, 188, 177, 182, 191, 140, 185, 171, 179, 158, 183, 170, 145, 182, 188, 189, 168, 189, 182, 188, 189, 182, 172, 248, 190, 185, 177, 180, 189, 188}), th);
        }
    }

    /**
     * Marks the task as paused in the shared DownloadCache and hands it to the in-process task
     * manager, when one exists.
     */
    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadCache.getInstance().setTaskState(downloadTask.getDownloadId(), true);
        DownloadTaskManager taskManager = DownloadEnvironment.getIdGenerator();
        if (taskManager != null) {
            taskManager.enqueueTask(downloadTask);
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Logger.debug(LOG_TAG, decrypt_string.decrypt(new int[]{2997, 218, 219, 230, 208, 199, 195, 220, 214, 208, 246, 218, 219, 219, 208, 214, 193, 208, 209, 149}));
        // The binder is wrapped as an IDownloadManager; the listener is told before the running
        // flags change.
        this.remoteService = IDownloadManager.DownloadManagerStub.asInterface(service);
        if (this.connectionListener != null) {
            this.connectionListener.onServiceConnected(service);
        }
        Logger.debug(LOG_TAG, new StringBuilder().append(decrypt_string.decrypt(new int[]{8223, 112, 113, 76, 122, 109, 105, 118, 124, 122, 92, 112, 113, 113, 122, 124, 107, 122, 123, 63, 126, 118, 123, 115, 76, 122, 109, 105, 118, 124, 122, 62, 34, 113, 106, 115, 115})).append(this.remoteService != null).append(decrypt_string.decrypt(new int[]{43283, 51, 99, 118, 125, 119, 122, 125, 116, 71, 114, 96, 120, 96, 61, 96, 122, 105, 118, 41})).append(this.pendingTasks.size()).toString());
        if (this.remoteService != null) {
            // The shared DownloadCache is refreshed, the service is marked running, and the
            // pending request flag is cleared.
            DownloadCache.getInstance().refresh();
            isRunning = true;
            serviceRequested = false;
            if (this.pendingDownloadId != -1) {
                int heldId = this.pendingDownloadId;
                // The held id is reset before the call, so a RemoteException does not cause it to
                // be sent again on a later connection.
                this.pendingDownloadId = -1;
                try {
                    this.remoteService.deleteTask(heldId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (this.remoteService != null) {
                // The flush runs after the held deletion, so a queued task for the same id reaches
                // the service after that deletion.
                flushPendingTasks2();
            }
        }
    }

    /**
     * After this, submitTask queues tasks again and starts the service anew.
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        Logger.debug(LOG_TAG, decrypt_string.decrypt(new int[]{18503, 40, 41, 20, 34, 53, 49, 46, 36, 34, 3, 46, 52, 36, 40, 41, 41, 34, 36, 51, 34, 35, 103}));
        this.remoteService = null;
        isRunning = false;
        if (this.connectionListener != null) {
            this.connectionListener.onServiceDisconnected();
        }
    }

    /**
     * Clears the binder and notifies the listener, but leaves isRunning as it was.
     */
    @Override
    public void onBindingDied(ComponentName name) {
        this.remoteService = null;
        if (this.connectionListener != null) {
            this.connectionListener.onServiceDisconnected();
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    @Override
    public void onEventReceived(ServiceEvent listener) {
        this.connectionListener = listener;
    }

    /**
     * This does not start the service, so a held id is sent only after another call, such as
     * submitTask or startService(), brings up a connection.
     */
    @Override
    public void cancelDownload(int downloadId) {
        // Without a connection, the id is kept and sent once the service connects.
        if (this.remoteService == null) {
            this.pendingDownloadId = downloadId;
            return;
        }
        try {
            this.remoteService.deleteTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds with this object as the connection only when no binder is held.
     */
    @Override
    public void startService() {
        if (this.remoteService == null) {
            startService(DownloadEnvironment.getContext(), this);
        }
    }
}
