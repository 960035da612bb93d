/*
 * Implements the download proxy interface by forwarding each call to one of three collaborators
 * fetched from DownloadEnvironment when the object is built. A DownloadTaskManager handles task
 * control, listeners and per-task lookups. A DownloadStorage holds persisted info and chunk
 * records. A DownloadServiceDelegate receives submitted tasks and foreground-service requests.
 * Most forwarding methods check their collaborator for null and then do nothing or return false, 0
 * or null, but the storage write methods call downloadCache directly and rely on it being present;
 * task pause state goes to the DownloadCache singleton instead of any stored field.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadEventLogger;
import com.ss.android.socialbase.downloader.depend.DownloadFileStatusHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.List;

public class DownloadManagerProxy implements IDownloadProxy {
    /**
     * Task manager used for task control, listener registration and live per-task info; when
     * DownloadEnvironment returned null, every method that checks it becomes a no-op or returns a
     * neutral value.
     */
    private final DownloadTaskManager inProcessDelegate;
    /**
     * Chosen once in the constructor from the multi-process flag; it receives submitted tasks,
     * removed tasks and foreground-service calls.
     */
    private final DownloadServiceDelegate serviceDelegate;
    /**
     * Persistent store of DownloadInfo records and chunk lists; unlike the task manager, several
     * methods below dereference it without a null check.
     */
    private final DownloadStorage downloadCache;
    /**
     * Read once at construction from DownloadSettings with a default of false; while false,
     * isServiceAlive reports false whatever the service delegate says.
     */
    private final boolean serviceEnabled;

    /**
     * Passes false, so the service delegate comes from getNotificationClickHandler.
     */
    public DownloadManagerProxy() {
        this(false);
    }

    /**
     * All three collaborators are read from DownloadEnvironment here and kept in final fields, so
     * a later change in the environment is not seen by this instance.
     */
    public DownloadManagerProxy(boolean isEnableMultiProcess) {
        this.inProcessDelegate = DownloadEnvironment.getIdGenerator();
        this.downloadCache = DownloadEnvironment.getDownloadFileCache();
        // false selects getNotificationClickHandler and true selects getDownloadInfoProvider; both
        // results are stored as the DownloadServiceDelegate.
        if (!isEnableMultiProcess) {
            this.serviceDelegate = DownloadEnvironment.getNotificationClickHandler();
        } else {
            this.serviceDelegate = DownloadEnvironment.getDownloadInfoProvider();
        }
        // The settings key is an encoded string decoded at runtime; a missing key yields false.
        this.serviceEnabled = DownloadSettings.getDefault()
                .getBooleanOrDefault(decrypt_string.decrypt(new int[]{7015, 20, 2, 21, 17, 14, 4, 2, 56, 6, 11, 14, 17, 2}), false);
    }

    @Override
    public void pause(int downloadId) {
        if (inProcessDelegate != null) {
            inProcessDelegate.resumeTask(downloadId);
        }
    }

    @Override
    public void cancel(int downloadId, boolean isDeleteFile) {
        if (inProcessDelegate != null) {
            inProcessDelegate.cancelTask(downloadId, isDeleteFile);
        }
    }

    /**
     * True only when the task manager currently holds a task with this id; false when there is no
     * task manager.
     */
    @Override
    public boolean canResume(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.containsTask(downloadId);
        }
        return false;
    }

    /**
     * resume and restart both go to restartTask, so they have the same effect here.
     */
    @Override
    public void resume(int downloadId) {
        if (inProcessDelegate != null) {
            inProcessDelegate.restartTask(downloadId);
        }
    }

    @Override
    public void restart(int downloadId) {
        if (inProcessDelegate != null) {
            inProcessDelegate.restartTask(downloadId);
        }
    }

    @Override
    public void pauseAll() {
        if (inProcessDelegate != null) {
            inProcessDelegate.resumeAll();
        }
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        if (downloadCache != null) {
            return downloadCache.getDownloadInfoList(url);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        if (downloadCache != null) {
            return downloadCache.getAllDownloadInfo();
        }
        return null;
    }

    /**
     * The list is passed through unchanged; restartAll maps to resumeAutoResumeTasks and resumeAll
     * below maps to resumeReserveWifiTasks.
     */
    @Override
    public void restartAll(List<String> list) {
        if (inProcessDelegate != null) {
            inProcessDelegate.resumeAutoResumeTasks(list);
        }
    }

    @Override
    public void resumeAll(List<String> list) {
        if (inProcessDelegate != null) {
            inProcessDelegate.resumeReserveWifiTasks(list);
        }
    }

    /**
     * Reads from storage, not from the task manager, and returns 0 whenever the storage, the
     * record or a complete chunk list is missing.
     */
    @Override
    public long getCurBytes(int downloadId) {
        if (downloadCache == null) {
            return 0L;
        }
        DownloadInfo downloadInfo = downloadCache.getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return 0L;
        }
        // A count of 0 or 1 uses the record's own byte count. With chunkCount 3 and only 2 stored
        // chunks the result is 0; with all 3 stored it is the sum from IoUtils.getTotalCurBytes.
        int chunkCount = downloadInfo.getChunkCount();
        if (chunkCount <= 1) {
            return downloadInfo.getCurBytes();
        }
        // Multi-chunk downloads only count when every chunk is present.
        List<DownloadChunk> downloadChunks = downloadCache.getChunks(downloadId);
        return (downloadChunks == null || downloadChunks.size() != chunkCount) ? 0L : IoUtils.getTotalCurBytes(downloadChunks);
    }

    /**
     * Status comes from the task manager's live info; 0 is returned both when there is no manager
     * and when the id is unknown, so callers cannot tell those cases apart.
     */
    @Override
    public int getStatus(int downloadId) {
        if (inProcessDelegate == null) {
            return 0;
        }
        DownloadInfo downloadInfo = inProcessDelegate.getDownloadInfo(downloadId);
        return downloadInfo == null ? 0 : downloadInfo.getStatus();
    }

    @Override
    public boolean isDownloading(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.isTaskActive(downloadId);
        }
        return false;
    }

    /**
     * Looks the id up through the task manager, whereas getDownloadInfoList and getAllDownloadInfo
     * read from storage.
     */
    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.getDownloadInfo(downloadId);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.getDownloadInfosByUrl(url);
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return downloadCache.getChunks(downloadId);
    }

    /**
     * Derives the id with the same DownloadEnvironment.getDownloadId call that getDownloadId uses,
     * so both methods agree on the id for a url and save path.
     */
    @Override
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(DownloadEnvironment.getDownloadId(url, savePath));
    }

    @Override
    public int getDownloadId(String url, String savePath) {
        return DownloadEnvironment.getDownloadId(url, savePath);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        if (downloadCache != null) {
            return downloadCache.getDownloadInfosByName(name);
        }
        return null;
    }

    /**
     * Goes to the task manager's cancelDownload; removeDownloadData below goes to removeDownload
     * instead, and clearIfFileInvalid picks between the two.
     */
    @Override
    public void clearDownloadData(int downloadId, boolean isDeleteFile) {
        if (inProcessDelegate != null) {
            inProcessDelegate.cancelDownload(downloadId, isDeleteFile);
        }
    }

    public void removeDownloadData(int downloadId, boolean isDeleteFile) {
        if (inProcessDelegate != null) {
            inProcessDelegate.removeDownload(downloadId, isDeleteFile);
        }
    }

    /**
     * Forwards to the task manager's startRetryDelayTask.
     */
    @Override
    public void forceStart(int downloadId) {
        if (inProcessDelegate != null) {
            inProcessDelegate.startRetryDelayTask(downloadId);
        }
    }

    @Override
    public void removeDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride) {
        if (inProcessDelegate != null) {
            inProcessDelegate.removeDownloadListener(downloadId, currentStatus, listener, listenerStatus, isOverride);
        }
    }

    /**
     * The extra flag is passed through to addDownloadListenerNotifyIfDone, the only difference
     * from the overload below.
     */
    @Override
    public void addDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride, boolean b) {
        if (inProcessDelegate != null) {
            inProcessDelegate.addDownloadListenerNotifyIfDone(downloadId, currentStatus, listener, listenerStatus, isOverride, b);
        }
    }

    @Override
    public void addDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride) {
        if (inProcessDelegate != null) {
            inProcessDelegate.addDownloadListener(downloadId, currentStatus, listener, listenerStatus, isOverride);
        }
    }

    /**
     * Returns whether the file was judged invalid, not whether clearing succeeded; a null record
     * returns false and clears nothing.
     */
    @Override
    public boolean clearIfFileInvalid(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        // Validity is decided from the status, save path and file name together.
        boolean result = IoUtils.isDownloadFileInvalid(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
        if (result) {
            // In both branches the file is deleted too (true); FeatureSwitch decides whether
            // clearDownloadData or removeDownloadData does it.
            if (FeatureSwitch.isEnabled(33554432)) {
                clearDownloadData(downloadInfo.getId(), true);
            } else {
                removeDownloadData(downloadInfo.getId(), true);
            }
        }
        return result;
    }

    @Override
    public void startForeground(int notificationId, Notification notification) {
        if (serviceDelegate != null) {
            serviceDelegate.startForeground2(notificationId, notification);
        }
    }

    /**
     * Only keepNotification reaches stopForeground2.
     */
    @Override
    public void stopForeground(boolean isForeground, boolean keepNotification) {
        if (serviceDelegate != null) {
            serviceDelegate.stopForeground2(keepNotification);
        }
    }

    @Override
    public boolean isServiceForeground() {
        if (serviceDelegate != null) {
            return serviceDelegate.isForeground();
        }
        return false;
    }

    /**
     * Asks the shared DownloadEnvironment, not this instance's collaborators.
     */
    @Override
    public boolean isDownloaderReady() {
        return DownloadEnvironment.isDownloaderReady();
    }

    /**
     * Reads matching records from storage; getActiveDownloadInfosByKey below asks the task
     * manager.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByKey(String key) {
        if (downloadCache != null) {
            return downloadCache.getDownloadInfosByKey(key);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getActiveDownloadInfosByKey(String key) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.getActiveDownloadInfosByKey(key);
        }
        return null;
    }

    /**
     * With a service delegate the task is submitted. Without one it is not started; a non-null
     * task instead gets a BaseException with code 1003 reported to its monitor, with the record's
     * status or 0 when the record is null. A null task with no delegate is ignored.
     */
    @Override
    public void tryDownload(DownloadTask downloadTask) {
        if (serviceDelegate != null) {
            serviceDelegate.submitTask(downloadTask);
        } else if (downloadTask != null) {
            MonitorUtils.sendMonitorDepend(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(),
                    new BaseException(1003,
                            decrypt_string.decrypt(
                                    new int[]{32606, 58, 49, 41, 48, 50, 49, 63, 58, 13, 59, 44, 40, 55, 61, 59, 22, 63, 48, 58, 50, 59, 44, 126, 55, 45, 126, 48, 43, 50, 50})),
                    downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
        }
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
        if (serviceDelegate != null) {
            serviceDelegate.onTaskRemoved(downloadTask);
        }
    }

    @Override
    public boolean isTaskPending(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.isTaskPending(downloadId);
        }
        return false;
    }

    /**
     * Sets the level on the shared Logger, so it affects all logging, not just this proxy.
     */
    @Override
    public void setLogLevel(int logLevel) {
        Logger.setLevel(logLevel);
    }

    @Override
    public boolean isDownloadCacheReady() {
        return downloadCache.isReady();
    }

    /**
     * The storage methods from here to updateDownloadChunks write straight to downloadCache with
     * no task-manager involvement.
     */
    @Override
    public void syncDownloadInfo(DownloadInfo downloadInfo) {
        downloadCache.cacheDownloadInfo(downloadInfo);
    }

    @Override
    public void syncDownloadChunks(int downloadId, List<DownloadChunk> list) {
        downloadCache.syncChunks(downloadId, list);
    }

    /**
     * Task pause state lives in the DownloadCache singleton; the independent-process proxy's
     * onTaskRemoved writes to the same store.
     */
    @Override
    public void setTaskState(int downloadId, boolean isPause) {
        DownloadCache.getInstance().setTaskState(downloadId, isPause);
    }

    @Override
    public int getTaskState(int downloadId) {
        return DownloadCache.getInstance().getTaskState(downloadId);
    }

    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        this.downloadCache.addChunk(downloadChunk);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        return downloadCache.updateDownloadInfo(downloadInfo);
    }

    /**
     * removeDownloadInfo calls the storage's removeDownloadInfo, while deleteDownloadInfo below
     * calls removeTaskData.
     */
    @Override
    public boolean removeDownloadInfo(int downloadId) {
        return downloadCache.removeDownloadInfo(downloadId);
    }

    @Override
    public void removeDownloadChunks(int downloadId) {
        downloadCache.removeAllChunks(downloadId);
    }

    /**
     * The three values are passed in order to updateChunk.
     */
    @Override
    public void updateChunkOffset(int downloadId, int retryCount, long currentOffset) {
        downloadCache.updateChunk(downloadId, retryCount, currentOffset);
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int chunkIndex, int currentOffset, long bytes) {
        downloadCache.updateSubChunk(downloadId, chunkIndex, currentOffset, bytes);
    }

    /**
     * Forwards to the storage's updateSubChunkIndex with the same arguments in the same order.
     */
    @Override
    public void updateChunkInfo(int downloadId, int chunkCount, int chunkCountAlive,
            int connectTryTimesThisTime) {
        downloadCache.updateSubChunkIndex(downloadId, chunkCount, chunkCountAlive, connectTryTimesThisTime);
    }

    @Override
    public boolean deleteDownloadInfo(int downloadId) {
        return downloadCache.removeTaskData(downloadId);
    }

    @Override
    public void clearStorage() {
        downloadCache.clearData();
    }

    /**
     * setChunks is used here, while syncDownloadChunks above uses syncChunks.
     */
    @Override
    public void updateDownloadChunks(int downloadId, List<DownloadChunk> list) {
        downloadCache.setChunks(downloadId, list);
    }

    /**
     * All three must hold: the settings flag, a delegate, and a running service. With
     * serviceEnabled false the result is false even if the service is up.
     */
    @Override
    public boolean isServiceAlive() {
        return this.serviceEnabled && this.serviceDelegate != null && this.serviceDelegate.isServiceRunning();
    }

    @Override
    public void addDownloadEventLogger(DownloadEventLogger downloadEventLogger) {
        DownloadEnvironment.addDownloadEventLogger(downloadEventLogger);
    }

    /**
     * Each non-null logger is called in turn on this thread; onEvent receives lastLogId first and
     * downloadId second.
     */
    @Override
    public void dispatchEvent(int downloadId, int lastLogId) {
        if (DownloadEnvironment.getDownloadEventLoggers() != null) {
            for (DownloadEventLogger downloadEventLogger : DownloadEnvironment.getDownloadEventLoggers()) {
                if (downloadEventLogger != null) {
                    downloadEventLogger.onEvent(lastLogId, downloadId);
                }
            }
        }
    }

    @Override
    public DownloadFileStatusHandler getFileStatusHandler(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.getFileStatusHandler(downloadId);
        }
        return null;
    }

    /**
     * Prefers a per-task reporter from the task manager and falls back to the environment-wide
     * reporter when there is no manager or it has none for the key.
     */
    @Override
    public AdEventReporter getAdEventReporter(int key) {
        AdEventReporter adEventReporter = null;
        if (inProcessDelegate != null) {
            adEventReporter = inProcessDelegate.getAdEventReporter(key);
        }
        return adEventReporter == null ? DownloadEnvironment.getEventReporter() : adEventReporter;
    }

    @Override
    public void setFileStatusHandler(int downloadId, DownloadFileStatusHandler downloadFileStatus) {
        if (inProcessDelegate != null) {
            inProcessDelegate.setFileStatusHandler(downloadId, downloadFileStatus);
        }
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        if (inProcessDelegate != null) {
            return inProcessDelegate.getFileUriProvider(downloadId);
        }
        return null;
    }

    @Override
    public void setFileSize(int downloadId, long fileSize) {
        if (inProcessDelegate != null) {
            inProcessDelegate.setThrottleNetSpeed(downloadId, fileSize);
        }
    }

    @Override
    public void startService() {
    }
}
