/*
 * Tracks download tasks by id in several state tables and moves each task between them as it
 * starts, pauses, fails, waits for a delayed retry or async handling, or is canceled. Callers
 * start work through enqueueTask, which either starts a task at once or routes it through a deque;
 * the deque's head is started, and when it ends the next head is started. startDownloadTask
 * removes the task from the other tables, records it as downloading and passes it to the subclass
 * through storeTask. Status changes arrive as messages on the main-thread handler: handleMsg
 * notifies listeners and then calls updateTaskStore to move the task and advance the queue. Most
 * public methods lock on this instance, and subclasses supply the active-state check, runnable
 * lookup, cache removal and storage hooks.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadFileStatusHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.executor.DownloadRunnable;
import com.ss.android.socialbase.downloader.executor.MessageHandler;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.utils.KeyedLruCache;
import com.ss.android.socialbase.downloader.utils.ListenerDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 对下载任务进行管理
 *
 */
public abstract class DownloadTaskManager implements MessageHandler.Callback {

    /**
     * DownloadTask在下载中，以downloadId为key
     */
    private final SparseArray<DownloadTask> downloadingTasks;

    /**
     * 下载暂停在DownloadTask
     */
    private final SparseArray<DownloadTask> pausedTasks;

    /**
     * 下载失败的DownloadTask
     */
    private final SparseArray<DownloadTask> failedTasks;

    /**
     * Filled by updateTaskStore on status 7 and read by startRetryDelayTask and
     * restartPendingTask; startDownloadTask removes the entry when the task starts again.
     */
    private final SparseArray<DownloadTask> retryDelayTasks; // 放在延时重试的队列的任务

    /**
     * Filled by updateTaskStore on status 8; unlike the other moves, the task also stays in
     * downloadingTasks.
     */
    private final SparseArray<DownloadTask> asyncHandleTasks; // 放在异步处理队列的任务

    /**
     * 相同的下载的task
     */
    private final SparseArray<SparseArray<DownloadTask>> sameTaskTable;

    /**
     * 在pending中的task
     */
    private final KeyedLruCache<Integer, DownloadTask> pendingTasks;

    /**
     * 开启任务的时间
     */
    private final SparseArray<Long> startUptimes;

    /**
     * 需要入队的下载队列，该队列是线程安全的LinkedBlockingDeque
     */
    private final LinkedBlockingDeque<DownloadTask> enqueueQueue;

    /**
     * 主线程Handler，进行一些主线程回调处理
     */
    protected final MessageHandler mainHandler;

    /**
     * Persistent info store, taken from DownloadEnvironment once in the constructor; most lookups
     * try it before the in-memory tables.
     */
    private final DownloadStorage infoStore;


    /**
     * All tables start empty. The handler is bound to the main looper with this object as its
     * callback, so handleMsg and every runnable posted through mainHandler run on the main thread.
     */
    protected DownloadTaskManager() {
        downloadingTasks = new SparseArray<>();
        pausedTasks = new SparseArray<>();
        failedTasks = new SparseArray<>();
        retryDelayTasks = new SparseArray<>();
        asyncHandleTasks = new SparseArray<>();
        sameTaskTable = new SparseArray<>();
        pendingTasks = new KeyedLruCache<>();
        startUptimes = new SparseArray<>();
        enqueueQueue = new LinkedBlockingDeque<>();
        mainHandler = new MessageHandler(Looper.getMainLooper(), this);
        infoStore = DownloadEnvironment.getDownloadFileCache();
    }

    /**
     * Indexes the task under its download id and a second key from getHashCodeForSameTask, so
     * handleMsg can find the exact task object when several tasks share one download id. A zero
     * key means the task is not indexed at all; a later task with the same id and key replaces the
     * earlier one in the inner table.
     */
    private void registerSameTask(DownloadTask downloadTask) {
        int sameTaskId = downloadTask.getHashCodeForSameTask();
        // The key is computed only when none is set and auto-setting is allowed, and the computed
        // value can still be zero.
        if (sameTaskId == 0 && downloadTask.isAutoSetHashCodeForSameTask()) {
            sameTaskId = downloadTask.autoCalAndGetHashCodeForSameTask();
        }

        if (sameTaskId == 0) return;

        // The inner table is created lazily, once per download id.
        SparseArray<DownloadTask> innerTable = sameTaskTable.get(downloadTask.getDownloadId());
        if (innerTable == null) {
            innerTable = new SparseArray<>();
            sameTaskTable.put(downloadTask.getDownloadId(), innerTable);
        }
        final String logTag = decrypt_string.decrypt(new int[]{62626, 214, 208, 219, 225, 195, 193, 202, 199, 241, 195, 207, 199, 246, 195, 209, 201, 245, 203, 214, 202, 238, 203, 209, 214, 199, 204, 199, 208, 234, 195, 209, 202, 225, 205, 198, 199, 130, 203, 198, 152}) + downloadTask.getDownloadId() + decrypt_string.decrypt(new int[]{46362, 58, 118, 115, 105, 110, 127, 116, 127, 104, 58, 114, 123, 105, 89, 117, 126, 127, 32}) + sameTaskId;
        Logger.debug(decrypt_string.decrypt(new int[]{27348, 149, 182, 167, 144, 187, 163, 186, 184, 187, 181, 176, 145, 186, 179, 189, 186, 177}), logTag);
        innerTable.put(sameTaskId, downloadTask);
    }

    /**
     * Moves a task into the downloading table after checks that can stop it early: a null task or
     * info, an invalid entity, or the offline case guarded by a per-id setting.
     * needRestartIfRunning only controls whether the retry-delay state is reset first. If the id
     * is already downloading, the new task's listeners are merged into the running task instead of
     * starting a second copy.
     */
    private void startDownloadTask(DownloadTask downloadTask, boolean needRestartIfRunning) {
        if (downloadTask == null) {
            return;
        }

        DownloadInfo info = downloadTask.getDownloadInfo();
        if (info == null) {
            return;
        }
        // An info with an invalid entity is reported to the monitor with code 1003 and is never
        // started.
        if (info.isEntityInvalid()) {
            MonitorUtils.sendMonitorDepend(downloadTask.getMonitorDepend(), info, new BaseException(1003, decrypt_string.decrypt(new int[]{50331, 255, 244, 236, 245, 247, 244, 250, 255, 210, 245, 253, 244, 187, 242, 232, 187, 210, 245, 237, 250, 247, 242, 255, 183, 187, 238, 233, 247, 187, 242, 232, 187}) + info.getUrl() + decrypt_string.decrypt(new int[]{46869, 53, 123, 116, 120, 112, 53, 124, 102, 53}) + info.getName() + decrypt_string.decrypt(new int[]{509, 221, 142, 156, 139, 152, 173, 156, 137, 149, 221, 148, 142, 221}) + info.getSavePath()), info.getStatus());
            return;
        }
        DownloadSettings downloadConfig = DownloadSettings.getSettingsById(info.getId());
        // When this per-id integer setting is 1, no network is available and the info is not a
        // first download, the task fails at once through a runner's onException with code 1049 and
        // is not registered.
        if (downloadConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{30034, 60, 61, 13, 60, 55, 38, 13, 61, 34, 38}), 0) == 1 && !IoUtils.isNetworkAvailable(DownloadEnvironment.getContext()) && !info.isFirstDownload()) {
            new DownloadTaskRunner(downloadTask, mainHandler).onException(new BaseException(1049, decrypt_string.decrypt(new int[]{54167, 249, 242, 227, 224, 248, 229, 252, 200, 249, 248, 227, 200, 246, 225, 246, 254, 251, 246, 245, 251, 242})));
            return;
        }

        int downloadId = info.getId();
        // Passing true turns a status 7 or pending retry-delay state into status 5 before the
        // start; startRetryDelayTask passes false so its delay state is kept.
        if (needRestartIfRunning) {
            resetRetryDelayStatus(info);
        }
        // A task moving to downloading must leave every other state table, so that
        // restartPendingTask, the notification getters and findTaskById do not later return a
        // stale entry.
        if (failedTasks.get(downloadId) != null) {
            failedTasks.remove(downloadId);
        }
        if (pausedTasks.get(downloadId) != null) {
            pausedTasks.remove(downloadId);
        }
        if (retryDelayTasks.get(downloadId) != null) {
            retryDelayTasks.remove(downloadId);
        }
        if (asyncHandleTasks.get(downloadId) != null) {
            asyncHandleTasks.remove(downloadId);
        }

        final String logTag = decrypt_string.decrypt(new int[]{58711, 22, 53, 36, 19, 56, 32, 57, 59, 56, 54, 51, 18, 57, 48, 62, 57, 50});
        // If the subclass reports the id as active and the info cannot restart as an async task,
        // the new task's listeners are attached to the running one and the duplicate start is
        // reported to the monitor instead.
        if (isTaskActive(downloadId) && !info.canReStartAsyncTask()) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{2659, 2, 13, 12, 23, 11, 6, 17, 67, 23, 2, 16, 8, 67, 20, 10, 23, 11, 67, 16, 2, 14, 6, 67, 10, 7, 67, 10, 16, 67, 7, 12, 20, 13, 15, 12, 2, 7, 10, 13, 4, 67, 20, 11, 6, 13, 67, 23, 17, 26, 39, 12, 20, 13, 15, 12, 2, 7}));
            downloadTask.addListenerToDownloadingSameTask();
            MonitorUtils.sendMonitorDepend(downloadTask.getMonitorDepend(), info, new BaseException(1003, decrypt_string.decrypt(new int[]{65511, 131, 136, 144, 137, 139, 136, 134, 131, 174, 137, 129, 136, 199, 142, 148, 199, 142, 148, 163, 136, 144, 137, 139, 136, 134, 131, 142, 137, 128, 199, 134, 137, 131, 199, 134, 131, 131, 171, 142, 148, 147, 130, 137, 130, 149, 179, 136, 180, 134, 138, 130, 179, 134, 148, 140, 199, 142, 148, 199, 129, 134, 139, 148, 130})), info.getStatus());
            return;
        }
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{52676, 170, 171, 228, 160, 171, 179, 170, 168, 171, 165, 160, 173, 170, 163, 228, 176, 165, 183, 175, 228, 254}) + downloadId);
        // An info that can restart an async task passes the active check above and is marked
        // RESTART here.
        if (info.canReStartAsyncTask()) {
            info.setAsyncHandleStatus(AsyncHandleStatus.RESTART);
        }

        // With this feature flag on, listeners that addDownloadListenerNotifyIfDone parked on a
        // pending placeholder task are copied onto the real task, and the placeholder is removed
        // from the cache.
        if (FeatureSwitch.isEnabled(32768)) {
            DownloadTask pendingTask = pendingTasks.remove(downloadId);
            if (pendingTask != null) {
                downloadTask.copyListenerFromPendingTask(pendingTask);
            }
        }
        // The uptime is taken before the checks below but stored only if the task is registered.
        long startUptime = SystemClock.uptimeMillis();
        boolean hasSameTaskRunning;
        int runningStatus = 0;
        // An existing entry blocks the start only if its own info reports a downloading status. A
        // stored task with a null info, or with a status that is not downloading, is overwritten
        // by the put below.
        DownloadTask runningTask = downloadingTasks.get(downloadId);
        if (runningTask != null) {
            DownloadInfo runningInfo = runningTask.getDownloadInfo();
            if (runningInfo != null) {
                runningStatus = runningInfo.getStatus();
                hasSameTaskRunning = DownloadStatus.isDownloading(runningStatus);
            } else {
                hasSameTaskRunning = false;
            }
        } else {
            hasSameTaskRunning = false;
        }

        Logger.debug(logTag, decrypt_string.decrypt(new int[]{28966, 69, 71, 72, 6, 71, 66, 66, 6, 74, 79, 85, 82, 67, 72, 67, 84, 6}) + hasSameTaskRunning + decrypt_string.decrypt(new int[]{4260, 132, 136, 132, 203, 200, 192, 240, 197, 215, 207, 247, 208, 197, 208, 209, 215, 132, 205, 215, 132, 158}) + runningStatus);
        // A same-id task is still downloading: its listener set grows, and no table entry, start
        // time or storeTask call is made.
        if (hasSameTaskRunning) {
            downloadTask.addListenerToDownloadingSameTask();
            return;
        }
        // Order matters: index by same-task key, record as downloading with the start time, then
        // hand to the subclass through storeTask, which sees the table already updated.
        registerSameTask(downloadTask);
        downloadingTasks.put(downloadId, downloadTask);
        startUptimes.put(downloadId, startUptime);
        storeTask(downloadId, downloadTask);
    }

    /**
     * Clears the reserve-Wi-Fi flag, then starts the task directly when its enqueue type is
     * ENQUEUE_NONE, or routes it through the queue otherwise. A null task or info is ignored. The
     * method is reentered from restartTask, restartPendingTask and the resume methods, which
     * already hold the same lock.
     */
    public synchronized void enqueueTask(final DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }

        final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        // resumeReserveWifiTasks sets this flag back to true after the call returns, so for that
        // path the flag ends true.
        downloadInfo.setDownloadFromReserveWifi(false);
        if (downloadInfo.getEnqueueType() == EnqueueType.ENQUEUE_NONE) {
            startDownloadTask(downloadTask, true);
        } else {
            enqueueTaskInQueue(downloadTask);
        }
    }

    /**
     * 任务按照类型加入队列
     */
    private void enqueueTaskInQueue(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }

        final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        try {
            // An empty queue means nothing is queued, so the task is started and only then put in
            // as the head; removeHeadAndStartNext pops it when its status ends it.
            if (enqueueQueue.isEmpty()) {
                startDownloadTask(downloadTask, true);
                enqueueQueue.put(downloadTask);
                return;
            }

            //加到尾部的任务
            if (downloadInfo.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                // Tail case: re-enqueuing the active head does nothing. Otherwise any earlier copy
                // of the same id is taken out, the task is appended, and a DownloadTaskRunner's
                // start is called right away rather than waiting for the head to finish.
                DownloadTask firstTask = enqueueQueue.getFirst();
                if (firstTask.getDownloadId() == downloadTask.getDownloadId() && isTaskActive(downloadTask.getDownloadId())) {
                    //第一个处于下载能中的任务如果调用了入队到尾部，不做处理
                    return;
                }
                // Only the first entry with a matching id is removed before the task is appended
                // again.
                Iterator<DownloadTask> iterator = enqueueQueue.iterator();
                while (iterator.hasNext()) {
                    DownloadTask task = iterator.next();
                    if (task != null && task.getDownloadId() == downloadTask.getDownloadId()) {
                        iterator.remove();
                        break;
                    }
                }
                enqueueQueue.put(downloadTask);
                new DownloadTaskRunner(downloadTask, mainHandler).start();
            } else { //加到头位置(前面)的任务
                // Head case: unless the head is this same active task, resumeTask runs on the
                // current head id, the new task is started, and it goes to the front only if its
                // id differs from the old head. Example: queue [A, B], C enqueued at the head:
                // resumeTask(A), start C, queue becomes [C, A, B].
                DownloadTask firstTask = enqueueQueue.getFirst();
                //如果入队到头部，并且id相同, 并且前一个任务在下载中,什么也不处理
                if (firstTask.getDownloadId() == downloadTask.getDownloadId() && isTaskActive(downloadTask.getDownloadId())) {
                    return;
                }
                resumeTask(firstTask.getDownloadId());

                startDownloadTask(downloadTask, true);

                //与队首不是同一个任务时才放到队首
                if (firstTask.getDownloadId() != downloadTask.getDownloadId()) {
                    enqueueQueue.putFirst(downloadTask);
                }

            }

        } catch (InterruptedException e) { //不会发生
        }

    }

    /**
     * The persistent store wins; only when it has no info for the id is the in-memory info of the
     * downloading task returned, and null when neither exists.
     */
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info == null) {
            DownloadTask downloadTask = downloadingTasks.get(downloadId);
            if (downloadTask != null) {
                info = downloadTask.getDownloadInfo();
            }
        }
        return info;
    }

    /**
     * Returns null for an empty url, the store's list when that is non-empty, and otherwise a new,
     * possibly empty, list built from downloading tasks whose url equals the argument exactly.
     */
    public synchronized List<DownloadInfo> getDownloadInfosByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<DownloadInfo> downloadInfo = infoStore.getDownloadInfoList(url);
        if (downloadInfo != null && !downloadInfo.isEmpty()) {
            return downloadInfo;
        }
        downloadInfo = new ArrayList<>();

        for (int i = 0, size = downloadingTasks.size(); i < size; i++) {
            DownloadTask downloadTask = downloadingTasks.valueAt(i);
            if (downloadTask != null && downloadTask.getDownloadInfo() != null && url.equals(downloadTask.getDownloadInfo().getUrl())) {
                downloadInfo.add(downloadTask.getDownloadInfo());
            }
        }
        return downloadInfo;
    }

    /**
     * Stops work for the id and returns whether it acted. An info with status 11 is left alone and
     * gives false. Otherwise the subclass cache entry is removed, then: no stored info but a
     * downloading task means a runner pause and true; status 1 with a downloading task, a runner
     * pause and true; a downloading status, the info set to -2 and true; anything else, false.
     */
    public boolean resumeTask(int downloadId) {
        synchronized (this) {
            Logger.debug(decrypt_string.decrypt(new int[]{12214, 247, 212, 197, 242, 217, 193, 216, 218, 217, 215, 210, 243, 216, 209, 223, 216, 211}), decrypt_string.decrypt(new int[]{21830, 54, 39, 51, 53, 35, 102, 47, 34, 123}) + downloadId);
            DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
            if (downloadInfo != null && downloadInfo.getStatus() == 11) {
                return false;
            }

            // A second lock on the downloadingTasks table is taken around the subclass hook while
            // the instance lock is already held.
            synchronized (downloadingTasks) {
                removeFromCache(downloadId);
            }

            if (downloadInfo == null) { //如果还没有下载，主动暂停没有downloadInfo，但是有task
                DownloadTask downloadTask = downloadingTasks.get(downloadId);
                if (downloadTask != null) {
                    DownloadTaskRunner runnable = new DownloadTaskRunner(downloadTask, mainHandler);
                    runnable.pause();
                    return true;
                }
                return false;
            }
            // The retry-delay state is cleared before the status checks, so a status 7 info is
            // tested below as status 5.
            resetRetryDelayStatus(downloadInfo);
            //等待下载的状态(status为1)
            if (downloadInfo.getStatus() == 1) {
                DownloadTask downloadTask = downloadingTasks.get(downloadId);
                if (downloadTask != null) {
                    DownloadTaskRunner runnable = new DownloadTaskRunner(downloadTask, mainHandler);
                    runnable.pause();
                    return true;
                }
            } else if (DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                // A downloading info is only marked -2 here; this method itself makes no call to
                // the running work.
                downloadInfo.setStatus(-2);
                return true;
            }
            return false;
        }
    }


    /**
     * Always returns true. The task is looked up in downloading, or, with flag 65536 on, in every
     * state table. Its MAIN listeners, and its NOTIFICATION listeners when the info allows
     * notifications, get onCanceled on the main thread. The stored info is marked -4 and
     * cancelDownload runs, with clearTempFile passed as isDeleteFile.
     */
    public boolean cancelTask(int downloadId, boolean clearTempFile) {
        synchronized (this) {
            DownloadTask downloadTask = downloadingTasks.get(downloadId);
            if (downloadTask == null && FeatureSwitch.isEnabled(65536)) {
                downloadTask = findTaskById(downloadId);
            }
            if (downloadTask != null) {
                DownloadSettings downloadConfig = DownloadSettings.getSettingsById(downloadId);
                // Unless this per-id boolean setting (default true) is true, the runner's onIdle
                // is called before the listeners are notified.
                if (!downloadConfig.getBooleanOrDefault(decrypt_string.decrypt(new int[]{50546, 20, 27, 10, 45, 29, 28, 45, 17, 19, 28, 17, 23, 30, 45, 17, 19, 30, 30, 45, 6, 5, 27, 17, 23}), true)) {
                    DownloadTaskRunner runnable = new DownloadTaskRunner(downloadTask, mainHandler);
                    runnable.onIdle();
                }
                final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                final SparseArray<IDownloadListener> cancelListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
                final SparseArray<IDownloadListener> notifyListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
                // The listener arrays are captured now but walked later on the main thread, each
                // under its own lock so additions or removals cannot change it mid-loop.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelListeners != null) {
                            synchronized (cancelListeners) {
                                for (int i = 0; i < cancelListeners.size(); i++) {
                                    int id = cancelListeners.keyAt(i);
                                    IDownloadListener listener = cancelListeners.get(id);
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                        if (downloadInfo != null && downloadInfo.canShowNotification() && notifyListeners != null) {
                            synchronized (notifyListeners) {
                                for (int i = 0; i < notifyListeners.size(); i++) {
                                    int id = notifyListeners.keyAt(i);
                                    IDownloadListener listener = notifyListeners.get(id);
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
            // With the flag on, any stored info is set to -4; with it off only an info in a
            // downloading status is, so a failed or paused info keeps its status.
            if (FeatureSwitch.isEnabled(65536)) {
                if (downloadInfo != null) {
                    downloadInfo.setStatus(-4);
                }
            } else if (downloadInfo != null && DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                downloadInfo.setStatus(-4);
            }
            cancelDownload(downloadId, clearTempFile);
            return true;
        }
    }

    /**
     * Always returns true, even when restartPendingTask finds nothing. A downloading task is
     * re-enqueued after its reserve-Wi-Fi flag is cleared; any other id falls through to the
     * failed and retry-delay tables.
     */
    public synchronized boolean restartTask(int downloadId) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);

        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            enqueueTask(downloadTask);
        } else {
            restartPendingTask(downloadId);
        }

        return true;
    }

    /**
     * Searches the failed table first, then the retry-delay table; paused and async-handle tasks
     * are not restarted here. True means a task was found and enqueued.
     */
    public synchronized boolean restartPendingTask(int downloadId) {
        DownloadTask downloadTask = failedTasks.get(downloadId);
        if (downloadTask == null) {
            downloadTask = retryDelayTasks.get(downloadId);
        }
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            enqueueTask(downloadTask);
            return true;
        }
        return false;
    }

    /**
     * Turns a status 7 info, or one with any non-NONE retry-delay state, into status 5 with NONE;
     * null or any other info is left unchanged. Throwables are printed rather than thrown, so
     * callers continue.
     */
    private void resetRetryDelayStatus(DownloadInfo downloadInfo) {
        try {
            if (downloadInfo != null && (downloadInfo.getStatus() == 7 || downloadInfo.getRetryDelayStatus() != RetryDelayStatus.NONE)) {
                downloadInfo.setStatus(5);
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.NONE);
                final String logTag = decrypt_string.decrypt(new int[]{27883, 170, 137, 152, 175, 132, 156, 133, 135, 132, 138, 143, 174, 133, 140, 130, 133, 142});
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{45246, 221, 223, 208, 221, 219, 210, 255, 210, 223, 204, 211}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a task in the downloading table receives the listener; for any other state the call
     * does nothing.
     */
    public synchronized void setNotificationEventListener(int downloadId, INotificationEventListener eventListener) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            downloadTask.setNotificationEventListener(eventListener);
        }
    }

    /**
     * Tables are searched in a fixed order (downloading, paused, failed, retry-delay,
     * async-handle) and the first hit's callback, which may itself be null, is returned. This
     * order differs from findTaskById, which checks failed before paused.
     */
    public synchronized INotificationClickCallback getNotificationClickCallback(int downloadId) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        downloadTask = pausedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        downloadTask = failedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        downloadTask = retryDelayTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        downloadTask = asyncHandleTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        return null;
    }

    /**
     * Uses the same table order as getNotificationClickCallback; null when no table holds the id.
     */
    public synchronized INotificationEventListener getNotificationEventListener(int downloadId) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        downloadTask = pausedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        downloadTask = failedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        downloadTask = retryDelayTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        downloadTask = asyncHandleTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        return null;
    }

    /**
     * Same table order again; the provider returned may be null even when a task is found.
     */
    public synchronized IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        downloadTask = pausedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        downloadTask = failedTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        downloadTask = retryDelayTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        downloadTask = asyncHandleTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        return null;
    }

    /**
     * Returns true whenever a retry-delay task with an info exists, whether or not
     * canStartRetryDelayTask lets it start. Otherwise a stored info that can start yields a fresh
     * task that is started, yet false is still returned. false is passed so the retry-delay state
     * is not reset on start.
     */
    public synchronized boolean startRetryDelayTask(int downloadId) {
        DownloadTask downloadTask = retryDelayTasks.get(downloadId);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canStartRetryDelayTask()) {
                    startDownloadTask(downloadTask, false);
                }
                return true;
            }
        }
        DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null && downloadInfo.canStartRetryDelayTask()) {
            // The new task is built from the stored info alone, so it carries none of the
            // listeners held by any earlier task.
            downloadTask = new DownloadTask(downloadInfo);
            startDownloadTask(downloadTask, false);
        }
        return false;
    }

    /**
     * Re-enqueues an async-handle task only if its info can restart. True means a task with an
     * info was found, not that it started; the entry stays until startDownloadTask removes it.
     */
    public synchronized boolean startAsyncHandleTask(int downloadId) {
        DownloadTask downloadTask = asyncHandleTasks.get(downloadId);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canReStartAsyncTask()) {
                    enqueueTask(downloadTask);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Re-enqueues failed tasks whose mime type is in the list. With flag 1048576 on, Wi-Fi-only
     * tasks need Wi-Fi; with it off networkAvailable stays true, so they resume regardless. Errors
     * are printed and end the loop.
     */
    public synchronized void resumeAutoResumeTasks(List<String> mimeTypes) {
        try {
            DownloadTask downloadTask;
            DownloadInfo info;

            boolean networkAvailable = true;
            if (FeatureSwitch.isEnabled(1048576)) {
                networkAvailable = IoUtils.isWifiConnected(DownloadEnvironment.getContext());
            }

            // A clone is iterated because enqueueTask can remove entries from failedTasks during
            // the loop; the live table is read per id so entries already gone are skipped.
            SparseArray<DownloadTask> failedSnapshot = failedTasks.clone();
            for (int i = 0; i < failedSnapshot.size(); i++) {
                int id = failedSnapshot.keyAt(i);
                downloadTask = failedTasks.get(id);
                if (downloadTask != null) {
                    info = downloadTask.getDownloadInfo();
                    // A null mime type never matches.
                    if (info != null && info.getMimeType() != null && mimeTypes.contains(info.getMimeType())) {
                        if (!info.isOnlyWifi() || networkAvailable) {
                            info.setAutoResumed(true);
                            info.setShowNotificationForNetworkResumed(true);
                            enqueueTask(downloadTask);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while Wi-Fi is connected. Downloading-table tasks with a listed mime type that are
     * paused with reserve-on-Wi-Fi are re-enqueued, flagged as reserve-Wi-Fi, and reported to the
     * reserve-Wi-Fi listener with the values 5 and 2.
     */
    public synchronized void resumeReserveWifiTasks(List<String> mimeTypes) {
        try {
            if (!IoUtils.isWifiConnected(DownloadEnvironment.getContext())) {
                return;
            }
            for (int i = 0; i < downloadingTasks.size(); i++) {
                int id = downloadingTasks.keyAt(i);
                DownloadTask downloadTask = downloadingTasks.get(id);
                if (downloadTask != null) {
                    DownloadInfo info = downloadTask.getDownloadInfo();
                    if (info != null && info.getMimeType() != null && mimeTypes.contains(info.getMimeType())) {
                        if (canResumeOnWifi(info)) {
                            info.setAutoResumed(true);
                            info.setShowNotificationForNetworkResumed(true);
                            enqueueTask(downloadTask);
                            // Set after enqueueTask, which clears this flag, so it ends true for
                            // these tasks.
                            info.setDownloadFromReserveWifi(true);

                            ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloadEnvironment.getContext()).getReserveWifiStatusListener();
                            if (reserveWifiStatusListener != null) {
                                reserveWifiStatusListener.onStatusChanged(info, 5, 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the info is in a pause status and asks to resume on Wi-Fi; null gives false.
     */
    private boolean canResumeOnWifi(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        if (downloadInfo.statusInPause() && downloadInfo.isPauseReserveOnWifi()) {
            return true;
        }
        return false;
    }

    /**
     * Calls resumeTask for every id the subclass lists, so each is paused or set to -2 as that
     * method decides; a null list does nothing. It holds no lock itself, and each resumeTask call
     * takes the lock.
     */
    public void resumeAll() {
        List<Integer> allIds = getAllTaskIds();
        if (allIds == null) {
            return;
        }
        for (Integer id : allIds) {
            resumeTask(id);
        }
    }

    /**
     * Clears the retry-delay state now, dismisses the notification on the main thread, and does
     * the rest on a CPU thread. There, SUB listeners get onCanceled directly only when the
     * subclass returns no runnable for the id; the download data is deleted in either case.
     */
    public void cancelDownload(final int downloadId, final boolean isDeleteFile) {
        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info != null) {
            resetRetryDelayStatus(info);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().dismissNotification(downloadId);
            }
        });
        DownloadEnvironment.runOnCPUThread(new Runnable() {
            @Override
            public void run() {
                DownloadRunnable runnable = getDownloadRunnable(downloadId);
                if (runnable == null) {
                    DownloadTask task = findTaskById(downloadId);
                    if (task != null) {
                        DownloadInfo downloadInfo = task.getDownloadInfo();
                        SparseArray<IDownloadListener> listeners = task.getDownloadListeners(ListenerType.SUB);
                        if (listeners != null) {
                            synchronized (listeners) {
                                // 通知所有的Listener任务已取消
                                for (int j = 0; j < listeners.size(); j++) {
                                    int listenerId = listeners.keyAt(j);
                                    IDownloadListener listener = listeners.get(listenerId);
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after any listener calls, whether or not a runnable was found.
                deleteDownloadData(downloadId, isDeleteFile);
            }
        }, false);
    }

    /**
     * Deletes either all download files or only the temp file, erases and removes the stored info,
     * clears the downloading entry and advances the queue through updateTaskStore, and drops the
     * failed, paused, pending and settings entries. Errors are printed, not thrown.
     */
    private void deleteDownloadData(int downloadId, boolean isDeleteFile) {
        synchronized (this) {
            Logger.debug(decrypt_string.decrypt(new int[]{36387, 98, 65, 80, 103, 76, 84, 77, 79, 76, 66, 71, 102, 77, 68, 74, 77, 70}), decrypt_string.decrypt(new int[]{4765, 254, 241, 248, 252, 239, 217, 242, 234, 243, 241, 242, 252, 249, 217, 252, 233, 252, 212, 243, 206, 232, 255, 201, 245, 239, 248, 252, 249, 167, 167, 244, 249, 160}) + downloadId + decrypt_string.decrypt(new int[]{54093, 109, 41, 40, 33, 40, 57, 40, 25, 44, 63, 42, 40, 57, 11, 36, 33, 40, 112}) + isDeleteFile);
            try {
                DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    if (isDeleteFile) {
                        IoUtils.deleteAllDownloadFiles(downloadInfo);
                    } else {
                        IoUtils.deleteFile(downloadInfo.getTempPath(), downloadInfo.getTempName());
                    }
                    downloadInfo.erase();
                }
                // A database error on removal is printed, and the table cleanup below still runs.
                try {
                    infoStore.removeDownloadInfo(downloadId);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }

                // Status -4 with key 0 removes the whole downloading and same-task entry for the
                // id, pops it if it heads the queue, and starts the task at the head.
                updateTaskStore(downloadId, 0, -4);

                if (failedTasks.get(downloadId) != null) {
                    failedTasks.remove(downloadId);
                }
                if (pausedTasks.get(downloadId) != null) {
                    pausedTasks.remove(downloadId);
                }

                // The pending placeholder is dropped as well, so listeners parked on it are not
                // copied onto a later start.
                pendingTasks.remove(downloadId);

                DownloadSettings.removeSettings(downloadId); // 删除对应的download配置项
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as cancelDownload, except that no listeners are called; the
     * CPU-thread step erases the data through eraseDownloadData.
     */
    public void removeDownload(final int downloadId, final boolean isDeleteFile) {
        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info != null) {
            resetRetryDelayStatus(info);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().dismissNotification(downloadId);
            }
        });
        DownloadEnvironment.runOnCPUThread(new Runnable() {
            @Override
            public void run() {
                getDownloadRunnable(downloadId);
                eraseDownloadData(downloadId, isDeleteFile);
            }
        }, false);
    }

    /**
     * Unlike deleteDownloadData, this removes task data and writes the erased info back to the
     * store instead of removing the info, and never calls updateTaskStore, so downloadingTasks and
     * the queue are left as they were.
     */
    private synchronized void eraseDownloadData(int downloadId, boolean isDeleteFile) {
        try {
            // 清除DownloadInfo，以及failed/pause/pending中的task
            DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                IoUtils.clearDownloadFiles(downloadInfo, isDeleteFile);
                downloadInfo.erase();
            }
            try {
                infoStore.removeTaskData(downloadId);
                infoStore.updateDownloadInfo(downloadInfo);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }
            pendingTasks.remove(downloadId);

            DownloadSettings.removeSettings(downloadId); // 删除对应的download配置项
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 重新下载，忽略推荐文件大小的判断
     */
    public synchronized void restartIgnoringRecommendSize(int downloadId) {
        // Only a task in the downloading table is affected; the flag is set on its info before
        // enqueueTask so the restart sees it.
        final DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setForceIgnoreRecommendSize(true);
                enqueueTask(downloadTask);
            }
        }
    }

    public synchronized boolean containsTask(int downloadId) {
        // Id 0 never counts; only the downloading and failed tables are checked, not paused,
        // retry-delay, async-handle or pending.
        return downloadId != 0 && (downloadingTasks.get(downloadId) != null || failedTasks.get(downloadId) != null);
    }

    public synchronized void removeDownloadListener(int downloadId, int listenerId, IDownloadListener listener,
                                                    ListenerType listenerType, boolean asyncHandleIfRunning) {
        // Falls back to the pending cache, so a listener parked on a placeholder can still be
        // removed.
        DownloadTask downloadTask = findTaskById(downloadId);
        if (downloadTask == null) {
            downloadTask = pendingTasks.get(downloadId);
        }
        if (downloadTask != null) {
            downloadTask.removeDownloadListener(listenerId, listener, listenerType, asyncHandleIfRunning);
        }
    }

    public synchronized void addDownloadListener(int downloadId, int listenerId, IDownloadListener listener,
                                                 ListenerType listenerType, boolean asyncHandleIfRunning) {
        // notifyIfDone is true, so a listener added to a task that is not active is told its
        // result at once.
        addDownloadListenerNotifyIfDone(downloadId, listenerId, listener, listenerType, asyncHandleIfRunning, true);
    }

    /**
     * Adds the listener to the task found in any state table. If notifyIfDone and the subclass
     * reports the id as not active, a MAIN listener, or a NOTIFICATION one when the info allows
     * notifications, is told on the main thread: onSuccessed for status -3, onFailed with code
     * 1000 for status -1, nothing for other statuses. With no task, flag 32768 decides whether a
     * pending placeholder holds the listener.
     */
    public synchronized void addDownloadListenerNotifyIfDone(final int downloadId, int listenerId, final IDownloadListener listener,
                                                             ListenerType listenerType, boolean asyncHandleIfRunning, boolean notifyIfDone) {
        DownloadTask downloadTask = findTaskById(downloadId);
        if (downloadTask != null) {
            downloadTask.addDownloadListener(listenerId, listener, listenerType, asyncHandleIfRunning);
            final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (notifyIfDone && downloadInfo != null && !isTaskActive(downloadId)) {
                if (listenerType == ListenerType.MAIN || listenerType == ListenerType.NOTIFICATION) {
                    boolean notificationOpt = true;
                    if (listenerType == ListenerType.NOTIFICATION) {
                        notificationOpt = downloadInfo.canShowNotification();
                    }
                    if (notificationOpt) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                } else {
                                    // The status is read when the runnable runs on the main
                                    // thread, not when it was posted.
                                    if (downloadInfo.getStatus() == -3) {
                                        listener.onSuccessed(downloadInfo);
                                    } else if (downloadInfo.getStatus() == -1) {
                                        listener.onFailed(downloadInfo, new BaseException(1000, decrypt_string.decrypt(new int[]{54843, 79, 73, 66, 27, 90, 95, 95, 27, 87, 82, 72, 79, 94, 85, 94, 73, 27, 93, 84, 73, 27, 93, 90, 82, 87, 94, 95, 27, 79, 90, 72, 80})));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // 没有对应的task时，将监听挂到pending中的task上
            if (FeatureSwitch.isEnabled(32768)) {
                DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
                // Only a stored info whose status is not -3 gets a placeholder; one placeholder
                // per id is reused for later listeners.
                if (downloadInfo != null && downloadInfo.getStatus() != -3) {
                    downloadTask = pendingTasks.get(downloadId);
                    if (downloadTask == null) {
                        downloadTask = new DownloadTask(downloadInfo);
                        pendingTasks.put(downloadId, downloadTask);
                    }
                    downloadTask.addDownloadListener(listenerId, listener, listenerType, asyncHandleIfRunning);
                }
            }
        }
    }

    /**
     * Lookup order is downloading, failed, paused, retry-delay, then async-handle; the first hit
     * wins, and null comes back when none holds the id. The pending cache is not searched.
     */
    private DownloadTask findTaskById(int downloadId) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask == null) {
            downloadTask = failedTasks.get(downloadId);
            if (downloadTask == null) {
                downloadTask = pausedTasks.get(downloadId);
                if (downloadTask == null) {
                    downloadTask = retryDelayTasks.get(downloadId);
                    if (downloadTask == null) {
                        downloadTask = asyncHandleTasks.get(downloadId);
                    }
                }
            }
        }
        return downloadTask;
    }

    /**
     * Returns null for an empty type. Ids listed by the subclass that have no info are skipped;
     * each getDownloadInfo call takes the lock separately.
     */
    public List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        List<DownloadInfo> infoList = new ArrayList<>();
        List<Integer> allIds = getAllTaskIds();
        for (int id : allIds) {
            final DownloadInfo info = getDownloadInfo(id);
            if (info != null && mimeType.equals(info.getMimeType())) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * MAIN listeners always get the event; NOTIFICATION listeners only when the task may show a
     * notification or the info auto-installs without one. The message's what value is passed to
     * ListenerDispatcher unchanged.
     */
    private void dispatchErrorToListeners(int what, BaseException baseException, DownloadTask downloadTask) {

        if (downloadTask == null) {
            return;
        }

        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();

        SparseArray<IDownloadListener> downloadListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
        SparseArray<IDownloadListener> notifyListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
        boolean notifyNow = downloadTask.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification();

        ListenerDispatcher.dispatch(what, downloadListeners, true, downloadInfo, baseException);
        ListenerDispatcher.dispatch(what, notifyListeners, notifyNow, downloadInfo, baseException);
    }


    /**
     * Pops the head only if it carries this id, then starts whatever is at the head. Example: with
     * queue [A, B] and A ending, A is polled and B is started; with queue [A, B] and B ending,
     * nothing is polled and startDownloadTask runs for A again.
     */
    private void removeHeadAndStartNext(int downloadId) {
        if (enqueueQueue.isEmpty()) {
            return;
        }
        final DownloadTask firstTask = enqueueQueue.getFirst();
        if (firstTask != null) {
            if (firstTask.getDownloadId() == downloadId) {
                enqueueQueue.poll();//往队列中poll一次就是将第一个任务取出
            }
        }
        if (enqueueQueue.isEmpty()) {
            return;
        }
        final DownloadTask newHeadTask = enqueueQueue.getFirst();
        if (newHeadTask != null) {
            startDownloadTask(newHeadTask, true);
        }
    }

    /**
     * Key 0 drops the id from downloading and the same-task index outright. A non-zero key removes
     * just that inner entry, and the downloading entry goes only once the inner table is empty.
     * Example: inner keys {k1, k2}; removing k1 leaves size 1 and the id still downloading;
     * removing k2 clears both. With no inner table, the downloading entry is dropped directly.
     */
    private void removeTaskByIdAndHash(int downloadId, int sameTaskId) {
        final String logTag = decrypt_string.decrypt(new int[]{5292, 237, 206, 223, 232, 195, 219, 194, 192, 195, 205, 200, 233, 194, 203, 197, 194, 201});
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{7183, 125, 106, 98, 96, 121, 106, 91, 110, 124, 100, 47, 102, 107, 53, 47}) + downloadId + decrypt_string.decrypt(new int[]{65268, 212, 152, 157, 135, 128, 145, 154, 145, 134, 212, 156, 149, 135, 183, 155, 144, 145, 206, 212}) + sameTaskId);

        if (sameTaskId == 0) {
            downloadingTasks.remove(downloadId);
            sameTaskTable.remove(downloadId);
        } else {
            SparseArray<DownloadTask> innerTable = sameTaskTable.get(downloadId);
            if (innerTable != null) {
                innerTable.remove(sameTaskId);
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{59029, 244, 243, 225, 240, 231, 181, 241, 250, 226, 251, 249, 250, 244, 241, 193, 244, 230, 254, 194, 252, 225, 253, 217, 252, 230, 225, 240, 251, 240, 231, 216, 244, 229, 181, 231, 240, 248, 250, 227, 240, 193, 244, 230, 254, 181, 225, 244, 230, 254, 212, 231, 231, 244, 236, 187, 230, 252, 239, 240, 175, 181}) + innerTable.size());
                if (innerTable.size() == 0) {
                    downloadingTasks.remove(downloadId);
                    sameTaskTable.remove(downloadId);
                }
            } else {
                downloadingTasks.remove(downloadId);
            }
        }
    }

    /**
     * Moves a task out of downloading by status: -1 or -7 into failed (an existing entry is kept),
     * -6 and -3 into paused, 7 into retry-delay, 8 copied into async-handle while it stays in
     * downloading, and -4 just removed. All of these except -6 then advance the queue; other
     * statuses change nothing.
     */
    public synchronized void updateTaskStore(int downloadId, int sameTaskId, int status) {
        switch (status) {
            case -1:
            case -7:
                DownloadTask downloadingTask = downloadingTasks.get(downloadId);
                // Only a task still in downloading is moved, but the queue advances even when none
                // was.
                if (downloadingTask != null) {
                    if (failedTasks.get(downloadId) == null) {
                        failedTasks.put(downloadId, downloadingTask);
                    }
                    removeTaskByIdAndHash(downloadId, sameTaskId);
                }
                removeHeadAndStartNext(downloadId);
                break;
            case -6:
                DownloadTask pausedTask = downloadingTasks.get(downloadId);
                pausedTasks.put(downloadId, pausedTask);
                removeTaskByIdAndHash(downloadId, sameTaskId);
                break;
            case -4:
                removeTaskByIdAndHash(downloadId, sameTaskId);
                removeHeadAndStartNext(downloadId);
                break;
            case -3:
                DownloadTask successTask = downloadingTasks.get(downloadId);
                pausedTasks.put(downloadId, successTask);
                removeTaskByIdAndHash(downloadId, sameTaskId);
                removeHeadAndStartNext(downloadId);
                break;
            case 7:
                DownloadTask retryDelayTask = downloadingTasks.get(downloadId);
                if (retryDelayTask != null) {
                    if (retryDelayTasks.get(downloadId) == null) {
                        retryDelayTasks.put(downloadId, retryDelayTask);
                    }
                    removeTaskByIdAndHash(downloadId, sameTaskId);
                }
                removeHeadAndStartNext(downloadId);
                break;
            case 8:
                DownloadTask waitAsyncHandleTask = downloadingTasks.get(downloadId);
                if (waitAsyncHandleTask != null) {
                    // Status 8 does not call removeTaskByIdAndHash, so the task is in both tables
                    // until startAsyncHandleTask re-enqueues it.
                    if (asyncHandleTasks.get(downloadId) == null) {
                        asyncHandleTasks.put(downloadId, waitAsyncHandleTask);
                    }
                }
                removeHeadAndStartNext(downloadId);
                break;
        }
    }

    /**
     * Subclass hook, called by resumeTask while both the instance lock and the downloadingTasks
     * lock are held.
     */
    protected abstract void removeFromCache(int id);

    /**
     * The ids walked by resumeAll and getDownloadInfosByMimeType.
     */
    protected abstract List<Integer> getAllTaskIds();


    ////////////////////////////////////////////////
    //  handler methods
    ////////////////////////////////////////////////
    @Override
    public void handleMsg(Message msg) {
        // Each message carries the download id in arg1, the same-task key in arg2, the status in
        // what and an optional exception in obj.
        final int downloadId = msg.arg1;
        int sameTaskId = msg.arg2;
        final String TAG = decrypt_string.decrypt(new int[]{36036, 133, 166, 183, 128, 171, 179, 170, 168, 171, 165, 160, 129, 170, 163, 173, 170, 161});

        Logger.debug(TAG, decrypt_string.decrypt(new int[]{16597, 189, 180, 187, 177, 185, 176, 152, 166, 178, 245, 188, 177, 239, 245}) + downloadId + decrypt_string.decrypt(new int[]{28392, 200, 132, 129, 155, 156, 141, 134, 141, 154, 200, 128, 137, 155, 171, 135, 140, 141, 210, 200}) + sameTaskId);

        // An obj that is not an Exception gives null, which is passed on to the listeners.
        BaseException baseException = msg.obj instanceof Exception ? (BaseException) msg.obj : null;

        final DownloadTask downloadTask;
        // The lookup, the notification and the table move all happen under the instance lock. Key
        // 0 looks in downloading; any other key looks only in the same-task index, so a task
        // registered without a key is not found by a keyed message.
        synchronized (this) {
            if (sameTaskId == 0) {
                downloadTask = downloadingTasks.get(downloadId);
            } else {
                SparseArray<DownloadTask> sameTask = sameTaskTable.get(downloadId);
                if (sameTask != null) {
                    downloadTask = sameTask.get(sameTaskId);
                } else {
                    downloadTask = null;
                }
            }

            // A message for an unknown task is dropped, with no listener calls and no table
            // changes.
            if (downloadTask == null) {
                return;
            }
            // Listeners are notified before the task moves tables, while it can still be found as
            // downloading.
            dispatchErrorToListeners(msg.what, baseException, downloadTask);
            updateTaskStore(downloadId, sameTaskId, msg.what);
        }
    }

    /**
     * Updates the stored info's limit when an info exists, then always passes the value to the
     * subclass through applyThrottleNetSpeed, even when there is no info.
     */
    public void setThrottleNetSpeed(int downloadId, long speedBytes) {
        DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            downloadInfo.setThrottleNetSpeed(speedBytes);
        }
        applyThrottleNetSpeed(downloadId, speedBytes);
    }

    public abstract void applyThrottleNetSpeed(int downloadId, long speedBytes);

    /**
     * Called last in startDownloadTask, after the task is already in downloadingTasks and its
     * start time is recorded.
     */
    protected abstract void storeTask(int downloadId, DownloadTask downloadTask);

    public abstract void submitDownloadRunnable(DownloadRunnable runnable);

    /**
     * Consulted by startDownloadTask, enqueueTaskInQueue, addDownloadListenerNotifyIfDone and
     * getActiveDownloadInfosByKey to decide whether work for the id is already running.
     */
    public abstract boolean isTaskActive(int downloadId);

    /**
     * Called on a CPU thread by the cancel and remove paths; in cancelDownload a null result
     * triggers direct SUB listener calls.
     */
    protected abstract DownloadRunnable getDownloadRunnable(int downloadId);

    /**
     * Per-id handlers, read and written only through the synchronized accessors below.
     */
    private final SparseArray<DownloadFileStatusHandler> fileStatusHandlers = new SparseArray<>();

    /** A task waiting in the queue for its turn. */
    public synchronized boolean isTaskPending(int downloadId) {
        // Linear scan of the whole queue, head included; the head has already been started, so
        // true does not mean the task is still waiting.
        for (DownloadTask task : enqueueQueue) {
            if (task.getDownloadId() == downloadId) {
                return true;
            }
        }
        return false;
    }

    /** The infos of running tasks with this task key. */
    public synchronized List<DownloadInfo> getActiveDownloadInfosByKey(String key) {
        // Only downloading-table entries the subclass reports as active are returned;
        // TextUtils.equals lets a null key match infos whose task key is null.
        List<DownloadInfo> infos = new ArrayList<>();
        for (int i = 0; i < downloadingTasks.size(); i++) {
            DownloadTask task = downloadingTasks.valueAt(i);
            DownloadInfo info = task == null ? null : task.getDownloadInfo();
            if (info != null && TextUtils.equals(key, info.getTaskKey()) && isTaskActive(info.getId())) {
                infos.add(info);
            }
        }
        return infos;
    }

    public synchronized DownloadFileStatusHandler getFileStatusHandler(int downloadId) {
        // Null when no handler was set for the id.
        return fileStatusHandlers.get(downloadId);
    }

    public synchronized void setFileStatusHandler(int downloadId, DownloadFileStatusHandler handler) {
        // A later call for the same id replaces the earlier handler.
        fileStatusHandlers.put(downloadId, handler);
    }

    /**
     * Searches every state table through findTaskById but not the pending cache; null when no task
     * is found.
     */
    public synchronized AdEventReporter getAdEventReporter(int downloadId) {
        DownloadTask task = findTaskById(downloadId);
        return task == null ? null : task.getAdEventReporter();
    }
}
