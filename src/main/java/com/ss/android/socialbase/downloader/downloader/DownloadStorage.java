package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import java.util.List;
import java.util.Map;

/**
 * The engine's store of download records and chunks: cached in memory, kept in the database, moved through a task's life.
 */
public interface DownloadStorage {
    DownloadInfo onTaskPrepare(int downloadId);
    boolean awaitReady();
    boolean isReady();
    DownloadInfo getDownloadInfo(int downloadId);
    List<DownloadInfo> getDownloadInfoList(String url);
    List<DownloadInfo> getFailedDownloadInfos(String mimeType);
    List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType);
    List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType);
    List<DownloadInfo> getAllDownloadInfo();
    List<DownloadInfo> getDownloadInfosByName(String name);
    List<DownloadInfo> getDownloadInfosByKey(String key);
    List<DownloadChunk> getChunks(int downloadId);
    void removeAllChunks(int downloadId);
    void addChunk(DownloadChunk chunk);
    void persistChunk(DownloadChunk chunk);
    void updateChunk(int downloadId, int chunkIndex, long currentOffset);
    void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset);
    void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount);
    DownloadInfo updateChunkCount(int downloadId, int chunkCount);
    boolean updateDownloadInfo(DownloadInfo downloadInfo);
    boolean removeDownloadInfo(int downloadId);
    boolean removeTaskData(int downloadId);
    void clearData();
    DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name);
    DownloadInfo onTaskProgress(int downloadId, long curBytes);
    DownloadInfo onTaskCompleted(int downloadId, long totalBytes);
    DownloadInfo onTaskRetry(int downloadId);
    DownloadInfo onTaskError(int downloadId, long curBytes);
    DownloadInfo onTaskCancel(int downloadId, long curBytes);
    DownloadInfo onTaskPause(int downloadId);
    DownloadInfo onTaskIntercept(int downloadId);
    void cacheDownloadInfo(DownloadInfo downloadInfo);
    void setChunks(int downloadId, List<DownloadChunk> chunks);
    void syncChunks(int downloadId, List<DownloadChunk> chunks);
    List<RangeProgress> getSegments(int downloadId);
    Map<Long, RangeProgress> getSegmentMap(int downloadId);
    boolean updateSegments(int downloadId, Map<Long, RangeProgress> segments);
    void removeSegments(int downloadId);
}
