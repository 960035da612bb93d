package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadEventLogger;
import com.ss.android.socialbase.downloader.depend.DownloadFileStatusHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.List;

/**
 * Commands and queries on downloads, in this process or through the download service.
 */
public interface IDownloadProxy {
    void pause(int downloadId);
    void cancel(int downloadId, boolean isDeleteFile);
    boolean canResume(int downloadId);
    void resume(int downloadId);
    void restart(int downloadId);
    void pauseAll();
    List<DownloadInfo> getDownloadInfoList(String url);
    List<DownloadInfo> getAllDownloadInfo();
    void restartAll(List<String> list);
    void resumeAll(List<String> list);
    long getCurBytes(int downloadId);
    int getStatus(int downloadId);
    boolean isDownloading(int downloadId);
    DownloadInfo getDownloadInfo(int downloadId);
    List<DownloadInfo> getDownloadInfosByUrl(String url);
    List<DownloadChunk> getDownloadChunks(int downloadId);
    DownloadInfo getDownloadInfo(String url, String savePath);
    int getDownloadId(String url, String savePath);
    List<DownloadInfo> getDownloadInfosByName(String name);
    void clearDownloadData(int downloadId, boolean isDeleteFile);
    void forceStart(int downloadId);
    void removeDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride);
    void addDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride, boolean b);
    void addDownloadListener(int downloadId, int currentStatus, IDownloadListener listener, ListenerType listenerStatus, boolean isOverride);
    boolean clearIfFileInvalid(DownloadInfo downloadInfo);
    void startForeground(int notificationId, Notification notification);
    void stopForeground(boolean isForeground, boolean keepNotification);
    boolean isServiceForeground();
    boolean isDownloaderReady();
    List<DownloadInfo> getDownloadInfosByKey(String key);
    List<DownloadInfo> getActiveDownloadInfosByKey(String key);
    void tryDownload(DownloadTask downloadTask);
    void onTaskRemoved(DownloadTask downloadTask);
    boolean isTaskPending(int downloadId);
    void setLogLevel(int logLevel);
    boolean isDownloadCacheReady();
    void syncDownloadInfo(DownloadInfo downloadInfo);
    void syncDownloadChunks(int downloadId, List<DownloadChunk> list);
    void setTaskState(int downloadId, boolean isPause);
    int getTaskState(int downloadId);
    void addDownloadChunk(DownloadChunk downloadChunk);
    boolean updateDownloadInfo(DownloadInfo downloadInfo);
    boolean removeDownloadInfo(int downloadId);
    void removeDownloadChunks(int downloadId);
    void updateChunkOffset(int downloadId, int retryCount, long currentOffset);
    void updateSubChunkOffset(int downloadId, int chunkIndex, int currentOffset, long bytes);
    void updateChunkInfo(int downloadId, int chunkCount, int chunkCountAlive, int connectTryTimesThisTime);
    boolean deleteDownloadInfo(int downloadId);
    void clearStorage();
    void updateDownloadChunks(int downloadId, List<DownloadChunk> list);
    boolean isServiceAlive();
    void addDownloadEventLogger(DownloadEventLogger downloadEventLogger);
    void dispatchEvent(int downloadId, int lastLogId);
    DownloadFileStatusHandler getFileStatusHandler(int downloadId);
    AdEventReporter getAdEventReporter(int key);
    void setFileStatusHandler(int downloadId, DownloadFileStatusHandler downloadFileStatus);
    IDownloadFileUriProvider getFileUriProvider(int downloadId);
    void setFileSize(int downloadId, long fileSize);
    void startService();
}
