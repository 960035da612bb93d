/*
 * Sequences installs of downloaded packages so that install prompts are not fired back to back. An
 * active install bypasses every check. Otherwise submitInstall either installs at once, retries
 * after a one-second throttle, or adds the download id to a small queue. drainQueue removes ids
 * one at a time on the main thread and then reschedules itself every 20 seconds. A foreground
 * listener restarts draining, rate-limited by a configurable interval. State is held in one lazily
 * created singleton, and only the queue's own accesses are synchronized.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class UnknownSourceJumpManager {

    /**
     * This holds download ids waiting to install, with no duplicates. Each access to it inside a
     * synchronized block locks on the queue itself.
     */
    private final Queue<Integer> pendingIds = new ArrayDeque<>();

    /**
     * This is set when an install returns 1 and cleared only when drainQueue finds the queue
     * empty. While it is set, below Android Q, new submits wait in the queue instead of installing
     * directly.
     */
    private boolean queueRunning = false;
    /**
     * This is updated after every installNow call, whatever the result, and drives the one-second
     * throttle.
     */
    private long lastRunTime;
    /**
     * This starts at 0, so the first foreground event always passes the rate limit.
     */
    private long lastDispatchTime;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            drainQueue();
        }
    };

    /**
     * A soft reference lets the system reclaim the activity under memory pressure while it is
     * parked here.
     */
    private SoftReference<JumpUnknownSourceActivity> activityRef;

    private UnknownSourceJumpManager() {
        AppForegroundMonitor.getInstance().addListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                // With nothing queued, coming to the foreground neither drains nor posts a
                // wake-up.
                if (pendingIds.isEmpty()) {
                    return;
                }
                long defDelay = DownloadSettings.getDefault().getLongOrDefault(
                        decrypt_string.decrypt(new int[] { 46411, 34, 37, 56, 63, 42, 39, 39, 20, 36, 37, 20, 57, 46, 56, 62, 38, 46, 20, 34, 37, 56, 63, 42, 39, 39, 20, 34, 37, 63, 46, 57, 61, 42, 39 }),
                        120_000L);
                long diff = System.currentTimeMillis() - lastDispatchTime;
                // Example: with the default 120000 ms and a dispatch 50000 ms ago, diff is 50000,
                // so a wake-up is posted in 70000 ms instead of draining now.
                if (diff < defDelay) {
                    // 还没到限流时间，确保队列有唤醒任务
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        handler.removeCallbacks(drainTask);
                        handler.postDelayed(drainTask, defDelay - diff);
                    } else if (!handler.hasCallbacks(drainTask)) {
                        handler.postDelayed(drainTask, defDelay - diff);
                    }
                    return;
                }
                lastDispatchTime = System.currentTimeMillis();
                drainQueue();
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * 从队列取出下一条安装任务并执行
     */
    private void drainQueue() {
        // From Q on, draining is skipped while the app is in the background. Nothing is
        // rescheduled here, because the foreground listener restarts the chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !AppForegroundMonitor.getInstance().isForeground()) {
            return;
        }
        final Integer id;
        synchronized (pendingIds) {
            id = pendingIds.poll();
        }
        // 清掉之前的唤醒任务，由本次执行链统一接管
        handler.removeCallbacks(drainTask);
        if (id == null) {
            // 队列空了
            queueRunning = false;
            return;
        }
        final Context context = DownloadEnvironment.getContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // installNow must run on the main thread. The context is read before the post, on the
            // calling thread.
            handler.post(new Runnable() {
                public void run() {
                    installNow(context, id, false);
                }
            });
        } else {
            installNow(context, id, false);
        }
        // 安排下一次唤醒
        handler.postDelayed(drainTask, 20_000L);
    }

    /**
     * 触发队列中的下一条
     */
    void onDownloadReady(DownloadInfo info, String fileName) {
        // The arguments are only checked. Their contents are not used to choose which queued id
        // installs next.
        if (info == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        drainQueue();
    }

    public static UnknownSourceJumpManager getInstance() {
        // Holder's class initialization creates the instance on first use, and the JVM makes that
        // creation thread-safe.
        return Holder.INSTANCE;
    }

    public int submitInstall(final Context context, final int id, final boolean isActiveInstall) {
        // 主动安装不走队列
        if (isActiveInstall) {
            return installNow(context, id, isActiveInstall);
        }
        // 距上次安装不足 1 秒，稍后重试
        if (isThrottled()) {
            // The retry calls submitInstall again, so all checks run anew after the second. While
            // installs keep happening, this can repeat more than once.
            handler.postDelayed(new Runnable() {
                public void run() {
                    submitInstall(context, id, isActiveInstall);
                }
            }, 1000);
            return 1;
        }
        // 应用在前台，直接安装
        if (AppForegroundMonitor.getInstance().isForeground()) {
            Logger.info(decrypt_string.decrypt(new int[] { 47987, 31, 22, 18, 5, 22, 0 }), decrypt_string.decrypt(new int[] { 44185, 246, 247, 185, 223, 246, 235, 252, 254, 235, 246, 236, 247, 253 }));
            return installNow(context, id, isActiveInstall);
        }
        // While the installer's monitor is running, the call returns 1 without installing or
        // queueing this id.
        if (UnknownSourceInstaller.isMonitorRunning()) {
            return 1;
        }
        boolean isBelowQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        // 队列空且未在运行，直接安装
        if (pendingIds.isEmpty() && !queueRunning && isBelowQ) {
            return installNow(context, id, isActiveInstall);
        }
        // 队列长度控制：超过上限时淘汰最早的
        int maxQueue = DownloadSettings.getDefault().getIntOrDefault(
                decrypt_string.decrypt(new int[] { 1540, 109, 106, 119, 112, 101, 104, 104, 91, 117, 113, 97, 113, 97, 91, 119, 109, 126, 97 }), 3);
        synchronized (pendingIds) {
            // Trimming drops ids from the head, the oldest queued, until the size is no more than
            // the setting, which defaults to 3.
            while (pendingIds.size() > maxQueue) {
                pendingIds.poll();
            }
        }
        // 只对 Android Q 以下设置唤醒
        if (isBelowQ) {
            handler.removeCallbacks(drainTask);
            // The wake-up delay is read from the settings for this download id, not from the
            // default settings, and falls back to 20000 ms.
            long defDelay = DownloadSettings.getSettingsById(id).getLongOrDefault(
                    decrypt_string.decrypt(new int[] { 54561, 72, 79, 82, 85, 64, 77, 77, 126, 80, 84, 68, 84, 68, 126, 85, 72, 76, 68, 78, 84, 85 }), 20_000L);
            // From Q on, no wake-up is posted here. A queued id waits for the foreground listener
            // or for onDownloadReady.
            handler.postDelayed(drainTask, defDelay);
        }
        // 入队
        synchronized (pendingIds) {
            // A duplicate id is not added again, and its earlier place in the queue is kept.
            if (!pendingIds.contains(id)) {
                pendingIds.offer(id);
            }
        }
        return 1;
    }

    /**
     * 判断当前是否处于安装节流时间内（距上次安装时间是否小于 1000ms）
     *
     * @return true 表示处于节流时间，应延迟执行
     */
    private boolean isThrottled() {
        return System.currentTimeMillis() - lastRunTime < 1000;
    }

    /**
     * 立即执行安装，成功后标记队列运行中
     */
    private int installNow(Context context, int id, boolean isActiveInstall) {
        // Only a result of 1 marks the queue as running. Any other result leaves the flag
        // unchanged, but the throttle time is still updated.
        int result = AppInstallHelper.installExistingFile(context, id, isActiveInstall);
        if (result == 1) {
            queueRunning = true;
        }
        lastRunTime = System.currentTimeMillis();
        return result;
    }


    public void setActivity(JumpUnknownSourceActivity activity) {
        // This replaces any earlier reference.
        this.activityRef = new SoftReference<>(activity);
    }

    public JumpUnknownSourceActivity takeActivity() {
        // The reference is cleared on every call, so an activity is handed out at most once. The
        // result is null if none was set or it was reclaimed.
        JumpUnknownSourceActivity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }


    private static class Holder {
        private static final UnknownSourceJumpManager INSTANCE = new UnknownSourceJumpManager();
    }
}
