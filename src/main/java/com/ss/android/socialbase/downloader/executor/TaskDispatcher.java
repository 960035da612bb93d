/*
 * Keeps a map from task id to DownloadRunnable and hands each runner to an executor from
 * DownloadEnvironment, picked by the download's executor group. submit starts the runner, records
 * it and dispatches it. detach and cancel stop the runner, pull it from its executor and drop it
 * from the map. Map changes are guarded by the TaskDispatcher class lock, which every instance
 * shares. Runners that are no longer running are pruned every 500 submissions and at the start of
 * each detach, cancel and getTaskIds. The static execute path uses its own two-thread pool and
 * does not touch the map.
 */
package com.ss.android.socialbase.downloader.executor;

import android.util.SparseArray;

import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskDispatcher {
    /**
     * Core and maximum size are both 2 and the queue is unbounded, so extra runnables wait in the
     * queue rather than adding threads.
     */
    private static ExecutorService sExecutor = new NamedThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{44980, 240, 219, 195, 218, 216, 219, 213, 208, 235, 251, 228, 235, 224, 220, 198, 209, 213, 208})));
    /**
     * Counts submissions since the last prune. After a reset to 0, 500 submits raise it to 500,
     * and the 501st submit prunes and resets it.
     */
    private int addCount = 0;
    /**
     * Keyed by task id, so putting a second runner with the same id replaces the first one.
     */
    private volatile SparseArray<DownloadRunnable> tasks = new SparseArray<>();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public void submit(DownloadRunnable runner) {
        // start() runs before registration and before an executor is chosen, so it is called even
        // when dispatch below returns early or throws.
        runner.start();
        synchronized (TaskDispatcher.class) {
            // Finished runners are pruned once every 500 submissions.
            if (addCount >= 500) {
                pruneFinished();
                addCount = 0;
            } else {
                addCount++;
            }
            tasks.put(runner.getTaskId(), runner);
        }

        DownloadTask task = runner.getTask();

        try {
            ExecutorService executorService = DownloadEnvironment.getIOThreadExecutor();
            // When the MIME type equals a fixed string and a global setting (default 1) is 1, the
            // value 3 is written into the download's JSON data before the runner is queued.
            if (task != null && task.getDownloadInfo() != null
                    && decrypt_string.decrypt(new int[]{3382, 91, 95, 91, 83, 105, 66, 79, 70, 83, 105, 70, 90, 81}).equals(
                    task.getDownloadInfo().getMimeType())
                    && DownloadSettings.getDefault().getIntOrDefault(
                    decrypt_string.decrypt(new int[]{1528, 156, 145, 142, 145, 156, 157, 167, 136, 148, 141, 159, 145, 150}), 1) == 1) {
                task.getDownloadInfo().safePutToDBJsonData(
                        decrypt_string.decrypt(new int[]{55254, 179, 174, 179, 181, 163, 162, 185, 164, 137, 177, 164, 185, 163, 166}), 3);
            }

            // Group 3 selects the IO executor and group 4 the mix-APK executor; any other group
            // keeps the IO-thread executor chosen above. removeFromExecutor repeats this mapping
            // and must stay in step, or it will look in the wrong queue.
            if (task != null && task.getDownloadInfo() != null) {
                switch (task.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executorService = DownloadEnvironment.getIOExecutor();
                        break;
                    case 4:
                        executorService = DownloadEnvironment.getMixApkExecutor();
                        break;
                    default:
                        break;
                }
            }

            // A missing executor is reported as error 1003 with the download's status (0 when
            // there is no info). The runner is not run but stays in the map until it is pruned or
            // removed.
            if (executorService == null) {
                MonitorUtils.sendMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, decrypt_string.decrypt(new int[]{30469, 96, 125, 96, 102, 112, 113, 96, 37, 99, 100, 108,
                                105, 96, 97, 37, 102, 117, 112, 37, 113, 109, 119, 96, 100, 97, 37, 96, 125, 96, 102,
                                112, 113, 106, 119, 37, 118, 96, 119, 115, 108, 102, 96, 37, 108, 118, 37, 107, 112, 105,
                                105})), task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
                return;
            }

            // With this per-task setting on, submit() is used and the Future is stored so
            // removeFromExecutor can cancel it. Otherwise execute() is used and no Future exists.
            if (DownloadSettings.getSettingsById(runner.getTaskId())
                    .getBooleanOrDefault(decrypt_string.decrypt(new int[]{12253, 173, 188, 168, 174, 184, 130, 170, 180, 169, 181, 130, 180, 179, 169, 184, 175, 175, 168, 173, 169}), false)) {
                runner.setFuture(executorService.submit(runner));
            } else {
                executorService.execute(runner);
            }
        } catch (Exception e) {
            if (task != null) {
                MonitorUtils.sendMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, IoUtils.buildErrorMessage(e, decrypt_string.decrypt(new int[]{8035, 39, 12, 20, 13, 15, 12, 2, 7, 55, 11, 17, 6, 2, 7, 51, 12, 12, 15, 38, 27, 6, 0, 22, 23, 6}))),
                        task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (task != null) {
                MonitorUtils.sendMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, decrypt_string.decrypt(new int[]{648, 237, 240, 237, 235, 253, 252, 237, 168, 199, 199, 197})),
                        task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        }
    }

    /**
     * Works in two passes, first collecting the ids of runners whose isRunning() is false and then
     * removing them. Removing during the index walk would shift later entries down and skip some
     * of them. Every caller holds the class lock.
     */
    private void pruneFinished() {
        try {
            List<Integer> taskList = new ArrayList<>();
            int index = 0;

            while (index < this.tasks.size()) {
                int i = this.tasks.keyAt(index);
                if (!this.tasks.get(i).isRunning()) {
                    taskList.add(i);
                }
                ++index;
            }

            int j = 0;
            while (j < taskList.size()) {
                try {
                    Integer taskId = taskList.get(j);
                    if (taskId != null) {
                        int id = taskId.intValue();
                        this.tasks.remove(id);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ++j;
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * With feature switch 524288 on, the entry is found by matching this runner instance. A newer
     * runner registered under the same id is then left in place. With the switch off, whatever
     * runner is mapped under the id is removed.
     */
    public void remove(DownloadRunnable task) {
        if (task == null) {
            return;
        }

        synchronized (TaskDispatcher.class) {
            try {
                if (FeatureSwitch.isEnabled(524288)) {
                    int index = tasks.indexOfValue(task);
                    if (index >= 0) {
                        tasks.removeAt(index);
                    }
                } else {
                    tasks.remove(task.getTaskId());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for an empty map, an unknown id, or a registered runner that reports not
     * running.
     */
    public boolean isRunning(int taskId) {
        synchronized (TaskDispatcher.class) {
            if (tasks == null || tasks.size() <= 0) {
                return false;
            }

            DownloadRunnable runner = tasks.get(taskId);
            return runner != null && runner.isRunning();
        }
    }

    /**
     * Pruning runs first, so a runner that has already finished yields null rather than being
     * paused. Otherwise the runner is paused, pulled from its executor and unmapped, then
     * returned.
     */
    public DownloadRunnable detach(int taskId) {
        synchronized (TaskDispatcher.class) {
            pruneFinished();
            DownloadRunnable task = tasks.get(taskId);
            if (task != null) {
                task.pause();
                removeFromExecutor(task);
                tasks.remove(taskId);
            }
            return task;
        }
    }

    /**
     * Same sequence as detach, but the runner is cancelled instead of paused and nothing is
     * returned.
     */
    public void cancel(int taskId) {
        synchronized (TaskDispatcher.class) {
            pruneFinished();
            DownloadRunnable task = tasks.get(taskId);
            if (task != null) {
                task.cancel();
                removeFromExecutor(task);
                tasks.remove(taskId);
            }
        }
    }

    /**
     * ThreadPoolExecutor.remove only drops the runner if it is still waiting in the queue. A
     * runner that is already executing is reached only through future.cancel(true), which
     * interrupts it, and only when the per-task setting is on. Executors that are not
     * ThreadPoolExecutors are left untouched.
     */
    private void removeFromExecutor(DownloadRunnable runner) {
        if (runner == null) {
            return;
        }

        try {
            ExecutorService executor = DownloadEnvironment.getIOThreadExecutor();
            DownloadTask task = runner.getTask();
            if (task != null && task.getDownloadInfo() != null) {
                switch (task.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executor = DownloadEnvironment.getIOExecutor();
                        break;
                    case 4:
                        executor = DownloadEnvironment.getMixApkExecutor();
                        break;
                    default:
                        break;
                }
            }

            if (executor != null && executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).remove(runner);
                if (DownloadSettings.getSettingsById(runner.getTaskId())
                        .getBooleanOrDefault(decrypt_string.decrypt(new int[]{26730, 26, 11, 31, 25, 15, 53, 29, 3, 30, 2, 53, 3, 4, 30, 15, 24, 24, 31, 26, 30}), false)) {
                    Future future = runner.getFuture();
                    if (future != null) {
                        future.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After pruning, returns the remaining runners' ids in ascending key order, because
     * SparseArray keeps its keys sorted.
     */
    public List<Integer> getTaskIds() {
        synchronized (TaskDispatcher.class) {
            pruneFinished();

            List<Integer> ids = new ArrayList<>();

            for (int i = 0; i < tasks.size(); i++) {
                DownloadRunnable runner = tasks.get(tasks.keyAt(i));
                if (runner != null) {
                    ids.add(runner.getTaskId());
                }
            }

            return ids;
        }
    }

    /**
     * Reads the map without the class lock. An id with no runner is ignored.
     */
    public void updateBytes(int taskId, long bytes) {
        DownloadRunnable runner = tasks.get(taskId);
        if (runner != null) {
            runner.updateContentLength(bytes);
        }
    }
}
