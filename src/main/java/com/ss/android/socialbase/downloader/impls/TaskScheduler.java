/*
 * Schedules download runnables through a TaskDispatcher held in a static field, plus static
 * helpers that run or reclaim chunk work on the chunk executor. Each constructor call replaces the
 * shared dispatcher, so every instance works on the latest one. Instance methods pass through to
 * the dispatcher by download id, while isTaskActive also checks the stored status.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.executor.DownloadRunnable;
import com.ss.android.socialbase.downloader.executor.TaskDispatcher;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务调度
 * */
public class TaskScheduler extends DownloadTaskManager {
    /**
     * Null until the first TaskScheduler is built, so most instance methods guard against null.
     */
    private static TaskDispatcher taskManager;

    /**
     * invokeAll blocks until every callable has finished; with no chunk executor, nothing runs and
     * the call returns at once.
     */
    public static void invokeAllTasks(List<Callable<Object>> tasks) throws InterruptedException {
        ExecutorService executorService = DownloadEnvironment.getChunkExecutor();
        if (executorService != null) {
            executorService.invokeAll(tasks);
        }
    }

    public static List<Future> submitAll(List<Runnable> runnables) {
        ExecutorService executorService = DownloadEnvironment.getChunkExecutor();
        // Futures are returned in the same order as the runnables.
        List<Future> futures = new ArrayList<>(runnables.size());
        for (Runnable runnable : runnables) {
            Future future = executorService.submit(runnable);
            futures.add(future);
        }
        return futures;
    }

    public TaskScheduler() {
        taskManager = new TaskDispatcher();
    }

    /**
     * Takes back a chunk task that is still waiting in the executor queue so the caller can run it
     * on its own thread. ThreadPoolExecutor.submit queues the FutureTask it returns, which is also
     * a Runnable, so a future can be matched directly against the queue.
     */
    public static Runnable pollPendingTask(List<Future> futures) {
        if (futures == null || futures.isEmpty()) {
            return null;
        }
        try {
            ExecutorService executorService = DownloadEnvironment.getChunkExecutor();
            if (executorService instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
                Queue queue = threadPoolExecutor.getQueue();
                if (queue != null && !queue.isEmpty()) {
                    Runnable pollTask = null;
                    for (Future callTask : futures) {
                        if (callTask instanceof Runnable) {
                            // The removal succeeds only if no worker has dequeued the task yet, so
                            // the task is not run twice. The first future in list order that
                            // matches wins.
                            if (queue.remove(callTask)) {
                                pollTask = (Runnable) callTask;
                                break;
                            }
                        }
                    }
                    if (pollTask != null) {
                        // Dropped from the caller's list so it is not reclaimed again.
                        futures.remove(pollTask);
                        return pollTask;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged as a warning, and null is returned as if nothing were pending.
            String description = decrypt_string.decrypt(new int[]{20755, 116, 118, 103, 70, 125, 96, 103, 114, 97, 103, 118, 119, 71, 114, 96, 120, 59, 58, 51, 118, 97, 97, 124, 97, 41, 51}) + e.toString();
            Logger.warn(decrypt_string.decrypt(new int[]{64439, 243, 210, 209, 214, 194, 219, 195, 243, 216, 192, 217, 219, 216, 214, 211, 242, 217, 208, 222, 217, 210}), description);
        }
        return null;
    }

    @Override
    public boolean isTaskActive(final int downloadId) {
        if (taskManager == null) {
            return false;
        }

        // A task counts as active only if the dispatcher is running it and its stored status is
        // still downloading. A running task whose status says otherwise is cancelled here as a
        // side effect.
        if (taskManager.isRunning(downloadId)) {
            DownloadInfo downloadInfo = getDownloadInfo(downloadId);
            if (downloadInfo == null) {
                return false;
            } else {
                if (!DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                    removeFromCache(downloadId);
                    return false;
                } else {
                    return true;
                }
            }

        } else {
            return false;
        }
    }

    @Override
    public void submitDownloadRunnable(DownloadRunnable downloadTaskRunner) {
        if (taskManager == null) {
            return;
        }

        // Passes the runnable to the dispatcher's remove; nothing is submitted here.
        taskManager.remove(downloadTaskRunner);
    }

    @Override
    public void storeTask(final int downloadId, DownloadTask task) {
        if (task == null) {
            return;
        }

        String description = decrypt_string.decrypt(new int[]{4719, 28, 27, 14, 29, 27, 79, 11, 0, 43, 0, 24, 1, 3, 0, 14, 11, 79, 9, 0, 29, 79, 27, 14, 28, 4, 79, 85, 79}) + downloadId;
        Logger.debug(decrypt_string.decrypt(new int[]{42054, 2, 41, 49, 40, 42, 41, 39, 34, 18, 39, 53, 45}), description);
        // Each stored task gets a new DownloadRunnable bound to the inherited mainHandler; a null
        // task is skipped.
        final DownloadRunnable downloadRunnable = new DownloadRunnable(task, mainHandler);
        taskManager.submit(downloadRunnable);
    }

    @Override
    public void removeFromCache(final int downloadId) {
        if (taskManager == null) {
            return;
        }
        taskManager.cancel(downloadId);
    }

    @Override
    protected DownloadRunnable getDownloadRunnable(final int downloadId) {
        // detach hands back the runnable for this id, or null when no dispatcher exists.
        return taskManager == null ? null : taskManager.detach(downloadId);
    }

    @Override
    public List<Integer> getAllTaskIds() {
        return taskManager.getTaskIds();
    }

    @Override
    public void applyThrottleNetSpeed(final int downloadId, long newBytes) {
        if (taskManager == null)
            return;
        // Forwards the new byte count to the dispatcher under this download id.
        taskManager.updateBytes(downloadId, newBytes);
    }
}
