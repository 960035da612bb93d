package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;
import java.util.Map;

/**
 * The database side of the store, as the cache service serves it across processes.
 */
public interface DownloadCache {
    List getProgressList(int i);
    void loadAllCache(SparseArray<DownloadInfo> sparseArray, SparseArray<List<DownloadChunk>> sparseArray2, CacheLoadListener listener);
    DownloadInfo getInfoById(int i);
    List<DownloadInfo> getInfosByGroup(String str);
    List<DownloadInfo> getInfosByName(String str);
    List<DownloadInfo> getInfosByTag(String str);
    List<DownloadInfo> getInfosByUrl(String str);
    List<DownloadInfo> getAllInfos();
    List<DownloadChunk> getSegmentsById(int i);
    void removeTask(int i);
    void addSegment(DownloadChunk downloadChunk);
    void updateSegment(DownloadChunk downloadChunk);
    void setSegmentOffset(int i, int i2, long j);
    void setSegmentProgress(int i, int i2, int i3, long j);
    void setSegmentStatus(int i, int i2, int i3, int i4);
    DownloadInfo getInfoByIdAndIndex(int i, int i2);
    boolean deleteInfo(DownloadInfo downloadInfo);
    boolean isTaskResumable(int i);
    boolean isTaskPaused(int i);
    void resetTasks();
    DownloadInfo getInfoByIdCached(int i);
    DownloadInfo findInfoByIdAndNames(int i, long j, String str, String str2);
    DownloadInfo getInfoBySizeAndId(int i, long j);
    DownloadInfo getInfoByIdAndTime(int i, long j);
    DownloadInfo getInfoByTaskKey(int i);
    DownloadInfo getInfoByIdAndSpeed(int i, long j);
    DownloadInfo getInfoByIdAndOffset(int i, long j);
    DownloadInfo getInfoForResume(int i);
    DownloadInfo getInfoByNotifyId(int i);
    boolean hasPendingTasks();
    boolean hasRunningTasks();
    void updateInfo(DownloadInfo downloadInfo);
    void replaceSegments(int i, List<DownloadChunk> list);
    void updateSegments(int i, List<DownloadChunk> list);
    boolean saveProgressMap(int i, Map<Long, RangeProgress> map);
    void removeProgressMap(int i);
    Map<Long, RangeProgress> getProgressMap(int i);
}
