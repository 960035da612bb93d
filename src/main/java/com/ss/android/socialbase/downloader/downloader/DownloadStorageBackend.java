package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.cache.InitCallback;
import com.ss.android.socialbase.downloader.impls.DownloadListener;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.Map;

/**
 * Where download records, chunks and segments are kept across runs.
 */
public interface DownloadStorageBackend extends DownloadListener {
    /** Loads every stored record and chunk list into the maps, then calls back. */
    void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks, InitCallback callback);

    boolean updateDownloadInfo(DownloadInfo downloadInfo);

    boolean removeDownloadInfo(int downloadId);

    boolean removeTaskData(int downloadId);

    void clearData();

    void addChunk(DownloadChunk chunk);

    void removeAllChunks(int downloadId);

    void syncChunks(int downloadId, List<DownloadChunk> chunks);

    void updateChunk(int downloadId, int chunkIndex, long currentOffset);

    void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset);

    void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount);

    List<RangeProgress> getSegments(int downloadId);

    Map<Long, RangeProgress> getSegmentMap(int downloadId);

    boolean updateSegments(int downloadId, Map<Long, RangeProgress> segments);

    void removeSegments(int downloadId);

    /** Saves a task's downloaded byte count. */
    void saveOffset(int downloadId, long curBytes);
}
