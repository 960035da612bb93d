/*
 * Forwards download-manager operations from this process to a download service reached through a
 * binder, and keeps working while that service is not connected. The binder interface sits in a
 * volatile field that onServiceConnected sets and onServiceDisconnected clears, and each remote
 * call checks it first. When it is null, most query and storage methods fall back to a local
 * DownloadManagerProxy, while control and listener calls just return with no effect. A
 * RemoteException is printed and turned into a default result (null, false, 0 or -1) rather than
 * thrown. Task submission, removal and service start go through the delegate fetched in the
 * constructor instead of the binder.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.DownloadEventLogger;
import com.ss.android.socialbase.downloader.depend.DownloadFileStatusHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.ServiceEvent;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.util.AidlConverter;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.List;

/**
 * Implements IDownloadProxy for callers and ServiceEvent so that the constructor can register it
 * with the delegate.
 */
public class DownloadServiceClient implements IDownloadProxy, ServiceEvent {

    /**
     * Null whenever no service is bound. Only onServiceConnected and onServiceDisconnected write
     * it, and it is volatile so every caller thread sees the latest value.
     */
    private volatile IDownloadManager service;
    /**
     * Fallback target for the storage and query methods while service is null; created once in the
     * constructor and never replaced.
     */
    private IDownloadProxy localProxy;
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG;
    /**
     * Source of task submission, removal, cancel-by-id and service start; those methods null-check
     * it and skip the call when it is null.
     */
    private DownloadServiceDelegate serviceDelegate;

    static {
        TAG = "i";
    }

    public DownloadServiceClient() {
        this.localProxy = new DownloadManagerProxy();
        this.serviceDelegate = DownloadEnvironment.getDownloadInfoProvider();
        // Registers this object with the delegate, passing it as a ServiceEvent.
        this.serviceDelegate.onEventReceived(this);
    }

    /**
     * When unbound, or when the remote call fails, the pause is dropped and the caller gets no
     * sign of it.
     */
    @Override
    public void pause(int id) {
        if (service == null) {
            return;
        }
        try {
            service.pauseTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the id and flag to the remote setEnabled; nothing happens locally when unbound.
     */
    @Override
    public void cancel(int id, boolean enabled) {
        if (service == null) {
            return;
        }
        try {
            service.setEnabled(id, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is converted to its AIDL form. When unbound it is neither sent nor kept for
     * later, so it must be added after connection, as onServiceConnected does for its own logger.
     */
    @Override
    public void addDownloadEventLogger(DownloadEventLogger listener) {
        if (service == null) {
            return;
        }
        try {
            service.registerListener(AidlConverter.toAidlActionListener(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when unbound and on failure, so false does not separate "not downloading"
     * from "unknown".
     */
    @Override
    public boolean isDownloading(int id) {
        if (service == null) {
            return false;
        }
        try {
            return service.isDownloading(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps to the remote cancelTask for this id.
     */
    @Override
    public void resume(int id) {
        if (service != null) {
            try {
                service.cancelTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps to the remote resumeTask for this id; dropped when unbound.
     */
    @Override
    public void restart(int id) {
        if (service != null) {
            try {
                service.resumeTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No local fallback; pausing everything only works while bound.
     */
    @Override
    public void pauseAll() {
        if (service != null) {
            try {
                service.pauseAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when unbound or on failure, the same value as a task that has downloaded nothing.
     */
    @Override
    public long getCurBytes(int id) {
        if (service == null) {
            return 0L;
        }
        try {
            return service.getDownloadedBytes(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Status 0 is returned both for unbound and failed calls, so it cannot be told apart from a
     * real status 0.
     */
    @Override
    public int getStatus(int id) {
        if (service == null) {
            return 0;
        }
        try {
            return service.getStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Answered by the remote isFinished for this id.
     */
    @Override
    public boolean canResume(int id) {
        if (service == null) {
            return false;
        }
        try {
            return service.isFinished(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unbound calls read from the local proxy, but a failed remote call returns null instead of
     * trying the local proxy.
     */
    @Override
    public DownloadInfo getDownloadInfo(int id) {
        if (service == null) {
            return localProxy.getDownloadInfo(id);
        }
        try {
            return service.getInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as getDownloadInfo: the local list when unbound, null (not an empty list) on
     * remote failure, so callers must null-check.
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList(String path) {
        if (service == null) {
            return localProxy.getDownloadInfoList(path);
        }
        try {
            return service.getDownloadInfoList(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int id) {
        if (service == null) {
            return localProxy.getDownloadChunks(id);
        }
        try {
            return service.getChunks(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed in this process by DownloadEnvironment without the binder, so it works while
     * unbound.
     */
    @Override
    public int getDownloadId(String url, String savePath) {
        return DownloadEnvironment.getDownloadId(url, savePath);
    }

    /**
     * Goes through getDownloadInfo(int), so it gets the same local fallback and the same null on
     * remote failure.
     */
    @Override
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(getDownloadId(url, savePath));
    }

    /**
     * Remote side answers through getAllInfosByUrl; null on failure.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        if (service == null) {
            return localProxy.getDownloadInfosByUrl(url);
        }
        try {
            return service.getAllInfosByUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The filter string is passed unchanged to the remote queryInfos.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByKey(String filter) {
        if (service == null) {
            return localProxy.getDownloadInfosByKey(filter);
        }
        try {
            return service.queryInfos(filter);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full list from the remote getAllInfos, or from the local proxy while unbound.
     */
    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        if (service == null) {
            return localProxy.getAllDownloadInfo();
        }
        try {
            return service.getAllInfos();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancels and removals by list fall back locally, unlike the single-id resume, which is
     * dropped when unbound.
     */
    @Override
    public void restartAll(List<String> list) {
        if (service == null) {
            localProxy.restartAll(list);
            return;
        }
        try {
            service.cancelTasks(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound calls go to the remote removeTasks with the same list; unbound calls go to the local
     * resumeAll.
     */
    @Override
    public void resumeAll(List<String> list) {
        if (service == null) {
            localProxy.resumeAll(list);
            return;
        }
        try {
            service.removeTasks(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * When bound, the flag is sent through the remote setDownloadFlag.
     */
    @Override
    public void clearDownloadData(int id, boolean flag) {
        if (service == null) {
            localProxy.clearDownloadData(id, flag);
            return;
        }
        try {
            service.setDownloadFlag(id, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * When bound, this maps to the remote stop for the id.
     */
    @Override
    public void forceStart(int id) {
        if (service == null) {
            localProxy.forceStart(id);
            return;
        }
        try {
            service.stop(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends through the remote bindChunkCallback. The converter's second argument is true for
     * every listener type except MAIN, and the type travels as its ordinal, so reordering
     * ListenerType changes what the remote side receives.
     */
    @Override
    public void removeDownloadListener(int id, int index, IDownloadListener listener, ListenerType type, boolean flag) {
        if (service != null) {
            try {
                service.bindChunkCallback(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same conversion as the five-argument overload, with extraFlag also sent through
     * addChunkCallbackEx.
     */
    @Override
    public void addDownloadListener(int id, int index, IDownloadListener listener, ListenerType type, boolean flag, boolean extraFlag) {
        if (service != null) {
            try {
                service.addChunkCallbackEx(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag, extraFlag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registration is dropped while unbound; it is not stored for replay after connection.
     */
    @Override
    public void addDownloadListener(int id, int index, IDownloadListener listener, ListenerType type, boolean flag) {
        if (service != null) {
            try {
                service.addChunkCallback(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When bound, the info is saved remotely and the result is always false; only the local path
     * can return true.
     */
    @Override
    public boolean clearIfFileInvalid(DownloadInfo downloadInfo) {
        if (service == null) {
            return localProxy.clearIfFileInvalid(downloadInfo);
        }
        try {
            service.saveInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty body: nothing is synced, bound or not.
     */
    @Override
    public void syncDownloadInfo(DownloadInfo downloadInfo) {
    }

    /**
     * When unbound this logs a warning and returns, so the notification is not shown.
     */
    @Override
    public void startForeground(int id, Notification notification) {
        if (service == null) {
            Logger.warn(TAG, decrypt_string.decrypt(new int[]{11365, 22, 17, 4, 23, 17, 35, 10, 23, 0, 2, 23, 10, 16, 11, 1, 73,
                    69, 4, 12, 1, 9, 54, 0, 23, 19, 12, 6, 0, 69, 12, 22, 69, 11, 16, 9, 9}));
            return;
        }
        // The id is appended to the info message after it is decoded.
        Logger.info(TAG, decrypt_string.decrypt(new int[]{27660, 109, 101, 104, 96, 95, 105, 126, 122, 101, 111, 105, 34,
                127, 120, 109, 126, 120, 74, 99, 126, 105, 107, 126, 99, 121, 98, 104, 32, 44, 101, 104, 44, 49, 44}) + id);
        try {
            service.showNotification(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * When bound, only the foreground argument reaches the service, through setForeground.
     */
    @Override
    public void stopForeground(boolean flag, boolean foreground) {
        if (service == null) {
            Logger.warn(TAG, decrypt_string.decrypt(new int[]{13990, 213, 210, 201, 214, 224, 201, 212, 195, 193, 212, 201, 211,
                    200, 194, 138, 134, 199, 207, 194, 202, 245, 195, 212, 208, 207, 197, 195, 134, 207, 213, 134, 200,
                    211, 202, 202}));
            return;
        }
        Logger.info(TAG, decrypt_string.decrypt(new int[]{25492, 245, 253, 240, 248, 199, 241, 230, 226, 253, 247, 241, 186,
                231, 224, 251, 228, 210, 251, 230, 241, 243, 230, 251, 225, 250, 240}));
        try {
            service.setForeground(foreground);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answered by the remote isIdle; false when unbound or on failure.
     */
    @Override
    public boolean isServiceForeground() {
        if (service == null) {
            Logger.warn(TAG, decrypt_string.decrypt(new int[]{53311, 86, 76, 108, 90, 77, 73, 86, 92, 90, 121, 80, 77, 90, 88,
                    77, 80, 74, 81, 91, 19, 31, 94, 86, 91, 83, 108, 90, 77, 73, 86, 92, 90, 31, 86, 76, 31, 81, 74, 83,
                    83}));
            return false;
        }
        Logger.info(TAG, decrypt_string.decrypt(new int[]{52928, 161, 169, 164, 172, 147, 165, 178, 182, 169, 163, 165, 238, 169,
                179, 147, 165, 178, 182, 169, 163, 165, 134, 175, 178, 165, 167, 178, 175, 181, 174, 164}));
        try {
            return service.isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Read from DownloadEnvironment's multi-process setting, with no regard to whether the binder
     * is connected.
     */
    @Override
    public boolean isDownloaderReady() {
        return DownloadEnvironment.isMultiProcessDownload();
    }

    /**
     * The name is sent to the remote getAllInfosByGroup.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        if (service == null) {
            return localProxy.getDownloadInfosByName(name);
        }
        try {
            return service.getAllInfosByGroup(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No local fallback: returns null when unbound as well as on failure.
     */
    @Override
    public List<DownloadInfo> getActiveDownloadInfosByKey(String group) {
        if (service == null) {
            return null;
        }
        try {
            return service.getInfos(group);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The remote callback is wrapped back into a local interface by AidlConverter; null when
     * unbound.
     */
    @Override
    public IDownloadFileUriProvider getFileUriProvider(int id) {
        if (service == null) {
            return null;
        }
        try {
            return AidlConverter.fromAidlUriProvider(service.getStatusCallback(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getFileUriProvider but converts the remote notifier for the id.
     */
    @Override
    public IDownloadNotifier getFileStatusHandler(int id) {
        if (service == null) {
            return null;
        }
        try {
            return AidlConverter.fromAidlNotifier(service.getNotifier(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getFileUriProvider but converts the remote handler for the id.
     */
    @Override
    public AdEventReporter getAdEventReporter(int id) {
        if (service == null) {
            return null;
        }
        try {
            return AidlConverter.fromAidlReporter(service.getHandler(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null task is ignored. Submission goes to the delegate, so it needs no connected binder.
     */
    @Override
    public void tryDownload(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (this.serviceDelegate != null) {
            this.serviceDelegate.submitTask(downloadTask);
        }
    }

    /**
     * Like tryDownload, this goes through the delegate and needs no binder.
     */
    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (this.serviceDelegate != null) {
            this.serviceDelegate.onTaskRemoved(downloadTask);
        }
    }

    /**
     * Remote hasTask decides; false when unbound, which reads the same as "no pending task".
     */
    @Override
    public boolean isTaskPending(int id) {
        if (service == null) {
            return false;
        }
        try {
            return service.hasTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes the id to the delegate's cancelDownload.
     */
    @Override
    public void setLogLevel(int id) {
        if (this.serviceDelegate != null) {
            this.serviceDelegate.cancelDownload(id);
        }
    }

    /**
     * Starting goes through the delegate, so it can be called before any binder is connected.
     */
    @Override
    public void startService() {
        if (this.serviceDelegate != null) {
            this.serviceDelegate.startService();
        }
    }

    /**
     * Converted to the AIDL notifier form; dropped while unbound.
     */
    @Override
    public void setFileStatusHandler(int id, DownloadFileStatusHandler notifier) {
        if (service != null) {
            try {
                service.setNotifier(id, AidlConverter.toAidlNotifier(notifier));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike most methods, the catch block returns false directly; when bound the answer is the
     * remote hasAnyTasks.
     */
    @Override
    public boolean isDownloadCacheReady() {
        if (service == null) {
            return localProxy.isDownloadCacheReady();
        }
        try {
            return service.hasAnyTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stored locally while unbound, otherwise through the remote saveChunk.
     */
    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        if (service == null) {
            localProxy.addDownloadChunk(downloadChunk);
            return;
        }
        try {
            service.saveChunk(downloadChunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the chunk list for the id, remotely through saveChunks or in the local proxy.
     */
    @Override
    public void syncDownloadChunks(int id, List<DownloadChunk> list) {
        if (service == null) {
            localProxy.syncDownloadChunks(id, list);
            return;
        }
        try {
            service.saveChunks(id, list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropped when unbound, while syncDownloadChunks and updateChunkOffset have a local fallback.
     */
    @Override
    public void updateDownloadChunks(int id, List<DownloadChunk> list) {
        if (service == null) {
            return;
        }
        try {
            service.updateChunks(id, list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the remote result, false on failure, or the local proxy's result while unbound.
     */
    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        if (service == null) {
            return localProxy.updateDownloadInfo(downloadInfo);
        }
        try {
            return service.updateInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When bound the result is the remote isPaused for the id.
     */
    @Override
    public boolean removeDownloadInfo(int id) {
        if (service == null) {
            return localProxy.removeDownloadInfo(id);
        }
        try {
            return service.isPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only while a binder is held; it follows the connection callbacks, not whether the
     * remote process still answers.
     */
    @Override
    public boolean isServiceAlive() {
        return service != null;
    }

    /**
     * When bound, maps to the remote removeTask for the id.
     */
    @Override
    public void removeDownloadChunks(int id) {
        if (service == null) {
            localProxy.removeDownloadChunks(id);
            return;
        }
        try {
            service.removeTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the local proxy while unbound, so offsets are still recorded.
     */
    @Override
    public void updateChunkOffset(int id, int index, long size) {
        if (service == null) {
            localProxy.updateChunkOffset(id, index, size);
            return;
        }
        try {
            service.updateChunkSize(id, index, size);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as updateChunkInfo but carries a long value; both use the local proxy while unbound.
     */
    @Override
    public void updateSubChunkOffset(int id, int index, int subIndex, long value) {
        if (service == null) {
            localProxy.updateSubChunkOffset(id, index, subIndex, value);
            return;
        }
        try {
            service.updateProgressLong(id, index, subIndex, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an int value through the remote updateProgress.
     */
    @Override
    public void updateChunkInfo(int id, int index, int subIndex, int value) {
        if (service == null) {
            localProxy.updateChunkInfo(id, index, subIndex, value);
            return;
        }
        try {
            service.updateProgress(id, index, subIndex, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id and state go to the remote updateTaskState; dropped while unbound.
     */
    @Override
    public void dispatchEvent(int id, int state) {
        if (service != null) {
            try {
                service.updateTaskState(id, state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When bound the result is the remote isTaskAlive for the id.
     */
    @Override
    public boolean deleteDownloadInfo(int id) {
        if (service == null) {
            return localProxy.deleteDownloadInfo(id);
        }
        try {
            return service.isTaskAlive(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When bound this maps to the remote cancelAll, not to a local clear.
     */
    @Override
    public void clearStorage() {
        if (service == null) {
            localProxy.clearStorage();
            return;
        }
        try {
            service.cancelAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropped while unbound; no local copy of the size is kept.
     */
    @Override
    public void setFileSize(int id, long totalBytes) {
        if (service == null) {
            return;
        }
        try {
            service.setTotalBytes(id, totalBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the flag through the remote setResumable; dropped while unbound.
     */
    @Override
    public void setTaskState(int id, boolean resumable) {
        if (service == null) {
            return;
        }
        try {
            service.setResumable(id, resumable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * While unbound, the value comes from the DownloadCache singleton. A remote failure returns
     * -1, unlike the 0 that getStatus uses.
     */
    @Override
    public int getTaskState(int id) {
        if (service == null) {
            return DownloadCache.getInstance().getTaskState(id);
        }
        try {
            return service.getErrorCode(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onServiceConnected(IBinder iBinder) {
        // The binder is stored before addDownloadEventLogger is called, because it returns
        // without doing anything while service is still null.
        this.service = IDownloadManager.DownloadManagerStub.asInterface(iBinder);
        // The event logger is registered only when IoUtils.shouldPersistChunks is true; otherwise
        // the service sends no events to this client.
        if (IoUtils.shouldPersistChunks()) {
            // Action 1 pauses the task and copies its chunks across proxies, action 2 cancels it.
            addDownloadEventLogger(new DownloadEventLogger() {
                @Override
                public void onEvent(int action, int id) {
                    if (action == 1) {
                        Downloader.getInstance(DownloadEnvironment.getContext()).pause(id);
                        // Chunks are read from the proxy instance got with false after the task is
                        // paused, and written to the one got with true.
                        List<DownloadChunk> chunks = DownloadServiceProxy.getInstance(false).getDownloadChunks(id);
                        // If no chunks come back, only the pause takes effect.
                        if (chunks != null) {
                            List<DownloadChunk> converted = IoUtils.convertChunks(chunks);
                            DownloadServiceProxy.getInstance(true).updateDownloadChunks(id, converted);
                        }
                    } else if (action == 2) {
                        Downloader.getInstance(DownloadEnvironment.getContext()).cancel(id);
                    }
                }
            });
        }
    }

    /**
     * After this, every method takes its unbound path. Data held by the service is not copied into
     * the local proxy.
     */
    @Override
    public void onServiceDisconnected() {
        this.service = null;
    }
}
