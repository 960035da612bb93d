package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.utils.IoUtils;
import java.io.File;
import android.content.Context;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.impls.DownloadServiceProxy;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's public entry: {@link #initOrCover} starts it, {@link #with(Context)} builds a
 * task, and the instance pauses, resumes, restarts and cancels tasks by id. Each command goes to
 * the download service that runs the task.
 */
public class Downloader {
    private static volatile Downloader instance;
    private volatile ReserveWifiStatusListener reserveWifiStatusListener;
    private volatile String defaultSavePath;
    private final Map<Integer, IDownloadListener> mainListeners = new ConcurrentHashMap<>();

    private Downloader() {
    }

    /** Starts the engine with the builder; a later call applies its settings over the first. */
    public static synchronized void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (!DownloadEnvironment.isInitialized()) {
            DownloadEnvironment.init(builder);
        } else if (cover) {
            DownloadEnvironment.applyBuilder(builder);
        }
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    DownloadEnvironment.setContext(context);
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask();
    }

    private IDownloadProxy proxy(int downloadId) {
        return DownloadCache.getInstance().getServiceHandler(downloadId);
    }

    private IDownloadProxy localProxy() {
        return DownloadServiceProxy.getInstance(false);
    }

    /** A task for the service of its own process is marked so, and later calls on it go there. */
    public void tryDownload(DownloadTask task) {
        boolean independent = task.getDownloadInfo() != null && task.getDownloadInfo().isNeedIndependentProcess();
        if (independent) {
            DownloadCache.getInstance().setTaskState(task.getDownloadId(), true);
        }
        (independent ? DownloadServiceProxy.getInstance(true) : localProxy()).tryDownload(task);
    }

    public void pause(int downloadId) {
        proxy(downloadId).pause(downloadId);
    }

    public void resume(int downloadId) {
        proxy(downloadId).resume(downloadId);
    }

    public void restart(int downloadId) {
        proxy(downloadId).restart(downloadId);
    }

    public void cancel(int downloadId) {
        cancel(downloadId, true);
    }

    public void cancel(int downloadId, boolean deleteFile) {
        proxy(downloadId).cancel(downloadId, deleteFile);
    }

    public void clearDownloadData(int downloadId) {
        proxy(downloadId).clearDownloadData(downloadId, true);
    }

    public void pauseAll() {
        localProxy().pauseAll();
        DownloadServiceProxy.getInstance(true).pauseAll();
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        localProxy().restartAll(mimeTypes);
    }

    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        localProxy().resumeAll(mimeTypes);
    }

    public DownloadInfo getDownloadInfo(int downloadId) {
        return proxy(downloadId).getDownloadInfo(downloadId);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(DownloadEnvironment.getDownloadId(url, savePath));
    }

    public boolean isDownloading(int downloadId) {
        return proxy(downloadId).isDownloading(downloadId);
    }

    public int getStatus(int downloadId) {
        return proxy(downloadId).getStatus(downloadId);
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        return localProxy().getDownloadInfoList(url);
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        return DownloadEnvironment.getDownloadFileCache().getSuccessfulDownloadInfos(mimeType);
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        return DownloadEnvironment.getDownloadFileCache().getUnfinishedDownloadInfos(mimeType);
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> infos = DownloadEnvironment.getDownloadFileCache().getUnfinishedDownloadInfos(mimeType);
        infos.removeIf(info -> !DownloadStatus.isDownloading(info.getRealStatus()));
        return infos;
    }

    public INotificationEventListener getDownloadNotificationEventListener(int downloadId) {
        return DownloadEnvironment.getIdGenerator().getNotificationEventListener(downloadId);
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int downloadId) {
        return proxy(downloadId).getFileUriProvider(downloadId);
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener listener) {
        this.reserveWifiStatusListener = listener;
    }

    public String getDefaultSavePath() {
        return defaultSavePath;
    }

    public void setDefaultSavePath(String path) {
        this.defaultSavePath = path;
    }

    /** The folder downloads go to when a task names none. */
    public File getGlobalSaveDir() {
        return new File(defaultSavePath != null ? defaultSavePath : IoUtils.getDefaultDownloadDir());
    }

    public boolean canResume(int downloadId) {
        return proxy(downloadId).canResume(downloadId);
    }

    public int getDownloadId(String url, String savePath) {
        return DownloadEnvironment.getDownloadId(url, savePath);
    }

    public boolean isDownloadServiceForeground(int downloadId) {
        return proxy(downloadId).isServiceForeground();
    }

    /** A download that finished but whose file is gone. */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info != null && info.getStatus() == -3 && !new File(info.getSavePath(), info.getName()).exists();
    }

    public void setMainThreadListener(int downloadId, IDownloadListener listener) {
        setMainThreadListener(downloadId, listener, false);
    }

    /** The task's main listener, replacing the one set before; notifyIfDone tells it at once of a finished task. */
    public void setMainThreadListener(int downloadId, IDownloadListener listener, boolean notifyIfDone) {
        if (listener == null) {
            return;
        }
        removeTaskMainListener(downloadId);
        mainListeners.put(downloadId, listener);
        proxy(downloadId).addDownloadListener(downloadId, listener.hashCode(), listener, ListenerType.MAIN, true, notifyIfDone);
    }

    public void removeTaskMainListener(int downloadId) {
        IDownloadListener listener = mainListeners.remove(downloadId);
        if (listener != null) {
            proxy(downloadId).removeDownloadListener(downloadId, listener.hashCode(), listener, ListenerType.MAIN, true);
        }
    }

    /** Told to check the stored downloads once their records are loaded, at once when they are. */
    public void registerDownloadCacheSyncListener(DownloadStatusListener listener) {
        if (listener != null && localProxy().isDownloadCacheReady()) {
            listener.scheduleDownloadCheck();
        } else if (listener != null) {
            DownloadEnvironment.addCacheSyncListener(listener);
        }
    }
}
