/*
 * Queues download tasks while the backing service is not running and hands them to the task
 * manager once it is. submitTask is the entry point. While isRunning is false, it stores the task
 * in pendingTasks by download id and requests a service start. While isRunning is true, it first
 * drains that queue through flushPendingTasks and then enqueues the new task, so queued tasks
 * reach the manager first. A weak reference to the Service, set through setServiceRef, drives the
 * foreground calls, which do nothing until it is set. isRunning is cleared in onServiceStopped and
 * never set to true in this class.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DownloadServiceBase implements DownloadServiceDelegate {

    private static final String logTag = "u";
    /**
     * Maps a download id to every task submitted for it while the service was down. It is guarded
     * by synchronizing on the array itself and is emptied in one step by flushPendingTasks.
     * Repeated submissions for one id stay as separate list entries.
     */
    protected final SparseArray<List<DownloadTask>> pendingTasks = new SparseArray<>();
    /**
     * Volatile because it is read both on whatever thread calls submitTask and on the main looper
     * in startServiceRunnable.
     */
    protected volatile boolean isRunning = false;
    /**
     * Set once submitTask has requested a start under the feature switch, after which later
     * submissions retry through the delayed runnable instead. Nothing in this class resets it.
     */
    protected volatile boolean serviceRequested = false;
    protected volatile boolean isForeground;
    private Handler mainHandler;
    /**
     * Runs on the main looper 10 ms after submitTask posts it. It rechecks isRunning so that a
     * service which came up in the meantime is not started again.
     */
    private Runnable startServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (Logger.isLoggable()) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{8013, 57, 63, 52, 9, 34, 58, 35, 33, 34, 44, 41, 119, 109, 127, 109, 57, 63, 52}));
            }
            if (!isRunning) {
                if (Logger.isLoggable()) {
                    Logger.debug(logTag, decrypt_string.decrypt(new int[]{21044, 64, 70, 77, 112, 91, 67, 90, 88, 91, 85, 80, 14, 20, 6, 20, 81, 70, 70, 91, 70}));
                }
                startService(DownloadEnvironment.getContext(), null);
            }
        }
    };
    /**
     * Weak, so this delegate does not keep the Service alive; every use checks both the reference
     * and its target for null.
     */
    private WeakReference<Service> serviceRef;

    public DownloadServiceBase() {
        // Bound to the main looper, so startServiceRunnable always runs on the main thread
        // whichever thread posted it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setServiceRef(WeakReference serviceRef) {
        this.serviceRef = serviceRef;
    }


    @Override
    public boolean isServiceRunning() {
        return isRunning;
    }

    @Override
    public boolean isForeground() {
        Logger.info(logTag, decrypt_string.decrypt(new int[]{28210, 91, 65, 97, 87, 64, 68, 91, 81, 87, 116, 93, 64, 87, 85, 64, 93, 71, 92, 86, 18, 15, 18}) + isForeground);
        return isForeground;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{21044, 91, 90, 118, 93, 90, 80, 20, 117, 86, 71}));
        // A plain Binder that exposes no methods of its own.
        return new Binder();
    }

    @Override
    public void startForeground2(int notificationId, Notification notification) {
        // If the reference or its Service is gone, only a warning is logged and isForeground keeps
        // its old value.
        if (serviceRef != null && serviceRef.get() != null) {
            Logger.info(logTag, decrypt_string.decrypt(new int[]{54506, 153, 158, 139, 152, 158, 172, 133, 152, 143, 141, 152, 133, 159, 132, 142, 202, 202, 131, 142, 202, 215, 202}) + notificationId + decrypt_string.decrypt(new int[]{44734, 146, 158, 205, 219, 204, 200, 215, 221, 219, 158, 131, 158}) + String.valueOf(serviceRef.get()) + decrypt_string.decrypt(new int[]{34281, 197, 201, 201, 128, 154, 186, 140, 155, 159, 128, 138, 140, 168, 133, 128, 159, 140, 201, 212, 201}) + isRunning);
            try {
                serviceRef.get().startForeground(notificationId, notification);
                // Set only after startForeground returns; if that call throws, the exception is
                // printed and the flag is unchanged.
                isForeground = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.warn(logTag, decrypt_string.decrypt(new int[]{5080, 171, 172, 185, 170, 172, 158, 183, 170, 189, 191, 170, 183, 173, 182, 188, 226, 248, 188, 183, 175, 182, 180, 183, 185, 188, 139, 189, 170, 174, 177, 187, 189, 248, 177, 171, 248, 182, 173, 180, 180, 244, 248, 188, 183, 248, 182, 183, 172, 176, 177, 182, 191, 249}));
        }
    }

    @Override
    public void stopForeground2(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger.info(logTag, decrypt_string.decrypt(new int[]{2668, 31, 24, 3, 28, 42, 3, 30, 9, 11, 30, 3, 25, 2, 8, 76, 76, 31, 9, 30, 26, 5, 15, 9, 76, 81, 76}) + String.valueOf(serviceRef.get()) + decrypt_string.decrypt(new int[]{15650, 14, 2, 2, 75, 81, 113, 71, 80, 84, 75, 65, 71, 99, 78, 75, 84, 71, 2, 31, 2}) + isRunning);
            try {
                // Cleared before stopForeground is called, so the flag reads false even if that
                // call throws. With no live Service, nothing happens and the flag keeps its value.
                isForeground = false;
                serviceRef.get().stopForeground(removeNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceStopped() {
        isRunning = false;
    }

    @Override
    public void onStartCommand(Intent intent, int startFlags, int startId) {
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onEventReceived(ServiceEvent event) {
    }


    /**
     * Appends under the pendingTasks lock and creates the list for an id on first use. For
     * example, two tasks with id 7 give one entry whose list holds both, in submission order. A
     * null task is ignored.
     */
    public void addPendingTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        final int id = task.getDownloadId();
        synchronized (pendingTasks) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{24071, 119, 98, 105, 99, 67, 104, 112, 105, 107, 104, 102, 99, 83, 102, 116, 108, 39, 119, 98, 105, 99, 110, 105, 96, 83, 102, 116, 108, 116, 41, 116, 110, 125, 98, 61}) + pendingTasks.size() + decrypt_string.decrypt(new int[]{45887, 31, 91, 80, 72, 81, 83, 80, 94, 91, 118, 91, 5}) + id);
            List<DownloadTask> tasks = pendingTasks.get(id);
            if (tasks == null) {
                tasks = new ArrayList<>();
                pendingTasks.put(id, tasks);
            }
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{25000, 202, 205, 206, 199, 218, 205, 136, 216, 205, 198, 204, 236, 199, 223, 198, 196, 199, 201, 204, 252, 201, 219, 195, 136, 220, 201, 219, 195, 233, 218, 218, 201, 209, 134, 219, 193, 210, 205, 146}) + tasks.size());
            tasks.add(task);
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{33054, 127, 120, 106, 123, 108, 62, 110, 123, 112, 122, 90, 113, 105, 112, 114, 113, 127, 122, 74, 127, 109, 117, 62, 110, 123, 112, 122, 119, 112, 121, 74, 127, 109, 117, 109, 48, 109, 119, 100, 123, 36}) + pendingTasks.size());
        }
    }

    @Override
    public void submitTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (!isRunning) {
            if (Logger.isLoggable()) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{3212, 248, 254, 245, 200, 227, 251, 226, 224, 227, 237, 232, 172, 238, 249, 248, 172, 255, 233, 254, 250, 229, 239, 233, 172, 229, 255, 172, 226, 227, 248, 172, 237, 224, 229, 250, 233}));
            }
            // Under this switch, only the first submission calls startService directly. Each later
            // one, while the service is still not running, cancels any pending runnable and posts
            // it again, so a burst of submissions ends in one retry 10 ms after the last.
            if (FeatureSwitch.isEnabled(262144)) {
                addPendingTask(task);
                if (serviceRequested) {
                    // a start was already requested; retry shortly
                    mainHandler.removeCallbacks(startServiceRunnable);
                    mainHandler.postDelayed(startServiceRunnable, 10);
                } else {
                    if (Logger.isLoggable()) {
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{43594, 62, 56, 51, 14, 37, 61, 36, 38, 37, 43, 46, 112, 106, 123}));
                    }
                    startService(DownloadEnvironment.getContext(), null);
                    serviceRequested = true;
                }
            } else {
                // Without the switch, every submission made while not running calls startService
                // directly and serviceRequested is left alone.
                addPendingTask(task);
                startService(DownloadEnvironment.getContext(), null);
            }
        } else {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{17424, 100, 98, 105, 84, 127, 103, 126, 124, 127, 113, 116, 48, 103, 120, 117, 126, 48, 121, 99, 67, 117, 98, 102, 121, 115, 117, 81, 124, 121, 102, 117}));
            // Draining first keeps tasks that waited in the queue ahead of the new one.
            flushPendingTasks();
            DownloadTaskManager idGenerator = DownloadEnvironment.getIdGenerator();
            // With no task manager, the new task is dropped, because this branch never adds it to
            // the pending queue.
            if (idGenerator != null) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{46773, 193, 199, 204, 241, 218, 194, 219, 217, 218, 212, 209, 149, 214, 192, 199, 199, 208, 219, 193, 149, 193, 212, 198, 222, 143, 149}) + task.getDownloadId());
                idGenerator.enqueueTask(task);
            }
        }
    }

    protected void flushPendingTasks() {
        SparseArray<List<DownloadTask>> tasks;
        // take a snapshot of the pending tasks and clear them under the lock
        synchronized (pendingTasks) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{18412, 158, 137, 159, 153, 129, 137, 188, 137, 130, 136, 133, 130, 139, 184, 141, 159, 135, 204, 156, 137, 130, 136, 133, 130, 139, 184, 141, 159, 135, 159, 194, 159, 133, 150, 137, 214}) + pendingTasks.size());
            // Cloning and clearing under the lock lets enqueueTask run outside it, so
            // addPendingTask callers are not blocked. Tasks added after the clear wait for the
            // next flush.
            tasks = pendingTasks.clone();
            pendingTasks.clear();
        }
        DownloadTaskManager idGenerator = DownloadEnvironment.getIdGenerator();
        // With no task manager, the snapshot is discarded; its tasks are already gone from
        // pendingTasks and are not put back.
        if (idGenerator != null) {
            // SparseArray keeps its keys sorted, so lower download ids are enqueued first, and
            // tasks under one id keep their submission order.
            for (int i = 0; i < tasks.size(); i++) {
                List<DownloadTask> taskList = tasks.get(tasks.keyAt(i));
                if (taskList != null) {
                    for (DownloadTask task : taskList) {
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{44593, 67, 84, 66, 68, 92, 84, 97, 84, 95, 85, 88, 95, 86, 101, 80, 66, 90, 17, 90, 84, 72, 11}) + task.getDownloadId());
                        idGenerator.enqueueTask(task);
                    }
                }
            }
        }
    }

    @Override
    public void cancelDownload(int id) {
        Logger.setLevel(id);
    }

    @Override
    public void startService() {
        // Starts only when not running; unlike submitTask, this path never sets serviceRequested.
        if (!isRunning) {
            if (Logger.isLoggable()) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{61070, 253, 250, 239, 252, 250, 221, 235, 252, 248, 231, 237, 235}));
            }
            startService(DownloadEnvironment.getContext(), null);
        }
    }

    /**
     * Empty in this class, so every start request made above does nothing unless a subclass
     * overrides it.
     */
    protected void startService(Context context, ServiceConnection conn) {

    }

    /**
     * Empty in this class.
     */
    protected void stopService(Context context, ServiceConnection conn) {

    }
}
