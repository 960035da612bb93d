/*
 * Turns the events of one download run into status changes on its DownloadInfo, records each step
 * in the download file cache, and passes each change on to listeners. The lifecycle calls (start,
 * restart, onFileInfo, progress, pause, cancel, failure, verification and completion) all end in
 * updateStatus. updateStatus rewrites the stored status and may report it for monitoring. It then
 * dispatches to event listeners, and finally either posts a message to the handler for main and
 * notification listeners or records the status in the task store. The info and listener arrays are
 * reloaded from the task before each status update, so listeners added later are reached. Progress
 * posts are throttled by byte and time thresholds that onFileInfo sets; before that call both
 * thresholds are zero.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadVerifyCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadPausedException;
import com.ss.android.socialbase.downloader.exception.InvalidBytesException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.utils.ListenerDispatcher;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTaskRunner {
    private static final String TAG = "ln";
    private final Handler handler;
    private final DownloadStorage downloadStorage;
    /**
     * Read once in the constructor from the per-download settings and false when the task has no
     * info; it selects between the two step orders in finishFromCache and finishWithPath.
     */
    private final boolean useCache;
    /**
     * Set by onFileInfo so that the first progress report after connecting also writes status 4
     * straight into the info before updateStatus runs.
     */
    private boolean progressPending = false;
    /**
     * Uptime in milliseconds of the last report that passed the byte-or-time test; it starts at 0
     * and the unconditional first pass does not set it.
     */
    private volatile long lastProgressTime = 0;
    /**
     * Bytes added since the last report that passed the throttle; cleared then, and on onError and
     * onFailure.
     */
    private final AtomicLong pendingBytes = new AtomicLong();
    /**
     * Lets the very first addProgressBytes call pass the throttle unconditionally, without
     * clearing pendingBytes.
     */
    private boolean hasPostedOnce = false;
    private DownloadTask downloadTask;
    private DownloadInfo downloadInfo;
    /**
     * Listener snapshots by type, replaced by refreshFromTask before every status update.
     */
    private SparseArray<IDownloadListener> mainListeners;
    private SparseArray<IDownloadListener> notificationListeners;
    private SparseArray<IDownloadListener> eventListeners;
    private DownloadDepend depend;
    private MonitorDepend monitorDepend;
    /**
     * Both stay 0 until onFileInfo sets them, so until then every progress call passes the
     * throttle.
     */
    private long minByteInterval;
    private int minProgressTimeInterval;
    /**
     * refreshFromTask runs first so that downloadInfo is loaded before anything else uses it;
     * useCache is read from the task's own info, and a null info leaves it false.
     */
    public DownloadTaskRunner(DownloadTask task, Handler handler) {
        downloadTask = task;
        refreshFromTask(); // ### Init listeners
        this.handler = handler;
        downloadStorage = DownloadEnvironment.getDownloadFileCache();
        DownloadInfo info = task.getDownloadInfo();
        if (info != null) {
            DownloadSettings downloadSettings = DownloadSettings.getSettingsById(info.getId());
            useCache = downloadSettings.isEnabled(decrypt_string.decrypt(new int[]{53984,134,137,152,191,147,148,129,146,148,191,151,137,148,136,191,134,137,140,133,191,133,152,137,147,148,191,149,144,132,129,148,133,191,133,146,146,143,146}));
        } else {
            useCache = false;
        }
    }

    /**
     * With a null task, the previously loaded info, listeners and depends stay in place.
     */
    private void refreshFromTask() {
        if (downloadTask != null) {
            downloadInfo = downloadTask.getDownloadInfo();
            mainListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
            notificationListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            eventListeners = downloadTask.getDownloadListeners(ListenerType.EVENT);
            depend = downloadTask.getDepend();
            monitorDepend = downloadTask.getMonitorDepend();
        }
    }

    public void start() {
        if (downloadInfo.canSkipStatusHandler()) return;
        // The status is set right away, but storage preparation and the status-1 notification run
        // later on the CPU executor, and only while the task still waits: the run may already have
        // started, failed or been paused, and a late status 1 would overwrite that status. With
        // no executor they never run.
        downloadInfo.setStatus(1);
        postStart();
    }

    private void postStart() {
        Executor executor = DownloadEnvironment.getCPUExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Locks the runner so that the status check, preparation and notification
                    // cannot interleave with restart.
                    synchronized (DownloadTaskRunner.this) {
                        if (downloadInfo.getStatus() != 1) return;
                        downloadStorage.onTaskPrepare(downloadInfo.getId());
                        changeStatus(1, null);
                    }
                }
            });
        }
    }

    public synchronized void restart() {
        // Synchronized with the preparation posted by start, which then sees the new status.
        // The skip flag is consumed here in place of a notification, so the next restart goes
        // through.
        if (downloadInfo.canSkipStatusHandler()) {
            downloadInfo.changeSkipStatus();
            return;
        }
        // The info is cached before any status change. On a first download, status 6 is dispatched
        // first, and updateStatus stores it as 2, so listeners see 6 and then 2 while the info
        // holds 2 both times.
        downloadStorage.cacheDownloadInfo(downloadInfo);
        if (downloadInfo.isFirstDownload()) {
            changeStatus(6, null);
        }
        changeStatus(2, null);
    }

    /**
     * A non-empty file name from the connection only fills an empty name, so a name already set
     * wins. Storage errors are printed and ignored, so status 3 is still dispatched.
     */
    public void onFileInfo(long totalBytes, String eTag, String fileName) {
        downloadInfo.setTotalBytes(totalBytes);
        downloadInfo.seteTag(eTag);
        if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(downloadInfo.getName())) {
            downloadInfo.setName(fileName);
        }
        try {
            downloadStorage.onTaskConnected(downloadInfo.getId(), totalBytes, eTag, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeStatus(3, null);
        // The byte threshold depends on the total, so both thresholds are computed only once the
        // total is known.
        minByteInterval = downloadInfo.getMinByteIntervalForPostToMainThread(totalBytes);
        minProgressTimeInterval = downloadInfo.getMinProgressTimeMsInterval();
        progressPending = true;
        DownloadRetryManager.getInstance().requestRetryCheck();
    }

    /**
     * Adds the delta both to the throttle counter and to the info's current bytes, then asks
     * shouldUpdateProgress whether to notify. The result is false once current equals total, and
     * otherwise the throttle decision.
     */
    public boolean addProgressBytes(long delta) {
        pendingBytes.addAndGet(delta);
        downloadInfo.increaseCurBytes(delta);
        final long now = SystemClock.uptimeMillis();
        boolean should = shouldUpdateProgress(now);
        return postProgress(now, should);
    }

    public void onIdle() {
        changeStatus(-4, null);
    }

    /**
     * Status -2 is written before storage is told, so the info holds it even when the SQLite call
     * fails; that failure is printed and swallowed before the status is dispatched.
     */
    public void pause() {
        downloadInfo.setStatus(-2);
        try {
            downloadStorage.onTaskPause(downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        changeStatus(-2, null);
    }

    /**
     * Like pause, but it passes the current byte count to storage and uses status -7.
     */
    public void cancel() {

        downloadInfo.setStatus(-7);
        try {
            downloadStorage.onTaskCancel(downloadInfo.getId(), downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        changeStatus(-7, null);
    }

    /**
     * Clears the first-download flag and the throttle counter, calls onTaskRetry, then reports
     * status 7 when the flag is true and 5 otherwise.
     */
    public void onError(BaseException ex, boolean pauseCanceledOnRetry) {
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0);
        onFailureStatus(ex, pauseCanceledOnRetry);
    }

    /**
     * Same reset as onError; it reports status 10 when withRetry is true and 9 otherwise.
     */
    public void onFailure(DownloadChunk chunk, BaseException error, boolean withRetry) {
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0);
        downloadStorage.onTaskRetry(downloadInfo.getId());
        final int status = withRetry ? 10 : 9;
        updateStatus(status, error, true);
    }

    /**
     * Failure path that ends at -1 or -2; unlike onError and onFailure, it leaves pendingBytes as
     * it is.
     */
    public void onException(BaseException exception) {
        downloadInfo.setFirstDownload(false);
        handleFailure(exception);
    }

    /**
     * Records the error in storage with the current bytes, maps offline network errors, and stores
     * the mapped error on the info. It then changes the status to -2 for a DownloadPausedException
     * and -1 otherwise. When the cause is not a SQLiteFullException, a failed storage write is
     * tried once more. Afterwards, the info goes to DownloadRetryManager only when a retry setting
     * read here is above its default of 0.
     */
    private void handleFailure(BaseException e) {
        Log.d(TAG, decrypt_string.decrypt(new int[]{42494,150,159,144,154,146,155,187,140,140,145,140,196,196}) + e + decrypt_string.decrypt(new int[]{28101,229,200,207}) + Log.getStackTraceString(new Throwable()));
        if (e != null && e.getCause() != null && e.getCause() instanceof SQLiteFullException) {
            try {
                downloadStorage.onTaskError(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (SQLiteException ignored) {
                ignored.printStackTrace();
            }
        } else {
            try {
                downloadStorage.onTaskError(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (SQLiteException sql) {
                try {
                    downloadStorage.onTaskError(downloadInfo.getId(), downloadInfo.getCurBytes());
                } catch (SQLiteException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        BaseException transformed = mapNetworkError(e);
        downloadInfo.setFailedException(transformed);
        int status = transformed instanceof DownloadPausedException ? -2 : -1;
        changeStatus(status, transformed);

        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int maxRetry = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{45677,31,8,25,31,20,50,30,14,5,8,9,24,1,8}), 0);
        if (maxRetry > 0) {
            DownloadRetryManager.getInstance().onDownloadFailed(downloadInfo);
        }
    }

    /**
     * With the feature setting at its default of 1, a network error while the device reports no
     * network becomes a new error keeping the message: code 1013 when isOnlyWifi is true, 1049
     * otherwise. A null context and every other case return the input unchanged.
     */
    private BaseException mapNetworkError(BaseException baseException) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        int feature = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{60024,28,23,15,22,20,23,25,28,39,30,25,17,20,29,28,39,27,16,29,27,19,39,22,29,12}), 1);
        if (feature == 1 && IoUtils.isNetworkError(baseException)) {
            Context context = DownloadEnvironment.getContext();
            if (context != null && !IoUtils.isNetworkAvailable(context)) {
                int code = downloadInfo.isOnlyWifi() ? 1013 : 1049;
                return new BaseException(code, baseException.getErrorMessage());
            }
        }
        return baseException;
    }

    /**
     * Checks byte counts in order, each failure going to onException with the byte-invalid retry
     * state appended. First, a current/total mismatch gives 1027 unless data verification is
     * ignored. Next, no bytes at all gives 1026. Then a non-positive total gives 1044 unless
     * verification is ignored. Example: current 500 and total 1000 gives 1027; current 0 and total
     * 0 pass the first check but fail the second, giving 1026. Only when all checks pass is the
     * file validated, with the callback leading to handleComplete or onException.
     */
    public void verifyFile() {
        downloadInfo.setFirstDownload(false);
        if (!downloadInfo.isIgnoreDataVerify() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
            Logger.debug(TAG, downloadInfo.getErrorBytesLog());
            final int retryStatus = downloadInfo.getByteInvalidRetryStatus();
            onException(new InvalidBytesException(1027, decrypt_string.decrypt(new int[]{22583,84,66,69,69,82,89,67,23,85,78,67,82,68,23,94,68,23,89,88,67,23,82,70,66,86,91,68,23,67,88,23,67,88,67,86,91,23,85,78,67,82,68,27,23,85,78,67,82,68,23,84,95,86,89,80,82,83,23,64,94,67,95,23,71,69,88,84,82,68,68,23,13,23}) + retryStatus));
        } else if (downloadInfo.getCurBytes() <= 0) {
            Logger.debug(TAG, downloadInfo.getErrorBytesLog());
            final int retryStatus = downloadInfo.getByteInvalidRetryStatus();
            onException(new InvalidBytesException(1026, decrypt_string.decrypt(new int[]{57603,96,118,113,65,122,119,102,112,35,106,112,35,51,47,35,97,122,119,102,112,35,96,107,98,109,100,102,103,35,116,106,119,107,35,115,113,108,96,102,112,112,35,57,35}) + retryStatus));
        } else if (!downloadInfo.isIgnoreDataVerify() && downloadInfo.getTotalBytes() <= 0) {
            Logger.debug(TAG, downloadInfo.getErrorBytesLog());
            final int retryStatus = downloadInfo.getByteInvalidRetryStatus();
            onException(new InvalidBytesException(1044, decrypt_string.decrypt(new int[]{54638,58,1,26,15,2,44,23,26,11,29,78,7,29,78,94,66,78,12,23,26,11,29,78,13,6,15,0,9,11,10,78,25,7,26,6,78,30,28,1,13,11,29,29,78,84,78}) + retryStatus));
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{50503}) + downloadInfo.getName() + decrypt_string.decrypt(new int[]{58153,9,70,71,106,70,68,89,69,76,93,76,77,9,90,93,72,91,93,9,90,72,95,76,9,79,64,69,76,9,72,90,9,93,72,91,78,76,93,9,71,72,68,76}));
            // Prefer the task's current monitor depend over the cached one
            MonitorDepend monitor = downloadTask != null ? downloadTask.getMonitorDepend() : monitorDepend;
            IoUtils.validateDownloadedFile(downloadInfo, monitor, new IDownloadVerifyCallback() {
                @Override
                public void onSuccess() {
                    handleComplete();
                }

                @Override
                public void onFailed(BaseException e) {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{43516,143,157,138,153,186,149,144,153,189,143,168,157,142,155,153,136,178,157,145,153,220,147,146,186,157,149,144,153,152,220,198,220}) + (e != null ? e.getErrorMessage() : decrypt_string.decrypt(new int[]{713})));
                    onException(e);
                }
            });
        }
    }

    /**
     * Completion handlers run first; a BaseException from them goes to onException and returns
     * before status -3 is set. Only after they finish is -3 dispatched and storage updated:
     * completion is recorded, chunk records are dropped and the info is saved. Any other throwable
     * in these steps becomes error 1008 through onException.
     */
    private void handleComplete() {
        try {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{54157,254,236,251,232,203,228,225,232,204,254,217,236,255,234,232,249,195,236,224,232,173,226,227,222,248,238,238,232,254,254}));
            try {
                runCompleteHandlers();
            } catch (BaseException e) {
                onException(e);
                return;
            }
            downloadInfo.setFirstSuccess(false);
            downloadInfo.setSuccessByCache(false);
            changeStatus(-3, null);
            downloadStorage.onTaskCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.removeAllChunks(downloadInfo.getId());
            downloadStorage.updateDownloadInfo(downloadInfo);
        } catch (Throwable err) {
            onException(new BaseException(1008, IoUtils.buildErrorMessage(err, decrypt_string.decrypt(new int[]{7427,108,109,64,108,110,115,111,102,119,102,103}))));
        }
    }

    /**
     * Completes a download served from cache. Handler exceptions propagate to the caller instead
     * of going through onException, and in that case nothing is marked complete.
     */
    public void finishFromCache() throws BaseException {
        if (useCache) {
            runCompleteHandlers();
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{58492,19,18,63,19,17,12,16,25,8,25,58,19,14,58,21,16,25,57,4,21,15,8}));
            downloadInfo.setSuccessByCache(true);
            changeStatus(-3, null);
            downloadStorage.onTaskCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.removeAllChunks(downloadInfo.getId());
            downloadStorage.updateDownloadInfo(downloadInfo);
            downloadStorage.updateDownloadInfo(downloadInfo);
        } else {
            runCompleteHandlers();
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{58492,19,18,63,19,17,12,16,25,8,25,58,19,14,58,21,16,25,57,4,21,15,8}));
            downloadInfo.setSuccessByCache(true);
            changeStatus(-3, null);
            downloadStorage.onTaskCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.removeAllChunks(downloadInfo.getId());
            downloadStorage.updateDownloadInfo(downloadInfo);
        }
    }

    /**
     * Moves the file to newPath and finishes with status -3, without onTaskCompleted or chunk
     * cleanup. With useCache, the move and handlers run before the info is saved, so the save
     * includes their changes; otherwise the info is saved first and the handlers run after the
     * move.
     */
    public void finishWithPath(String newPath) throws BaseException {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{54146,237,236,193,237,239,242,238,231,246,231,196,237,240,196,235,238,231,199,250,235,241,246,162,231,250,235,241,246,214,227,240,229,231,246,196,235,238,231,204,227,239,231,162,235,241,162}) + newPath + decrypt_string.decrypt(new int[]{48509,93,31,8,9,93,30,8,15,51,28,16,24,93,20,14,93}) + downloadInfo.getName());
        if (useCache) {
            IoUtils.moveToPath(downloadInfo, newPath);
            runCompleteHandlers();
            downloadInfo.setSuccessByCache(true);
            changeStatus(-3, null);
            downloadStorage.updateDownloadInfo(downloadInfo);
        } else {
            downloadStorage.updateDownloadInfo(downloadInfo);
            IoUtils.moveToPath(downloadInfo, newPath);
            downloadInfo.setSuccessByCache(true);
            runCompleteHandlers();
            changeStatus(-3, null);
        }
    }

    /**
     * With no handlers it returns at once, so status 11 is never dispatched. Otherwise it
     * dispatches 11 and saves the info, then runs each handler that accepts the info, saving after
     * each one. The first failure stops the loop: a BaseException passes through unchanged and
     * anything else is wrapped as 1071.
     */
    private void runCompleteHandlers() throws BaseException {
        final List<IDownloadCompleteHandler> handlers = downloadTask.getDownloadCompleteHandlers();
        if (handlers.isEmpty()) return;
        DownloadInfo info = downloadInfo;
        changeStatus(11, null);
        downloadStorage.updateDownloadInfo(info);
        for (IDownloadCompleteHandler h : handlers) {
            try {
                if (h.needHandle(info)) {
                    h.handle(info);
                    downloadStorage.updateDownloadInfo(info);
                }
            } catch (BaseException be) {
                throw be;
            } catch (Throwable e) {
                throw new BaseException(1071, e);
            }
        }
    }

    /**
     * When current equals total, only the byte count is persisted and false is returned, with no
     * status 4, so completion is left to verification. Otherwise status 4 goes through
     * updateStatus on every call. The main-thread post happens only when force is true and the
     * info asks for progress posts; in all other cases the status goes to the task store.
     */
    private boolean postProgress(long now, boolean force) {
        final long cur = downloadInfo.getCurBytes();
        final long total = downloadInfo.getTotalBytes();
        if (cur == total) {
            try {
                downloadStorage.onTaskProgress(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return false;
        }
        if (progressPending) {
            progressPending = false;
            downloadInfo.setStatus(4);
        }
        updateStatus(4, null, downloadInfo.isNeedPostProgress() && force);
        return force;
    }

    /**
     * Passes when enough bytes or enough time have built up, then resets both. Example with
     * minByteInterval 1000 and an interval of 500 ms after a pass at uptime 10000: 400 bytes at
     * 10100 gives pending 400 and a 100 ms gap, so it fails. Another 700 bytes at 10200 gives
     * 1100, so it passes, sets the time to 10200 and clears pending. Since the first pass leaves
     * lastProgressTime at 0, the second call passes whenever uptime is at least the interval.
     */
    private boolean shouldUpdateProgress(long now) {
        if (!hasPostedOnce) {
            hasPostedOnce = true;
            return true;
        }
        final long delta = now - lastProgressTime;
        boolean b = pendingBytes.get() >= minByteInterval || delta >= minProgressTimeInterval;
        if (b) {
            lastProgressTime = now;
            pendingBytes.set(0);
        }
        return b;
    }

    private void onFailureStatus(BaseException exception, boolean final2PausedOrSuccess) {
        downloadStorage.onTaskRetry(downloadInfo.getId());
        changeStatus(final2PausedOrSuccess ? 7 : 5, exception);
    }

    /**
     * Every change made through here is eligible for the main-handler post.
     */
    private void changeStatus(int status, BaseException error) {
        updateStatus(status, error, true);
    }

    /** Mark async handling (status 8) */
    public void onAsyncHandle() {
        // Sets status 8 directly without dispatching to any listener; only the task store hears of
        // it, and only when an id generator exists.
        downloadInfo.setStatus(8);
        downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.WAITING);
        DownloadTaskManager mgr = DownloadEnvironment.getIdGenerator();
        if (mgr != null) mgr.updateTaskStore(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), 8);
    }

    /**
     * Status 6 is dispatched as 6 but stored as 2, and -6 is dispatched as -6 but stored as -3.
     * Status -4 reaches event listeners but never the handler or task store.
     */
    private void updateStatus(int newStatus, BaseException error, boolean forceSync) {
        // The old status must be read before it is overwritten below; the progress guard depends
        // on it.
        int oldStatus = downloadInfo.getStatus();
        // Once the info holds -3, late progress is dropped entirely, so not even event listeners
        // see it.
        if (oldStatus == -3 && newStatus == 4) return; // Avoid wrong progress
        refreshFromTask();
        // Download-time bookkeeping applies only to statuses other than 4 that DownloadStatus
        // marks for real-time upload.
        if (newStatus != 4 && DownloadStatus.isRealTimeUploadStatus(newStatus)) {
            downloadInfo.updateRealDownloadTime(false);
            if (DownloadStatus.isTimeUploadStatus(newStatus)) {
                downloadInfo.updateDownloadTime();
            }
        }
        if (!downloadInfo.isAddListenerToSameTask()) {
            MonitorUtils.monitorStatus(downloadTask, error, newStatus);
        }
        if (newStatus == 6) {
            downloadInfo.setStatus(2);
        } else if (newStatus == -6) {
            downloadInfo.setStatus(-3);
        } else {
            downloadInfo.setStatus(newStatus);
        }
        // Reaching -3 or -1 closes out the retry-delay, async and byte-invalid sub-states so they
        // do not carry into a new run.
        if (downloadInfo.getStatus() == -3 || downloadInfo.getStatus() == -1) {
            if (downloadInfo.getRetryDelayStatus() == RetryDelayStatus.RUNNING) {
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.DONE);
            }
            if (downloadInfo.getAsyncHandleStatus() == AsyncHandleStatus.HANDLING) {
                downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.HANDLED);
            }
            if (downloadInfo.getByteInvalidRetryStatus() == ByteInvalidRetryStatus.RETRYING) {
                downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.RETRY_DONE);
            }
        }
        // Event listeners receive every status that gets past the progress guard, including -4,
        // before the main-thread decision is made.
        ListenerDispatcher.dispatch(newStatus, eventListeners, true, downloadInfo, error);
        if (newStatus == -4) return; // Skip UI post

        // A main post needs forceSync and a handler, plus either main listeners or notification
        // listeners that are allowed to act (notification shown or auto-install without one).
        final boolean needMainPost = forceSync && handler != null &&
                (
                        (mainListeners != null && mainListeners.size() > 0) ||
                                (notificationListeners != null && notificationListeners.size() > 0 &&
                                        (downloadInfo.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification()))
                );
        if (needMainPost) {
            // The message carries the new status as its what, the download id and the task hash
            // code as arguments, and the error as its object.
            handler.obtainMessage(newStatus, downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), error).sendToTarget();
        } else {
            // Without a main post, the status is only recorded in the task store, and only when an
            // id generator is available.
            DownloadTaskManager idGen = DownloadEnvironment.getIdGenerator();
            if (idGen != null) {
                idGen.updateTaskStore(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), newStatus);
            }
        }
    }
}
