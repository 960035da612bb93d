package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadAidlListener;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadService;
import com.ss.android.socialbase.downloader.depend.IUriProvider;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.AidlConverter;

import java.util.List;

/**
 * The binder that IndependentProcessDownloadService hands out. It runs each transaction on the
 * engine of the service's own process, through that process's local proxy; each transaction is
 * the IDownloadProxy call that DownloadServiceClient sends it for.
 */
class IndependentDownloadBinder extends IDownloadManager.DownloadManagerStub {

    private static IDownloadProxy local() {
        return DownloadServiceProxy.getInstance(false);
    }

    @Override
    public void addEventInfo(com.ss.android.socialbase.downloader.model.IDownloadService task) throws RemoteException {
        local().tryDownload(AidlConverter.convertFromAidlTask(task));
    }

    @Override
    public void pauseTask(int downloadId) {
        local().pause(downloadId);
    }

    @Override
    public void setEnabled(int downloadId, boolean deleteFile) {
        local().cancel(downloadId, deleteFile);
    }

    @Override
    public boolean isDownloading(int downloadId) {
        return local().isDownloading(downloadId);
    }

    @Override
    public void cancelTask(int downloadId) {
        local().resume(downloadId);
    }

    @Override
    public void resumeTask(int downloadId) {
        local().restart(downloadId);
    }

    @Override
    public void pauseAll() {
        local().pauseAll();
    }

    @Override
    public long getDownloadedBytes(int downloadId) {
        return local().getCurBytes(downloadId);
    }

    @Override
    public int getStatus(int downloadId) {
        return local().getStatus(downloadId);
    }

    @Override
    public boolean isTaskAlive(int downloadId) {
        return local().deleteDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfo getInfo(int downloadId) {
        return local().getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        return local().getDownloadInfoList(url);
    }

    @Override
    public List<DownloadChunk> getChunks(int downloadId) {
        return local().getDownloadChunks(downloadId);
    }

    @Override
    public int countInfos(String url, String savePath) {
        return local().getDownloadId(url, savePath);
    }

    @Override
    public DownloadInfo findInfo(String url, String savePath) {
        return local().getDownloadInfo(url, savePath);
    }

    @Override
    public List<DownloadInfo> getAllInfosByUrl(String url) {
        return local().getDownloadInfosByUrl(url);
    }

    @Override
    public List<DownloadInfo> getAllInfosByGroup(String name) {
        return local().getDownloadInfosByName(name);
    }

    @Override
    public List<DownloadInfo> queryInfos(String key) {
        return local().getDownloadInfosByKey(key);
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        return local().getAllDownloadInfo();
    }

    @Override
    public void cancelTasks(List<String> tags) {
        local().restartAll(tags);
    }

    @Override
    public void removeTasks(List<String> tags) {
        local().resumeAll(tags);
    }

    @Override
    public void setDownloadFlag(int downloadId, boolean deleteFile) {
        local().clearDownloadData(downloadId, deleteFile);
    }

    /** No client sends this transaction. */
    @Override
    public void setAllowBackground(int downloadId, boolean allowBackground) {
    }

    @Override
    public void stop(int downloadId) {
        local().forceStart(downloadId);
    }

    @Override
    public void addChunkCallback(int downloadId, int status, IDownloadAidlListener callback, int type, boolean override) {
        local().addDownloadListener(downloadId, status, AidlConverter.fromAidlListener(callback), ListenerType.values()[type], override);
    }

    @Override
    public void bindChunkCallback(int downloadId, int status, IDownloadAidlListener callback, int type, boolean override) {
        local().removeDownloadListener(downloadId, status, AidlConverter.fromAidlListener(callback), ListenerType.values()[type], override);
    }

    @Override
    public void addChunkCallbackEx(int downloadId, int status, IDownloadAidlListener callback, int type, boolean override, boolean notifyIfDone) {
        local().addDownloadListener(downloadId, status, AidlConverter.fromAidlListener(callback), ListenerType.values()[type], override, notifyIfDone);
    }

    @Override
    public boolean updateInfo(DownloadInfo info) {
        return local().updateDownloadInfo(info);
    }

    @Override
    public void showNotification(int notificationId, Notification notification) {
        local().startForeground(notificationId, notification);
    }

    @Override
    public void setForeground(boolean keepNotification) {
        local().stopForeground(false, keepNotification);
    }

    @Override
    public boolean isServiceAlive() {
        return local().isServiceAlive();
    }

    @Override
    public List<DownloadInfo> getInfos(String key) {
        return local().getActiveDownloadInfosByKey(key);
    }

    @Override
    public boolean hasTask(int downloadId) {
        return local().isTaskPending(downloadId);
    }

    @Override
    public void removeTask(int downloadId) {
        local().removeDownloadChunks(downloadId);
    }

    @Override
    public boolean hasAnyTasks() {
        return local().isDownloadCacheReady();
    }

    @Override
    public void setResumable(int downloadId, boolean independent) {
        local().setTaskState(downloadId, independent);
    }

    @Override
    public int getErrorCode(int downloadId) {
        return local().getTaskState(downloadId);
    }

    @Override
    public void saveChunk(DownloadChunk chunk) {
        local().addDownloadChunk(chunk);
    }

    @Override
    public boolean saveInfo(DownloadInfo info) {
        return local().clearIfFileInvalid(info);
    }

    @Override
    public boolean isPaused(int downloadId) {
        return local().removeDownloadInfo(downloadId);
    }

    @Override
    public void deleteTask(int logLevel) {
        local().setLogLevel(logLevel);
    }

    @Override
    public void updateChunkSize(int downloadId, int chunkIndex, long currentOffset) {
        local().updateChunkOffset(downloadId, chunkIndex, currentOffset);
    }

    @Override
    public void updateProgressLong(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        local().updateSubChunkOffset(downloadId, chunkIndex, subIndex, currentOffset);
    }

    @Override
    public void updateProgress(int downloadId, int chunkCount, int chunkCountAlive, int connectTryTimes) {
        local().updateChunkInfo(downloadId, chunkCount, chunkCountAlive, connectTryTimes);
    }

    @Override
    public boolean isFinished(int downloadId) {
        return local().canResume(downloadId);
    }

    @Override
    public void cancelAll() {
        local().clearStorage();
    }

    @Override
    public void updateChunks(int downloadId, List<DownloadChunk> list) {
        local().updateDownloadChunks(downloadId, list);
    }

    @Override
    public void saveChunks(int downloadId, List<DownloadChunk> list) {
        local().syncDownloadChunks(downloadId, list);
    }

    /** DownloadCallback declares no calls, so the service has nothing to call back through. */
    @Override
    public void registerListener(DownloadCallback callback) {
    }

    @Override
    public void updateTaskState(int downloadId, int logId) {
        local().dispatchEvent(downloadId, logId);
    }

    @Override
    public IDownloadService getNotifier(int downloadId) {
        return AidlConverter.toAidlNotifier(local().getFileStatusHandler(downloadId));
    }

    @Override
    public IDownloadInfoHandler getHandler(int downloadId) {
        return AidlConverter.toAidlReporter(local().getAdEventReporter(downloadId));
    }

    @Override
    public void setNotifier(int downloadId, IDownloadService notifier) {
        local().setFileStatusHandler(downloadId, AidlConverter.fromAidlNotifier(notifier));
    }

    @Override
    public IUriProvider getStatusCallback(int downloadId) {
        return AidlConverter.toAidlUriProvider(local().getFileUriProvider(downloadId));
    }

    @Override
    public boolean isIdle() {
        return local().isServiceForeground();
    }

    @Override
    public void setTotalBytes(int downloadId, long fileSize) {
        local().setFileSize(downloadId, fileSize);
    }
}
