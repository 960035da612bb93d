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
import com.ss.android.socialbase.downloader.depend.ITaskActionListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.IServiceConnectionListener;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.log.Logger2;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.util.AidlConverter;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.List;

/**
 * Forwards IDownloadProxy calls over AIDL to the download service in another process. While the
 * binder is missing, some calls fall back to a local DownloadManagerProxy and others do nothing
 * and return a default. A RemoteException is printed and swallowed, never rethrown.
 */
public class DownloadServiceClient implements IDownloadProxy, IServiceConnectionListener {

    /**
     * Volatile because the connection callbacks can set or clear this on a different thread from
     * the callers.
     */
    private volatile IDownloadManager service;
    private IDownloadProxy localProxy;
    private static final String TAG;
    private DownloadServiceDelegate<IndependentProcessDownloadService> serviceDelegate;

    static {
        TAG = "i";
    }

    public DownloadServiceClient() {
        this.localProxy = new DownloadManagerProxy();
        this.serviceDelegate = DownloadEnvironment.getDownloadInfoProvider();
        // Registering here is what makes onServiceConnected and onServiceDisconnected keep service
        // up to date.
        this.serviceDelegate.setConnectionListener(this);
    }

    /**
     * There is no local fallback, so a pause requested before the service binds is dropped.
     */
    @Override
    public void pauseTask(int id) {
        if (service == null) {
            return;
        }
        try {
            service.pauseTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(int id, boolean enabled) {
        if (service == null) {
            return;
        }
        try {
            service.setEnabled(id, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerListener(ITaskActionListener listener) {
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
     * Returns false both when unbound and when the remote call fails.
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

    @Override
    public void cancelTask(int id) {
        if (service != null) {
            try {
                service.cancelTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resumeTask(int id) {
        if (service != null) {
            try {
                service.resumeTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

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
     * Returns 0 when unbound or on remote failure, the same value as a task with nothing
     * downloaded.
     */
    @Override
    public long getDownloadedBytes(int id) {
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
     * Returns 0 both when unbound and when the call fails, so callers cannot tell either case
     * apart from a real status of 0.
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

    @Override
    public boolean isFinished(int id) {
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
     * Reads from the local proxy only while unbound; a RemoteException gives null, not the local
     * value.
     */
    @Override
    public DownloadInfo getInfo(int id) {
        if (service == null) {
            return localProxy.getInfo(id);
        }
        try {
            return service.getInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getInfosByPath(String path) {
        if (service == null) {
            return localProxy.getInfosByPath(path);
        }
        try {
            return service.getInfosByPath(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getChunks(int id) {
        if (service == null) {
            return localProxy.getChunks(id);
        }
        try {
            return service.getChunks(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed locally, so this works with or without the binder. The same url and savePath always
     * give the same id.
     */
    @Override
    public int getDownloadId(String url, String savePath) {
        return DownloadEnvironment.getDownloadId(url, savePath);
    }

    /**
     * Goes through getInfo, so it gets the same local fallback and the same null on remote
     * failure.
     */
    @Override
    public DownloadInfo findInfo(String url, String savePath) {
        return getInfo(getDownloadId(url, savePath));
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String url) {
        if (service == null) {
            return localProxy.getInfosByUrl(url);
        }
        try {
            return service.getInfosByUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getInfosByFilter(String filter) {
        if (service == null) {
            return localProxy.getInfosByFilter(filter);
        }
        try {
            return service.getInfosByFilter(filter);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        if (service == null) {
            return localProxy.getAllInfos();
        }
        try {
            return service.getAllInfos();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancels and removals by list fall back locally, unlike the single-id cancelTask, which is
     * dropped when unbound.
     */
    @Override
    public void cancelTasks(List<String> list) {
        if (service == null) {
            localProxy.cancelTasks(list);
            return;
        }
        try {
            service.cancelTasks(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeTasks(List<String> list) {
        if (service == null) {
            localProxy.removeTasks(list);
            return;
        }
        try {
            service.removeTasks(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDownloadFlag(int id, boolean flag) {
        if (service == null) {
            localProxy.setDownloadFlag(id, flag);
            return;
        }
        try {
            service.setDownloadFlag(id, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTask(int id) {
        if (service == null) {
            localProxy.stopTask(id);
            return;
        }
        try {
            service.stopTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindChunkCallback(int id, int index, IDownloadListener listener, ListenerType type, boolean flag) {
        if (service != null) {
            try {
                // type.ordinal() crosses the process boundary as an int, so reordering the
                // ListenerType constants changes the value the service receives. Both sides must
                // build from the same enum order.
                service.bindChunkCallback(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addChunkCallbackEx(int id, int index, IDownloadListener listener, ListenerType type, boolean flag, boolean extraFlag) {
        if (service != null) {
            try {
                service.addChunkCallbackEx(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag, extraFlag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addChunkCallback(int id, int index, IDownloadListener listener, ListenerType type, boolean flag) {
        if (service != null) {
            try {
                service.addChunkCallback(id, index, AidlConverter.toAidlListener(listener, type != ListenerType.MAIN), type.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When unbound, the local proxy's result is returned.
     */
    @Override
    public boolean saveInfo(DownloadInfo downloadInfo) {
        if (service == null) {
            return localProxy.saveInfo(downloadInfo);
        }
        try {
            service.saveInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void syncInfo(DownloadInfo downloadInfo) {
    }

    /**
     * Logs a warning and drops the notification when unbound; nothing is queued for later.
     */
    @Override
    public void showNotification(int id, Notification notification) {
        if (service == null) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{11365, 22, 17, 4, 23, 17, 35, 10, 23, 0, 2, 23, 10, 16, 11, 1, 73,
                    69, 4, 12, 1, 9, 54, 0, 23, 19, 12, 6, 0, 69, 12, 22, 69, 11, 16, 9, 9}));
            return;
        }
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{27660, 109, 101, 104, 96, 95, 105, 126, 122, 101, 111, 105, 34,
                127, 120, 109, 126, 120, 74, 99, 126, 105, 107, 126, 99, 121, 98, 104, 32, 44, 101, 104, 44, 49, 44}) + id);
        try {
            service.showNotification(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setForeground(boolean flag, boolean foreground) {
        if (service == null) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{13990, 213, 210, 201, 214, 224, 201, 212, 195, 193, 212, 201, 211,
                    200, 194, 138, 134, 199, 207, 194, 202, 245, 195, 212, 208, 207, 197, 195, 134, 207, 213, 134, 200,
                    211, 202, 202}));
            return;
        }
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{25492, 245, 253, 240, 248, 199, 241, 230, 226, 253, 247, 241, 186,
                231, 224, 251, 228, 210, 251, 230, 241, 243, 230, 251, 225, 250, 240}));
        try {
            service.setForeground(foreground);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when unbound, so an unbound client never reports itself idle.
     */
    @Override
    public boolean isIdle() {
        if (service == null) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{53311, 86, 76, 108, 90, 77, 73, 86, 92, 90, 121, 80, 77, 90, 88,
                    77, 80, 74, 81, 91, 19, 31, 94, 86, 91, 83, 108, 90, 77, 73, 86, 92, 90, 31, 86, 76, 31, 81, 74, 83,
                    83}));
            return false;
        }
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{52928, 161, 169, 164, 172, 147, 165, 178, 182, 169, 163, 165, 238, 169,
                179, 147, 165, 178, 182, 169, 163, 165, 134, 175, 178, 165, 167, 178, 175, 181, 174, 164}));
        try {
            return service.isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isMultiProcessDownload() {
        return DownloadEnvironment.isMultiProcessDownload();
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) {
        if (service == null) {
            return localProxy.getInfosByName(name);
        }
        try {
            return service.getInfosByName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There is no local fallback here; null means either unbound or a failed call.
     */
    @Override
    public List<DownloadInfo> getInfosByGroup(String group) {
        if (service == null) {
            return null;
        }
        try {
            return service.getInfosByGroup(group);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Backed by the service's getStatusCallback(id) result, converted by AidlConverter; null while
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

    @Override
    public IDownloadNotifier getNotifier(int id) {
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

    @Override
    public AdEventReporter getAdEventReporter(int id) {
        if (service == null) {
            return null;
        }
        try {
            return AidlConverter.fromAidlReporter(service.getSettings(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Goes through the service delegate, not the binder, so a task can be started before the
     * service is connected. A null task is ignored.
     */
    @Override
    public void startTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (this.serviceDelegate != null) {
            this.serviceDelegate.startTask(downloadTask);
        }
    }

    /**
     * Like startTask, this goes through the delegate and needs no binder.
     */
    @Override
    public void addTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (this.serviceDelegate != null) {
            this.serviceDelegate.addTask(downloadTask);
        }
    }

    @Override
    public boolean hasTask(int id) {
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

    @Override
    public void notifyService(int id) {
        if (this.serviceDelegate != null) {
            this.serviceDelegate.notifyService(id);
        }
    }

    @Override
    public void startService() {
        if (this.serviceDelegate != null) {
            this.serviceDelegate.startService();
        }
    }

    @Override
    public void setNotifier(int id, IDownloadNotifier notifier) {
        if (service != null) {
            try {
                service.setNotifier(id, AidlConverter.toAidlNotifier(notifier));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the local proxy while unbound, and returns false if the remote call throws.
     */
    @Override
    public boolean hasActiveTasks() {
        if (service == null) {
            return localProxy.hasActiveTasks();
        }
        try {
            return service.hasActiveTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void saveChunk(DownloadChunk downloadChunk) {
        if (service == null) {
            localProxy.saveChunk(downloadChunk);
            return;
        }
        try {
            service.saveChunk(downloadChunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveChunks(int id, List<DownloadChunk> list) {
        if (service == null) {
            localProxy.saveChunks(id, list);
            return;
        }
        try {
            service.saveChunks(id, list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropped when unbound, while saveChunks and updateChunkSize have a local fallback.
     */
    @Override
    public void updateChunks(int id, List<DownloadChunk> list) {
        if (service == null) {
            return;
        }
        try {
            service.updateChunks(id, list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean updateInfo(DownloadInfo downloadInfo) {
        if (service == null) {
            return localProxy.updateInfo(downloadInfo);
        }
        try {
            return service.updateInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPaused(int id) {
        if (service == null) {
            return localProxy.isPaused(id);
        }
        try {
            return service.isPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only between onServiceConnected and onServiceDisconnected.
     */
    @Override
    public boolean isServiceConnected() {
        return service != null;
    }

    @Override
    public void removeTask(int id) {
        if (service == null) {
            localProxy.removeTask(id);
            return;
        }
        try {
            service.removeTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkSize(int id, int index, long size) {
        if (service == null) {
            localProxy.updateChunkSize(id, index, size);
            return;
        }
        try {
            service.updateChunkSize(id, index, size);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as updateProgress but carries a long value; both use the local proxy while unbound.
     */
    @Override
    public void updateProgressLong(int id, int index, int subIndex, long value) {
        if (service == null) {
            localProxy.updateProgressLong(id, index, subIndex, value);
            return;
        }
        try {
            service.updateProgressLong(id, index, subIndex, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateProgress(int id, int index, int subIndex, int value) {
        if (service == null) {
            localProxy.updateProgress(id, index, subIndex, value);
            return;
        }
        try {
            service.updateProgress(id, index, subIndex, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChunkState(int id, int state) {
        if (service != null) {
            try {
                service.setChunkState(id, state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isCompleted(int id) {
        if (service == null) {
            return localProxy.isCompleted(id);
        }
        try {
            return service.isCompleted(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void cancelAll() {
        if (service == null) {
            localProxy.cancelAll();
            return;
        }
        try {
            service.cancelAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTotalBytes(int id, long totalBytes) {
        if (service == null) {
            return;
        }
        try {
            service.setTotalBytes(id, totalBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setResumable(int id, boolean resumable) {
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
     * The unbound case reads DownloadCache in this process. A failed remote call returns -1.
     */
    @Override
    public int getErrorCode(int id) {
        if (service == null) {
            return DownloadCache.getInstance().getErrorCode(id);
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
        // The binder is stored before registerListener is called, because registerListener returns
        // without doing anything while service is still null.
        this.service = IDownloadManager.Stub.asInterface(iBinder);
        if (IoUtils.shouldSyncChunks()) {
            // Action 1 pauses the task and copies its chunks across proxies, action 2 cancels it.
            registerListener(new ITaskActionListener() {
                @Override
                public void onAction(int id, int action) {
                    if (action == 1) {
                        // The task is paused before its chunks are read, so the copy is taken
                        // after the pause request has been issued.
                        Downloader.getInstance(DownloadEnvironment.getContext()).pause(id);
                        List<DownloadChunk> chunks = DownloadProxyProvider.getProxy(false).getChunks(id);
                        // A null chunk list skips the copy; the pause still stands.
                        if (chunks != null) {
                            List<DownloadChunk> converted = IoUtils.convertChunks(chunks);
                            DownloadProxyProvider.getProxy(true).updateChunks(id, converted);
                        }
                    } else if (action == 2) {
                        Downloader.getInstance(DownloadEnvironment.getContext()).cancel(id);
                    }
                }
            });
        }
    }

    /**
     * Clearing the binder sends later calls to the local proxy or their default return values
     * until the next connect.
     */
    @Override
    public void onServiceDisconnected() {
        this.service = null;
    }
}
