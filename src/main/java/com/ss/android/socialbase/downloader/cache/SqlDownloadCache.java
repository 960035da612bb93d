package com.ss.android.socialbase.downloader.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SQLite store of downloads. A record is kept whole as its parcel, with its progress columns
 * beside it; chunks and segments have a row each. Every value is bound as a parameter. It is also
 * the binder that SqlDownloadCacheService hands to DownloadServiceConnection in another process:
 * the storage calls come to this store, the record calls to this process's storage.
 */
public class SqlDownloadCache extends IDownloadService.Stub implements DownloadStorageBackend {
    static final String DB_NAME = "ss_downloader.db";
    static final String TABLE_INFO = "download_info";
    static final String TABLE_CHUNK = "download_chunk";
    static final String TABLE_SEGMENT = "download_segment";

    private final SQLiteOpenHelper helper;

    public SqlDownloadCache() {
        this(DownloadEnvironment.getContext());
    }

    public SqlDownloadCache(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_INFO + " (id INTEGER PRIMARY KEY, url TEXT, save_path TEXT,"
                        + " name TEXT, status INTEGER, cur_bytes INTEGER, total_bytes INTEGER, etag TEXT, data BLOB)");
                db.execSQL("CREATE TABLE " + TABLE_CHUNK + " (download_id INTEGER, chunk_index INTEGER,"
                        + " start_offset INTEGER, current_offset INTEGER, end_offset INTEGER, min_progress INTEGER,"
                        + " status INTEGER, PRIMARY KEY (download_id, chunk_index))");
                db.execSQL("CREATE TABLE " + TABLE_SEGMENT + " (download_id INTEGER, start INTEGER,"
                        + " position INTEGER, end_offset INTEGER, PRIMARY KEY (download_id, start))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    @Override
    public void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks, InitCallback callback) {
        try (Cursor c = db().query(TABLE_INFO, new String[]{"data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                DownloadInfo info = fromBytes(c.getBlob(0));
                info.setStatusAtDbInit(info.getStatus());
                infos.put(info.getId(), info);
            }
        }
        try (Cursor c = db().query(TABLE_CHUNK, null, null, null, null, null, "download_id, chunk_index")) {
            while (c.moveToNext()) {
                DownloadChunk chunk = chunkFrom(c);
                List<DownloadChunk> list = chunks.get(chunk.getThreadIndex());
                if (list == null) {
                    list = new ArrayList<>();
                    chunks.put(chunk.getThreadIndex(), list);
                }
                list.add(chunk);
            }
        }
        if (callback != null) {
            callback.onInitFinished();
        }
    }

    private static byte[] toBytes(DownloadInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    private static DownloadInfo fromBytes(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return DownloadInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("save_path", info.getSavePath());
        values.put("name", info.getName());
        values.put("status", info.getStatus());
        values.put("cur_bytes", info.getCurBytes());
        values.put("total_bytes", info.getTotalBytes());
        values.put("etag", info.geteTag());
        values.put("data", toBytes(info));
        return db().insertWithOnConflict(TABLE_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        return db().delete(TABLE_INFO, "id = ?", args(downloadId)) > 0;
    }

    @Override
    public boolean removeTaskData(int downloadId) {
        boolean removed = removeDownloadInfo(downloadId);
        removeAllChunks(downloadId);
        removeSegments(downloadId);
        return removed;
    }

    @Override
    public void clearData() {
        db().delete(TABLE_INFO, null, null);
        db().delete(TABLE_CHUNK, null, null);
        db().delete(TABLE_SEGMENT, null, null);
    }

    private static ContentValues chunkValues(DownloadChunk chunk) {
        ContentValues values = new ContentValues();
        values.put("download_id", chunk.getThreadIndex());
        values.put("chunk_index", chunk.getChunkIndex());
        values.put("start_offset", chunk.getStartOffset());
        values.put("current_offset", chunk.getDownloadedBytes());
        values.put("end_offset", chunk.getEndOffset());
        values.put("min_progress", chunk.getChunkLength());
        values.put("status", chunk.getStatus());
        return values;
    }

    /** The chunk builder's setters land in other fields (see DownloadChunk), hence the order here. */
    private static DownloadChunk chunkFrom(Cursor c) {
        DownloadChunk chunk = new DownloadChunk.ChunkBuilder(c.getInt(c.getColumnIndexOrThrow("chunk_index")))
                .withStartOffset(c.getLong(c.getColumnIndexOrThrow("start_offset")))
                .withEndOffset(c.getLong(c.getColumnIndexOrThrow("current_offset")))
                .withCurrentOffset(c.getLong(c.getColumnIndexOrThrow("end_offset")))
                .withLength(c.getLong(c.getColumnIndexOrThrow("min_progress")))
                .withIndex(c.getInt(c.getColumnIndexOrThrow("download_id")))
                .build();
        chunk.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        return chunk;
    }

    @Override
    public void addChunk(DownloadChunk chunk) {
        if (chunk != null) {
            db().insertWithOnConflict(TABLE_CHUNK, null, chunkValues(chunk), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public void removeAllChunks(int downloadId) {
        db().delete(TABLE_CHUNK, "download_id = ?", args(downloadId));
    }

    @Override
    public void syncChunks(int downloadId, List<DownloadChunk> chunks) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            removeAllChunks(downloadId);
            if (chunks != null) {
                for (DownloadChunk chunk : chunks) {
                    addChunk(chunk);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateChunk(int downloadId, int chunkIndex, long currentOffset) {
        ContentValues values = new ContentValues();
        values.put("current_offset", currentOffset);
        db().update(TABLE_CHUNK, values, "download_id = ? AND chunk_index = ?", args(downloadId, chunkIndex));
    }

    /** Sub-chunks are not stored apart: the root chunk's row carries the aggregate offset. */
    @Override
    public void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount) {
    }

    @Override
    public void updateChunkProgress(int chunkIndex, int downloadId, int status, long offset) {
        ContentValues values = new ContentValues();
        values.put("current_offset", offset);
        values.put("status", status);
        db().update(TABLE_CHUNK, values, "download_id = ? AND chunk_index = ?", args(downloadId, chunkIndex));
    }

    @Override
    public void updateChunkOffset(int chunkIndex, int downloadId, long offset) {
        updateChunk(downloadId, chunkIndex, offset);
    }

    @Override
    public void saveOffset(int downloadId, long curBytes) {
        ContentValues values = new ContentValues();
        values.put("cur_bytes", curBytes);
        db().update(TABLE_INFO, values, "id = ?", args(downloadId));
    }

    @Override
    public List<RangeProgress> getSegments(int downloadId) {
        Map<Long, RangeProgress> map = getSegmentMap(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public Map<Long, RangeProgress> getSegmentMap(int downloadId) {
        Map<Long, RangeProgress> map = new HashMap<>();
        try (Cursor c = db().query(TABLE_SEGMENT, new String[]{"start", "position", "end_offset"},
                "download_id = ?", args(downloadId), null, null, "start")) {
            while (c.moveToNext()) {
                RangeProgress progress = new RangeProgress(c.getLong(0), c.getLong(2));
                progress.setPosition(c.getLong(1));
                map.put(c.getLong(0), progress);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, RangeProgress> segments) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            removeSegments(downloadId);
            if (segments != null) {
                for (RangeProgress progress : segments.values()) {
                    ContentValues values = new ContentValues();
                    values.put("download_id", downloadId);
                    values.put("start", progress.getStart());
                    values.put("position", progress.getCurrentOffset());
                    values.put("end_offset", progress.getEnd());
                    db.insertWithOnConflict(TABLE_SEGMENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeSegments(int downloadId) {
        db().delete(TABLE_SEGMENT, "download_id = ?", args(downloadId));
    }

    // The binder side. Transactions 10, 11, 13 to 15, 17 to 20, 23 and 35 are this store's own
    // calls; the record calls follow the storage front's order and go to this process's storage.

    private static DownloadStorage front() {
        return DownloadEnvironment.getDownloadFileCache();
    }

    /** Hands the stored records and chunks, keyed by id, to the registered callback. */
    @Override
    public void setCallback(IDownloadCallback callback) throws RemoteException {
        if (callback == null) {
            return;
        }
        SparseArray<DownloadInfo> infos = new SparseArray<>();
        SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();
        init(infos, chunks, null);
        Map<Integer, DownloadInfo> infoMap = new HashMap<>();
        for (int i = 0; i < infos.size(); i++) {
            infoMap.put(infos.keyAt(i), infos.valueAt(i));
        }
        Map<Integer, List<DownloadChunk>> chunkMap = new HashMap<>();
        for (int i = 0; i < chunks.size(); i++) {
            chunkMap.put(chunks.keyAt(i), chunks.valueAt(i));
        }
        callback.onLoaded(infoMap, chunkMap);
    }

    @Override
    public void clearAllTasks() {
    }

    @Override
    public boolean deleteInfo(DownloadInfo info) {
        return updateDownloadInfo(info);
    }

    @Override
    public boolean isTaskResumable(int id) {
        return removeDownloadInfo(id);
    }

    @Override
    public boolean isTaskPaused(int id) {
        return removeTaskData(id);
    }

    @Override
    public void resetTasks() {
        clearData();
    }

    @Override
    public void addSegment(DownloadChunk chunk) {
        addChunk(chunk);
    }

    @Override
    public void removeTask(int id) {
        removeAllChunks(id);
    }

    @Override
    public void updateSegments(int id, List<DownloadChunk> chunks) {
        syncChunks(id, chunks);
    }

    @Override
    public void setSegmentOffset(int id, int index, long value) {
        updateChunk(id, index, value);
    }

    @Override
    public void setSegmentProgress(int id, int index, int subIndex, long value) {
        updateSubChunk(id, index, subIndex, value);
    }

    @Override
    public void setSegmentStatus(int id, int index, int subIndex, int value) {
        updateSubChunkIndex(id, index, subIndex, value);
    }

    @Override
    public DownloadInfo getInfoBySizeAndId(int id, long value) {
        saveOffset(id, value);
        return null;
    }

    @Override
    public boolean deleteTask(int id) {
        return front().removeDownloadInfo(id);
    }

    @Override
    public DownloadInfo getInfoById(int id) {
        return front().getDownloadInfo(id);
    }

    @Override
    public List<DownloadInfo> getInfosByGroup(String value) {
        return front().getDownloadInfoList(value);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String value) {
        return front().getFailedDownloadInfos(value);
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String value) {
        return front().getSuccessfulDownloadInfos(value);
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String value) {
        return front().getUnfinishedDownloadInfos(value);
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        return front().getAllDownloadInfo();
    }

    @Override
    public List<DownloadChunk> getSegmentsById(int id) {
        return front().getChunks(id);
    }

    @Override
    public void updateSegment(DownloadChunk chunk) {
        front().persistChunk(chunk);
    }

    @Override
    public DownloadInfo getInfoByIdAndIndex(int id, int index) {
        return front().updateChunkCount(id, index);
    }

    @Override
    public DownloadInfo getInfoByIdCached(int id) {
        return front().onTaskPrepare(id);
    }

    @Override
    public DownloadInfo findInfoByIdAndNames(int id, long value, String name, String otherName) {
        return front().onTaskConnected(id, value, name, otherName);
    }

    @Override
    public DownloadInfo getInfoByIdAndTime(int id, long value) {
        return front().onTaskCompleted(id, value);
    }

    @Override
    public DownloadInfo getInfoByTaskKey(int id) {
        return front().onTaskRetry(id);
    }

    @Override
    public DownloadInfo getInfoByIdAndSpeed(int id, long value) {
        return front().onTaskError(id, value);
    }

    @Override
    public DownloadInfo getInfoByIdAndOffset(int id, long value) {
        return front().onTaskCancel(id, value);
    }

    @Override
    public DownloadInfo getInfoByIdAndLong(int id, long value) {
        return front().onTaskProgress(id, value);
    }

    @Override
    public DownloadInfo getInfoForResume(int id) {
        return front().onTaskPause(id);
    }

    @Override
    public DownloadInfo getInfoByNotifyId(int id) {
        return front().onTaskIntercept(id);
    }

    @Override
    public boolean hasPendingTasks() {
        return front().awaitReady();
    }

    @Override
    public boolean hasRunningTasks() {
        return front().isReady();
    }

    @Override
    public void updateInfo(DownloadInfo info) {
        front().cacheDownloadInfo(info);
    }

    @Override
    public void replaceSegments(int id, List<DownloadChunk> chunks) {
        front().setChunks(id, chunks);
    }
}
