/*
 * Keeps download records and their chunk lists in an in-memory cache and mirrors each change to a
 * persistent backend, which is a local SQL store or a storage built by the HTTP setting factory.
 * Most writes update the memory cache first, then go to the remote handler when
 * IoUtils.useRemoteHandler() is true and one is available, or else to the delegate. Construction
 * starts a restore: current cache entries are copied, handed to delegate.init, and copied back
 * when init finishes. The class is then marked ready and a delayed main-looper message is
 * scheduled that resumes reserved-wifi tasks on the CPU executor. Callers that need restored data
 * block in awaitReady.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.cache.InitCallback;
import com.ss.android.socialbase.downloader.cache.SqlDownloadCache;
import com.ss.android.socialbase.downloader.constants.CacheState;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadActionHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;
import com.ss.android.socialbase.downloader.executor.MessageHandler;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManagerImpl implements DownloadStorage {
    /**
     * Bound to the main looper; it only carries message 1, which triggers the reserved-wifi check.
     */
    private MessageHandler mainHandler;
    /**
     * Persistent backend; the onFallback callback can swap it for a SqlDownloadCache after
     * construction, so it is not fixed once the constructor returns.
     */
    private DownloadStorageBackend delegate;
    /**
     * Set only by markReady under this object's monitor; volatile so the lock-free fast path in
     * awaitReady sees the change.
     */
    private volatile boolean ready;
    /**
     * Lets the reserved-wifi scan run at most once per instance; it is set only after the ready
     * check passes.
     */
    private volatile boolean reserveWifiChecked;
    /**
     * Memory copy that serves every read; its monitor guards the restore merge and addChunk.
     */
    private final DownloadMemoryCache infoCache = new DownloadMemoryCache();
    /**
     * Only message 1 does any work, and that work runs on the CPU executor rather than the main
     * thread; exceptions are printed so they do not escape the executor task.
     */
    private MessageHandler.Callback messageCallback = new MessageHandler.Callback() {
        @Override
        public void handleMsg(Message message) {
            if (message.what == 1) {
                DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DownloadManagerImpl.this.restoreReserveWifiTasks();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    public DownloadMemoryCache getInfoCache() {
        return this.infoCache;
    }

    public DownloadStorageBackend getDelegate() {
        return this.delegate;
    }

    public DownloadManagerImpl() {
        this.mainHandler = null;
        // The SQL store is used when the setting is off, when running in the downloader process,
        // or when the HTTP service is not ready; only otherwise is the factory storage tried.
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{50009, 63, 48, 33, 6, 42, 48, 62, 59, 44, 42, 6, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 6, 61, 59}))) {
            if (IoUtils.isDownloaderProcess() || !DownloadEnvironment.isHttpServiceReady()) {
                this.delegate = new SqlDownloadCache();
            } else {
                // Falls back to the local database storage when the factory reports a failure
                this.delegate = DownloadEnvironment.getDownloadHttpSetting().createStorage(new DownloadEnvironment.DownloadFactory.TaskCallback() {
                    @Override
                    public void onFallback() {
                        DownloadManagerImpl.this.delegate = new SqlDownloadCache();
                        Log.e(decrypt_string.decrypt(new int[]{335, 11, 42, 41, 46, 58, 35, 59, 11, 32, 56, 33, 35, 32, 46, 43, 12, 46, 44, 39, 42}), decrypt_string.decrypt(new int[]{26221, 31, 8, 15, 4, 3, 9, 77, 8, 31, 31, 2, 31, 65, 24, 30, 8, 77, 15, 12, 14, 6, 24, 29, 77, 30, 28, 1, 41, 2, 26, 3, 1, 2, 12, 9, 46, 12, 14, 5, 8}));
                    }
                });
            }
        } else {
            this.delegate = new SqlDownloadCache();
        }
        this.ready = false;
        // Created before restoreTasks because onInitFinished calls scheduleReserveCheck, which
        // posts through this handler; if init finished first, the handler would still be null.
        this.mainHandler = new MessageHandler(Looper.getMainLooper(), this.messageCallback);
        restoreTasks();
    }

    @Override
    public DownloadInfo onTaskPrepare(int downloadId) {
        // The cache updates and returns the record, and the forced sync pushes it to the remote
        // handler or the delegate; a null record is skipped by syncInfo.
        DownloadInfo downloadInfo = this.infoCache.onTaskPrepare(downloadId);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    /**
     * Snapshots the cache under its lock, lets the delegate initialise outside the lock, then
     * merges the results back and flags readiness.
     */
    public void restoreTasks() {
        DownloadEnvironment.setCacheState(CacheState.LOADING);
        final SparseArray<DownloadInfo> infoCopy = new SparseArray<>();
        final SparseArray<List<DownloadChunk>> chunkCopy = new SparseArray<>();
        synchronized (this.infoCache) {
            SparseArray<DownloadInfo> infoMap = this.infoCache.getDownloadInfoMap();
            for (int i = 0; i < infoMap.size(); i++) {
                int id = infoMap.keyAt(i);
                // Entries with id 0 are skipped here and in every other loop over these maps.
                if (id != 0) {
                    DownloadInfo downloadInfo = infoMap.get(id);
                    if (downloadInfo != null) {
                        infoCopy.put(id, downloadInfo);
                    }
                }
            }
            SparseArray<List<DownloadChunk>> chunkMap = this.infoCache.getChunkMap();
            for (int i = 0; i < chunkMap.size(); i++) {
                int id = chunkMap.keyAt(i);
                if (id != 0) {
                    List<DownloadChunk> list = chunkMap.get(id);
                    if (list != null) {
                        // Each chunk list is copied into a CopyOnWriteArrayList, so the delegate
                        // works on lists separate from the cache's own.
                        chunkCopy.put(id, new CopyOnWriteArrayList<>(list));
                    }
                }
            }
        }
        // Runs outside the cache lock, so the cache stays usable while the backend loads; the
        // callback then puts each entry back, overwriting cache entries that have the same id and
        // keeping the others.
        this.delegate.init(infoCopy, chunkCopy, new InitCallback() {
            @Override
            public void onInitFinished() {
                synchronized (DownloadManagerImpl.this.infoCache) {
                    SparseArray<DownloadInfo> cachedInfoMap = DownloadManagerImpl.this.infoCache.getDownloadInfoMap();
                    if (infoCopy != null) {
                        for (int i = 0; i < infoCopy.size(); i++) {
                            int id = infoCopy.keyAt(i);
                            if (id != 0) {
                                cachedInfoMap.put(id, infoCopy.get(id));
                            }
                        }
                    }
                    SparseArray<List<DownloadChunk>> cachedChunkMap = DownloadManagerImpl.this.infoCache.getChunkMap();
                    if (chunkCopy != null) {
                        for (int i = 0; i < chunkCopy.size(); i++) {
                            int id = chunkCopy.keyAt(i);
                            if (id != 0) {
                                cachedChunkMap.put(id, chunkCopy.get(id));
                            }
                        }
                    }
                }
                // Order matters: the merge finishes before markReady wakes waiters, so woken
                // readers see the merged data, and the state becomes LOADED last.
                DownloadManagerImpl.this.markReady();
                DownloadManagerImpl.this.scheduleReserveCheck();
                DownloadEnvironment.setCacheState(CacheState.LOADED);
            }
        });
    }

    private void markReady() {
        // The flag and notifyAll share the monitor that awaitReady waits on, so a waiter that
        // checked the flag cannot miss the wake-up.
        synchronized (this) {
            this.ready = true;
            notifyAll();
        }
    }

    @Override
    public boolean awaitReady() {
        // Fast path without locking; the flag is checked again under the monitor before waiting.
        if (this.ready) {
            return true;
        }
        synchronized (this) {
            if (!this.ready) {
                // Waits at most five seconds for the cache restore to finish
                try {
                    Logger.warn(decrypt_string.decrypt(new int[]{53243, 191, 158, 157, 154, 142, 151, 143, 191, 148, 140, 149, 151, 148, 154, 159, 184, 154, 152, 147, 158}), decrypt_string.decrypt(new int[]{8229, 64, 75, 86, 80, 87, 64, 97, 74, 82, 75, 73, 74, 68, 65, 102, 68, 70, 77, 64, 118, 92, 75, 70, 118, 80, 70, 70, 64, 86, 86, 31, 5, 82, 68, 76, 81, 76, 75, 66, 5, 86, 81, 68, 87, 81, 4, 4, 4, 4}));
                    // Waits only once; a timeout or an interruption falls through, so the return
                    // value may still be false.
                    wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.warn(decrypt_string.decrypt(new int[]{7904, 164, 133, 134, 129, 149, 140, 148, 164, 143, 151, 142, 140, 143, 129, 132, 163, 129, 131, 136, 133}), decrypt_string.decrypt(new int[]{26202, 63, 52, 41, 47, 40, 63, 30, 53, 45, 52, 54, 53, 59, 62, 25, 59, 57, 50, 63, 9, 35, 52, 57, 9, 47, 57, 57, 63, 41, 41, 96, 122, 45, 59, 51, 46, 51, 52, 61, 122, 63, 52, 62, 123, 123, 123, 123}));
            }
        }
        // Returns false when restore has not finished within the wait, so callers must handle a
        // not-ready result.
        return this.ready;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    /**
     * Delay is 4000 ms when the setting is enabled; otherwise it is 1000 ms on API 23 and above
     * and 5000 ms below. Message 1 is handled by messageCallback.
     */
    public void scheduleReserveCheck() {
        long j;
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{729, 173, 184, 170, 178, 134, 171, 188, 170, 172, 180, 188, 134, 189, 188, 181, 184, 160}))) {
            j = 4000;
        } else {
            j = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1000L : 5000L;
        }
        Message obtainMessage = this.mainHandler.obtainMessage(1);
        this.mainHandler.sendMessageDelayed(obtainMessage, j);
    }

    public void restoreReserveWifiTasks() {
        // Before restore completes this returns without setting the checked flag, so a later call
        // can still run the scan.
        if (!this.ready) {
            return;
        }
        if (this.reserveWifiChecked) {
            Logger.debug(decrypt_string.decrypt(new int[]{57851, 191, 158, 157, 154, 142, 151, 143, 191, 148, 140, 149, 151, 148, 154, 159, 184, 154, 152, 147, 158}), decrypt_string.decrypt(new int[]{15875, 113, 102, 112, 118, 110, 102, 86, 109, 64, 108, 110, 115, 111, 102, 119, 102, 87, 98, 112, 104, 57, 35, 107, 98, 112, 35, 113, 102, 112, 118, 110, 102, 103, 47, 35, 113, 102, 119, 118, 113, 109, 34, 34, 34}));
            return;
        }
        // Set before the process check, so a call outside the downloader process also uses up the
        // single check.
        this.reserveWifiChecked = true;
        if (!IoUtils.isDownloaderProcess()) {
            return;
        }
        DownloadActionHandler downloadStatusListener = DownloadEnvironment.getDownloadStatusListener();
        List<String> list = null;
        ArrayList<DownloadInfo> toResume = null;
        if (downloadStatusListener != null) {
            list = downloadStatusListener.getPaths();
            // The resume list exists only when the listener supplies a non-empty list; otherwise
            // records are still scanned for monitoring but none are resumed.
            if (list != null && !list.isEmpty()) {
                toResume = new ArrayList<>();
            }
        }
        final SparseArray infoCopy = new SparseArray();
        // Copies the info map into a local array so the per-record work below runs without holding
        // a lock.
        synchronized (this) {
            SparseArray<DownloadInfo> infoMap = this.infoCache.getDownloadInfoMap();
            for (int i = 0; i < infoMap.size(); i++) {
                int id = infoMap.keyAt(i);
                if (id != 0) {
                    DownloadInfo downloadInfo = infoMap.get(id);
                    if (downloadInfo != null) {
                        infoCopy.put(id, downloadInfo);
                    }
                }
            }
        }
        if (infoCopy.size() == 0) {
            return;
        }
        for (int i = 0; i < infoCopy.size(); i++) {
            int id = infoCopy.keyAt(i);
            if (id != 0) {
                DownloadInfo info = (DownloadInfo) infoCopy.get(id);
                if (info != null) {
                    int realStatus = info.getRealStatus();
                    int statusAtDbInit = info.getStatusAtDbInit();
                    // Every record whose status at database init is between 1 and 11 inclusive
                    // sends a monitor event with code -5.
                    if (statusAtDbInit >= 1 && statusAtDbInit <= 11) {
                        MonitorUtils.sendSdkMonitor(DownloadEnvironment.getChunkCntCalculator(), info, null, -5);
                    }
                    if (list != null && toResume != null) {
                        // A record is resumed when its MIME type is non-null and in the listener's
                        // list, unless the setting value is below 2, the real status is -2 and
                        // pause-reserve-on-wifi is off. For example, with a setting of 1, status
                        // -2 and the pause flag false the record is skipped; with the pause flag
                        // true it is resumed.
                        if (!(info.getMimeType() == null || !list.contains(info.getMimeType()) || (DownloadSettings.getSettingsById(info.getId()).getInt(decrypt_string.decrypt(new int[]{62764, 73, 66, 77, 78, 64, 73, 115, 66, 67, 88, 69, 74, 69, 79, 77, 88, 69, 67, 66, 115, 89, 69})) < 2 && realStatus == -2 && !info.isPauseReserveOnWifi()))) {
                            // The reserve-wifi flag is cleared before the record is handed off for
                            // resuming.
                            info.setDownloadFromReserveWifi(false);
                            toResume.add(info);
                        }
                    }
                }
            }
        }
        if (downloadStatusListener != null && toResume != null && !toResume.isEmpty()) {
            // All matching records go to the listener in one batch with mode 1.
            downloadStatusListener.handleDownloads(toResume, 1);
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        // Reads use only the memory cache, with no fallback to the delegate, so before restore
        // finishes they return only what was already cached.
        return this.infoCache.getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        return this.infoCache.getDownloadInfoList(url);
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return this.infoCache.getFailedDownloadInfos(mimeType);
    }

    @Override
    public List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType) {
        return this.infoCache.getSuccessfulDownloadInfos(mimeType);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return this.infoCache.getUnfinishedDownloadInfos(mimeType);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return this.infoCache.getAllDownloadInfo();
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        return this.infoCache.getDownloadInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByKey(String key) {
        return this.infoCache.getDownloadInfosByKey(key);
    }

    @Override
    public List<DownloadChunk> getChunks(int downloadId) {
        return this.infoCache.getChunks(downloadId);
    }

    @Override
    public void removeAllChunks(int downloadId) {
        // The memory cache is updated first, then the persistent store.
        this.infoCache.removeAllChunks(downloadId);
        if (IoUtils.useRemoteHandler()) {
            // getHandler(true) may return null; the delegate then takes the write instead, so each
            // change is persisted on exactly one of the two.
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.removeAllChunks(downloadId);
            } else {
                this.delegate.removeAllChunks(downloadId);
            }
        } else {
            this.delegate.removeAllChunks(downloadId);
        }
    }

    @Override
    public void addChunk(DownloadChunk chunk) {
        // Only this chunk write holds the cache lock; the other cache updates here do not take it.
        synchronized (this.infoCache) {
            this.infoCache.addChunk(chunk);
        }
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.addChunk(chunk);
            } else {
                this.delegate.addChunk(chunk);
            }
        } else {
            this.delegate.addChunk(chunk);
        }
    }

    @Override
    public void persistChunk(DownloadChunk chunk) {
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.addChunk(chunk);
            } else {
                this.delegate.addChunk(chunk);
            }
        } else {
            this.delegate.addChunk(chunk);
        }
    }

    @Override
    public void updateChunk(int downloadId, int chunkIndex, long currentOffset) {
        // Updates the in-memory offset, then persists the same offset.
        this.infoCache.updateChunk(downloadId, chunkIndex, currentOffset);
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.updateChunk(downloadId, chunkIndex, currentOffset);
            } else {
                this.delegate.updateChunk(downloadId, chunkIndex, currentOffset);
            }
        } else {
            this.delegate.updateChunk(downloadId, chunkIndex, currentOffset);
        }
    }

    @Override
    public void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.updateSubChunk(downloadId, chunkIndex, subIndex, currentOffset);
            } else {
                this.delegate.updateSubChunk(downloadId, chunkIndex, subIndex, currentOffset);
            }
        } else {
            this.delegate.updateSubChunk(downloadId, chunkIndex, subIndex, currentOffset);
        }
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount) {
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.updateSubChunkIndex(downloadId, chunkIndex, subIndex, subCount);
            } else {
                this.delegate.updateSubChunkIndex(downloadId, chunkIndex, subIndex, subCount);
            }
        } else {
            this.delegate.updateSubChunkIndex(downloadId, chunkIndex, subIndex, subCount);
        }
    }

    @Override
    public DownloadInfo updateChunkCount(int downloadId, int chunkCount) {
        // The changed count is synced with force, so it also reaches the remote handler.
        DownloadInfo downloadInfo = this.infoCache.updateChunkCount(downloadId, chunkCount);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        // A null record returns false without touching either store.
        if (downloadInfo == null) {
            return false;
        }
        // The return value comes from the cache only, while the forced sync runs regardless of the
        // result.
        boolean updated = this.infoCache.updateDownloadInfo(downloadInfo);
        syncInfoNow(downloadInfo);
        return updated;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        // The persistent removal runs first; a SQLiteException from it is printed and swallowed so
        // the memory removal still happens.
        try {
            if (IoUtils.useRemoteHandler()) {
                DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
                if (handler != null) {
                    handler.removeDownloadInfo(downloadId);
                } else {
                    this.delegate.removeDownloadInfo(downloadId);
                }
            } else {
                this.delegate.removeDownloadInfo(downloadId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // The result reflects only the memory cache's removal.
        return this.infoCache.removeDownloadInfo(downloadId);
    }

    @Override
    public boolean removeTaskData(int downloadId) {
        // Unlike removeDownloadInfo nothing is caught here, so an exception from the store skips
        // the cache removal below.
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.removeTaskData(downloadId);
            } else {
                this.delegate.removeTaskData(downloadId);
            }
        } else {
            this.delegate.removeTaskData(downloadId);
        }
        return this.infoCache.removeTaskData(downloadId);
    }

    @Override
    public void clearData() {
        try {
            // Memory is cleared first; a SQLiteException there is swallowed so the persistent
            // stores are still cleared.
            this.infoCache.clearData();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (IoUtils.useRemoteHandler()) {
            DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
            if (handler != null) {
                handler.clearData();
            } else {
                this.delegate.clearData();
            }
        } else {
            this.delegate.clearData();
        }
    }

    @Override
    public DownloadInfo onTaskConnected(int downloadId, long totalBytes, String eTag, String name) {
        // Connection details are synced with force.
        DownloadInfo downloadInfo = this.infoCache.onTaskConnected(downloadId, totalBytes, eTag, name);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskProgress(int downloadId, long curBytes) {
        DownloadInfo downloadInfo = this.infoCache.onTaskProgress(downloadId, curBytes);
        // Not forced: with a remote handler, progress stays only in memory, while without one
        // every progress update is written to the delegate.
        syncInfo(downloadInfo, false);
        return downloadInfo;
    }

    private void syncInfoNow(DownloadInfo downloadInfo) {
        syncInfo(downloadInfo, true);
    }

    // With a remote handler the info is only pushed when forced; otherwise it always goes to the delegate
    private void syncInfo(DownloadInfo downloadInfo, boolean z) {
        // Null results from the cache are dropped here, so callers of syncInfo need no null check.
        if (downloadInfo == null) {
            return;
        }
        if (IoUtils.useRemoteHandler()) {
            if (z) {
                DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
                if (handler != null) {
                    handler.updateDownloadInfo(downloadInfo);
                } else {
                    this.delegate.updateDownloadInfo(downloadInfo);
                }
            }
        } else {
            this.delegate.updateDownloadInfo(downloadInfo);
        }
    }

    @Override
    public DownloadInfo onTaskCompleted(int downloadId, long totalBytes) {
        DownloadInfo downloadInfo = this.infoCache.onTaskCompleted(downloadId, totalBytes);
        // Passing null makes syncChunks persist the record followed by the cache's current chunk
        // list. Error and cancel below use the same path.
        syncChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskRetry(int downloadId) {
        DownloadInfo downloadInfo = this.infoCache.onTaskRetry(downloadId);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskError(int downloadId, long curBytes) {
        DownloadInfo downloadInfo = this.infoCache.onTaskError(downloadId, curBytes);
        syncChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskCancel(int downloadId, long curBytes) {
        DownloadInfo downloadInfo = this.infoCache.onTaskCancel(downloadId, curBytes);
        syncChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskPause(int downloadId) {
        DownloadInfo downloadInfo = this.infoCache.onTaskPause(downloadId);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onTaskIntercept(int downloadId) {
        DownloadInfo downloadInfo = this.infoCache.onTaskIntercept(downloadId);
        syncInfoNow(downloadInfo);
        return downloadInfo;
    }

    /**
     * Memory only; the record is not persisted.
     */
    @Override
    public void cacheDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        this.infoCache.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void setChunks(int downloadId, List<DownloadChunk> chunks) {
        // A null or empty list is ignored entirely; when persisted, the chunks always go to the
        // delegate and never to the remote handler.
        if (chunks != null && chunks.size() != 0) {
            this.infoCache.setChunks(downloadId, chunks);
            if (IoUtils.shouldPersistChunks()) {
                this.delegate.syncChunks(downloadId, chunks);
            }
        }
    }

    @Override
    public void syncChunks(int downloadId, List<DownloadChunk> chunks) {
        try {
            // Forces the record's sync before the chunks; a null record is rejected by
            // updateDownloadInfo.
            updateDownloadInfo(this.infoCache.getDownloadInfo(downloadId));
            if (chunks == null) {
                // A null argument means using the cache's current chunk list.
                chunks = this.infoCache.getChunks(downloadId);
            }
            if (IoUtils.useRemoteHandler()) {
                DownloadStorageBackend handler = RemoteHandlerProvider.getHandler(true);
                if (handler != null) {
                    handler.syncChunks(downloadId, chunks);
                } else {
                    this.delegate.syncChunks(downloadId, chunks);
                }
            } else {
                this.delegate.syncChunks(downloadId, chunks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RangeProgress> getSegments(int downloadId) {
        List<RangeProgress> segments = this.infoCache.getSegments(downloadId);
        // Falls back to the delegate when the cache has nothing, but the fallback result is not
        // stored in the cache.
        if (segments == null || segments.size() == 0) {
            segments = this.delegate.getSegments(downloadId);
        }
        return segments;
    }

    @Override
    public Map<Long, RangeProgress> getSegmentMap(int downloadId) {
        Map<Long, RangeProgress> segmentMap = this.infoCache.getSegmentMap(downloadId);
        if (segmentMap == null || segmentMap.isEmpty()) {
            segmentMap = this.delegate.getSegmentMap(downloadId);
            // Unlike getSegments, the delegate's result is written back to the cache, so later
            // reads hit memory.
            this.infoCache.updateSegments(downloadId, segmentMap);
        }
        return segmentMap;
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, RangeProgress> segments) {
        this.infoCache.updateSegments(downloadId, segments);
        this.delegate.updateSegments(downloadId, segments);
        // Always returns false, whatever either store does.
        return false;
    }

    @Override
    public void removeSegments(int downloadId) {
        // Removes segments from memory, then from the persistent store.
        this.infoCache.removeSegments(downloadId);
        this.delegate.removeSegments(downloadId);
    }
}
