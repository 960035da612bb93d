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
    DownloadInfo onTaskPrepare(int i);
    boolean awaitReady();
    boolean isReady();
    DownloadInfo getDownloadInfo(int i);
    List<DownloadInfo> getDownloadInfoList(String url);
    List<DownloadInfo> getFailedDownloadInfos(String mimeType);
    List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType);
    List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType);
    List<DownloadInfo> getAllDownloadInfo();
    List<DownloadInfo> getDownloadInfosByName(String name);
    List<DownloadInfo> getDownloadInfosByKey(String key);
    List<DownloadChunk> getChunks(int i);
    void removeAllChunks(int i);
    void addChunk(DownloadChunk chunk);
    void persistChunk(DownloadChunk chunk);
    void updateChunk(int downloadId, int chunkIndex, long currentOffset);
    void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset);
    void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount);
    DownloadInfo updateChunkCount(int downloadId, int chunkCount);
    boolean updateDownloadInfo(DownloadInfo downloadInfo);
    boolean removeDownloadInfo(int i);
    boolean removeTaskData(int i);
    void clearData();
    DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name);
    DownloadInfo onTaskProgress(int i, long j);
    DownloadInfo onTaskCompleted(int i, long j);
    DownloadInfo onTaskRetry(int i);
    DownloadInfo onTaskError(int i, long j);
    DownloadInfo onTaskCancel(int i, long j);
    DownloadInfo onTaskPause(int i);
    DownloadInfo onTaskIntercept(int i);
    void cacheDownloadInfo(DownloadInfo downloadInfo);
    void setChunks(int i, List<DownloadChunk> list);
    void syncChunks(int i, List<DownloadChunk> list);
    List<RangeProgress> getSegments(int i);
    Map<Long, RangeProgress> getSegmentMap(int i);
    boolean updateSegments(int i, Map<Long, RangeProgress> map);
    void removeSegments(int i);
}
