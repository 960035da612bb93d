package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-memory side of the download store: records, chunk lists and segment maps by download
 * id, and the status each stage of a task's life writes.
 */
public class DownloadMemoryCache implements DownloadListener {
    private final SparseArray<DownloadInfo> downloadInfoMap = new SparseArray<>();
    private final SparseArray<List<DownloadChunk>> chunkMap = new SparseArray<>();
    private final SparseArray<Map<Long, RangeProgress>> segmentMap = new SparseArray<>();

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public SparseArray<List<DownloadChunk>> getChunkMap() {
        return chunkMap;
    }

    public synchronized DownloadInfo getDownloadInfo(int id) {
        return downloadInfoMap.get(id);
    }

    public synchronized boolean updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean known = downloadInfoMap.get(info.getId()) != null;
        downloadInfoMap.put(info.getId(), info);
        return known;
    }

    public synchronized boolean removeDownloadInfo(int id) {
        boolean known = downloadInfoMap.get(id) != null;
        downloadInfoMap.remove(id);
        return known;
    }

    public synchronized boolean removeTaskData(int id) {
        removeDownloadInfo(id);
        removeAllChunks(id);
        removeSegments(id);
        return true;
    }

    public synchronized void clearData() {
        downloadInfoMap.clear();
        chunkMap.clear();
        segmentMap.clear();
    }

    private interface Filter {
        boolean accept(DownloadInfo info);
    }

    private synchronized List<DownloadInfo> collect(Filter filter) {
        List<DownloadInfo> list = new ArrayList<>();
        for (int i = 0; i < downloadInfoMap.size(); i++) {
            DownloadInfo info = downloadInfoMap.valueAt(i);
            if (info != null && filter.accept(info)) {
                list.add(info);
            }
        }
        return list;
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        return TextUtils.isEmpty(url) ? null : collect(info -> url.equals(info.getUrl()));
    }

    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return collect(info -> TextUtils.equals(mimeType, info.getMimeType()) && info.getRealStatus() == -1);
    }

    public List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType) {
        return collect(info -> TextUtils.equals(mimeType, info.getMimeType()) && info.getRealStatus() == -3);
    }

    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return collect(info -> TextUtils.equals(mimeType, info.getMimeType())
                && (DownloadStatus.isDownloading(info.getRealStatus()) || info.getRealStatus() == -2));
    }

    public List<DownloadInfo> getDownloadInfosByName(String name) {
        return TextUtils.isEmpty(name) ? null : collect(info -> name.equals(info.getName()));
    }

    public List<DownloadInfo> getDownloadInfosByKey(String key) {
        return TextUtils.isEmpty(key) ? null : collect(info -> key.equals(info.getTaskKey()));
    }

    public List<DownloadInfo> getAllDownloadInfo() {
        return collect(info -> true);
    }

    public synchronized List<DownloadChunk> getChunks(int id) {
        return chunkMap.get(id);
    }

    public synchronized void removeAllChunks(int id) {
        chunkMap.remove(id);
    }

    public synchronized void addChunk(DownloadChunk chunk) {
        int id = chunk.getThreadIndex();
        List<DownloadChunk> chunks = chunkMap.get(id);
        if (chunks == null) {
            chunks = new CopyOnWriteArrayList<>();
            chunkMap.put(id, chunks);
        }
        chunks.add(chunk);
    }

    public synchronized void setChunks(int id, List<DownloadChunk> chunks) {
        if (chunks == null) {
            return;
        }
        chunkMap.put(id, new CopyOnWriteArrayList<>(chunks));
    }

    public synchronized void updateChunk(int id, int chunkIndex, long currentOffset) {
        List<DownloadChunk> chunks = chunkMap.get(id);
        if (chunks == null) {
            return;
        }
        for (DownloadChunk chunk : chunks) {
            if (chunk != null && chunk.getChunkIndex() == chunkIndex) {
                chunk.setCurrentOffset(currentOffset);
                return;
            }
        }
    }

    @Override
    public void updateChunkProgress(int chunkIndex, int downloadId, int status, long offset) {
        updateChunk(downloadId, chunkIndex, offset);
    }

    @Override
    public void updateChunkOffset(int chunkIndex, int downloadId, long offset) {
        updateChunk(downloadId, chunkIndex, offset);
    }

    public synchronized DownloadInfo updateChunkCount(int id, int chunkCount) {
        DownloadInfo info = downloadInfoMap.get(id);
        if (info != null) {
            info.setChunkCount(chunkCount);
        }
        return info;
    }

    private synchronized DownloadInfo setStatus(int id, int status) {
        DownloadInfo info = downloadInfoMap.get(id);
        if (info != null) {
            info.setStatus(status);
        }
        return info;
    }

    public DownloadInfo onTaskPrepare(int id) {
        return setStatus(id, 1);
    }

    public synchronized DownloadInfo onTaskConnected(int id, long totalBytes, String eTag, String name) {
        DownloadInfo info = setStatus(id, 3);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
            if (TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(name)) {
                info.setName(name);
            }
        }
        return info;
    }

    public synchronized DownloadInfo onTaskProgress(int id, long curBytes) {
        DownloadInfo info = setStatus(id, 4);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    public synchronized DownloadInfo onTaskCompleted(int id, long totalBytes) {
        DownloadInfo info = setStatus(id, -3);
        if (info != null) {
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
        }
        return info;
    }

    public DownloadInfo onTaskRetry(int id) {
        return setStatus(id, 5);
    }

    public synchronized DownloadInfo onTaskError(int id, long curBytes) {
        DownloadInfo info = setStatus(id, -1);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    public synchronized DownloadInfo onTaskCancel(int id, long curBytes) {
        DownloadInfo info = setStatus(id, -4);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    public DownloadInfo onTaskPause(int id) {
        return setStatus(id, -2);
    }

    public DownloadInfo onTaskIntercept(int id) {
        return setStatus(id, -7);
    }

    public synchronized List<RangeProgress> getSegments(int id) {
        Map<Long, RangeProgress> map = segmentMap.get(id);
        return map == null ? null : new ArrayList<>(map.values());
    }

    public synchronized Map<Long, RangeProgress> getSegmentMap(int id) {
        return segmentMap.get(id);
    }

    public synchronized void updateSegments(int id, Map<Long, RangeProgress> segments) {
        segmentMap.put(id, segments == null ? null : new HashMap<>(segments));
    }

    public synchronized void removeSegments(int id) {
        segmentMap.remove(id);
    }
}
