/*
 * Runs the logic behind an Android Service that downloads and installs APKs for tasks kept in an
 * ApkTaskController. Start commands carrying a task bundle are checked, then passed to launchTask,
 * which wraps an ApkDownloader and an ApkInstaller in an ApkDownloadObserver. Starts whose
 * download fails with reason 11 keep their intent until Wi-Fi returns. Each Wi-Fi event then
 * replays those intents and schedules one delayed check, which picks the newest stored task
 * created before this instance started and either starts it or shows a confirm dialog. The static
 * lists of active track URLs and per-URL locks are shared by every instance, and ManagerBinder
 * exposes the task store to bound clients.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.dialog.ConfirmDialog.ConfirmCallback;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.SizeFormatter;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ApkManagerService implements SVSD, NetworkChangeReceiver.NetworkListener {

    /**
     * Track URLs handed to launchTask; they are added there, and processNextTask and
     * resetTaskStatuses skip any URL listed here.
     */
    private static final ArrayList<String> activeTaskIds = new ArrayList<String>();
    /**
     * One ReentrantLock per track URL, created on demand by getLock. An entry is dropped when its
     * download fails, and the whole map is cleared in onDestroy.
     */
    private static final HashMap<String, ReentrantLock> taskLocks = new HashMap<String, ReentrantLock>();

    // configured value is in hours, converted to milliseconds
    private static long retentionMillis = PluginManager.getInstance().getDataCache()
            .getInt(decrypt_string.decrypt(new int[]{57557, 167, 177, 176, 161}), 24) * 60 * 60 * 1000L;

    private final Service service;
    private final Context context;
    private final ApkTaskController taskStore;
    /**
     * Start intents waiting for Wi-Fi, keyed by task title, so a second task with the same title
     * replaces the first one's intent.
     */
    private final ConcurrentHashMap<String, Intent> pendingIntents = new ConcurrentHashMap<String, Intent>();
    /**
     * Set when the instance is built; processNextTask only picks tasks created strictly before
     * this time.
     */
    private long cutoffTime = System.currentTimeMillis();
    private NetworkChangeReceiver receiver;
    /**
     * Makes resetTaskStatuses act once per instance.
     */
    private boolean initialized;
    /**
     * Set before the mode check in scheduleTaskCheck, so at most one delayed check is pending at a
     * time, even when the mode skips it. A check that finds no Wi-Fi clears it again.
     */
    private boolean scheduled;

    public ApkManagerService(Service service) {
        this.service = service;
        context = service.getApplicationContext();
        taskStore = new ApkTaskController(context);
    }

    /**
     * Returns the cached lock for this track URL or stores a new unlocked one, so repeat launches
     * of the same URL see the same lock object.
     */
    private ReentrantLock getLock(String trackUrl) {
        if (taskLocks.containsKey(trackUrl)) {
            return taskLocks.get(trackUrl);
        }
        ReentrantLock lock = new ReentrantLock();
        taskLocks.put(trackUrl, lock);
        return lock;
    }

    /**
     * Any task whose status is not 0 is reported as event 4001005 before its start intent is
     * built.
     */
    private void startTask(ApkDownloadTask task) {
        if (task.getStatus() != 0) {
            ApkReportBase.reportTaskEvent(4001005, task, 3, 202);
        }
        Intent intent = IntentHelper.newTaskIntent(context, task);
        launchTask(task, intent);
    }

    /**
     * A held lock on this URL means a download for it is already running, so the call reports code
     * 5 and logs instead of starting a second one.
     */
    private void launchTask(final ApkDownloadTask task, final Intent intent) {
        ReentrantLock lock = getLock(task.getTrackUrl());
        if (lock != null && lock.isLocked()) {
            ApkReporter.reportApkStatusWithCode(1100914, Integer.valueOf(5), task);
            String msg = decrypt_string.decrypt(new int[]{47856, 132, 152, 149, 130, 149, 208, 153, 131, 208, 145, 156, 130, 149, 145, 148, 137, 208, 145, 208, 148, 159, 135, 158, 156, 159, 145, 148, 208, 135, 159, 130, 155, 149, 130, 208, 130, 133, 158, 158, 153, 158, 151});
            Logger2.logArgs(msg, new Object[0]);
            return;
        }
        // Recorded before the download starts, so the scheduled picker and the status reset both
        // treat this URL as already in progress.
        activeTaskIds.add(task.getTrackUrl());

        ApkDownloadObserver apkDownloader = new ApkDownloadObserver(
                new ApkDownloader(context, task, intent, lock), new ApkInstaller(context, task), task) {
            @Override
            public void onFailure(int reason, String pkg) {
                // Reason 11 keeps the intent for startPendingServices to replay on the next Wi-Fi
                // event; other failure reasons only drop the lock.
                if (reason == 11) {
                    pendingIntents.put(task.getTitle(), intent);
                }
                taskLocks.remove(task.getTrackUrl());
            }
        };
        apkDownloader.startTask();
    }

    private void showDownloadConfirm(final ApkDownloadTask task) {
        // Size is read from the task's long field; a value of 0 or below means no size is shown,
        // so the else branch supplies a fallback string.
        long size = task.getLong(decrypt_string.decrypt(new int[]{24470, 226, 249, 226, 247, 250, 197, 255, 236, 243}));
        String fileSize;
        if (size > 0) {
            // Converted to megabytes by SizeFormatter before it is placed into the size phrase.
            String sizeStr = SizeFormatter.formatMegabytes(size);
            fileSize = String.format(decrypt_string.decrypt(new int[]{25929, 105025, 65742, 76735, 81006, 80198, 108, 58, 105024}), sizeStr);
        } else {
            fileSize = decrypt_string.decrypt(new int[]{31021});
        }

        String desc = task.getDescription();
        // Message built from the description first and the size phrase second, matching the order
        // of the two placeholders.
        String msg = String.format(decrypt_string.decrypt(new int[]{60547, 101419, 110961, 107144, 91134, 104967, 117919, 166, 240, 117918, 101289, 107144, 91134, 112399, 102035, 166, 240, 70543, 91394, 103012, 103022, 107144, 91134, 112788}), desc, fileSize);

        ConfirmCallback callback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                taskStore.cancelTaskNotification(task, false);
                ReportManager.report(1130034, null);
            }

            @Override
            public void onCancel() {
                startTask(task);
                ReportManager.report(1130033, null);
            }
        };

        ConfirmDialog.show(msg, decrypt_string.decrypt(new int[]{12315, 84085, 113599}), decrypt_string.decrypt(new int[]{40503, 118241, 127935}), callback);
        // Reported each time the dialog is shown; the two callbacks report 1130034 and 1130033 for
        // the two answers.
        ReportManager.report(1130032, null);
    }

    private void openManager() {
        Intent intent = new Intent();
        intent.setClassName(context, CustomActivityNames.getAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{57910, 81, 82, 66, 105, 87, 85, 66, 95, 64, 95, 66, 79, 105, 82, 83, 90, 83, 81, 87, 66, 83, 105, 88, 87, 91, 83}), decrypt_string.decrypt(new int[]{53459, 183, 188, 164, 189, 191, 188, 178, 183, 158, 178, 189, 178, 180, 182}));
        String version = PluginManager.getInstance().getLoader().getVersion();
        intent.putExtra(decrypt_string.decrypt(new int[]{17861, 164, 181, 181, 172, 161}), version);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void flushPendingIntents() {
        startPendingServices();
    }

    private void processNextTask() {
        List<ApkDownloadTask> tasks = taskStore.getTaskList();
        // No stored tasks means nothing to pick and the receiver is left as it is.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        // Without Wi-Fi the check stops. The posted runnable clears scheduled and makes sure the
        // receiver is registered, so the next onWifiConnected can schedule a fresh check.
        if (PluginManager.getInstance().getHolder().getConnectionType() != ConnectionType.WIFI) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    scheduled = false;
                    registerReceiver();
                }
            });
            return;
        }

        // newest task created before this service started and still within the retention window
        ApkDownloadTask bestTask = null;
        // Example with cutoffTime 1000, now 1500 and maxAge 3000: tasks created at 400, 800 and
        // 1200 give 1200 skipped (not before cutoff) and 800 chosen as the newest that remains; on
        // equal times the first one found is kept.
        long now = System.currentTimeMillis();
        long maxAge = retentionMillis;

        for (ApkDownloadTask task : tasks) {
            if (task == null) continue;
            if (task.getCreateTime() >= cutoffTime) continue;
            if (task.getCreateTime() <= now - maxAge) continue;
            if (activeTaskIds.contains(task.getTrackUrl())) continue;
            if (bestTask == null || bestTask.getCreateTime() < task.getCreateTime()) {
                bestTask = task;
            }
        }

        if (bestTask == null) {
            return;
        }

        // The picked task is flagged with 1 before either path, so the dialog path and the direct
        // start both carry the flag.
        bestTask.addFlag(1);
        if (ApkStrategyConfig.isMode2()) {
            showDownloadConfirm(bestTask);
        } else {
            startTask(bestTask);
        }
    }

    private void startPendingServices() {
        // With nothing queued the method returns at once and no report is made.
        if (pendingIntents.isEmpty()) {
            return;
        }

        try {
            for (Intent intent : pendingIntents.values()) {
                // Each intent's flag is set to false before it is sent back through startService.
                IntentHelper.setFlag(intent, false);
                service.startService(intent);
            }
            // Cleared only after every intent was started; if startService throws, all entries
            // stay queued and the report carries how many remain.
            pendingIntents.clear();
        } catch (Throwable e) {
            String msg = e.toString();
            Logger2.log(msg);
            ReportExtras report = new ReportExtras();
            report.put(decrypt_string.decrypt(new int[]{3174, 11, 21, 1}), msg);
            ReportManager.report(100252, null, Integer.valueOf(pendingIntents.size()), report);
        }
    }

    private void registerReceiver() {
        // Registers at most once while a receiver is held; a failed registration resets the field
        // so a later call tries again.
        if (receiver == null) {
            receiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{15739, 26, 21, 31, 9, 20, 18, 31, 85, 21, 30, 15, 85, 24, 20, 21, 21, 85, 56, 52, 53, 53, 62, 56, 47, 50, 45, 50, 47, 34, 36, 56, 51, 58, 53, 60, 62}));
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                receiver = null;
            }
            String msg = decrypt_string.decrypt(new int[]{36773, 123725, 122409, 127220, 127353, 130323, 126884, 119258, 125704, 125952, 125587, 121293});
            Logger2.logArgs(msg, new Object[0]);
        }
    }

    private void resetTaskStatuses() {
        if (!initialized) {
            // Running tasks whose URL is not in activeTaskIds get status 0, so stale running
            // entries left in storage stop being shown as running.
            List<ApkDownloadTask> tasks = taskStore.getRunningTasks();
            for (ApkDownloadTask task : tasks) {
                if (!activeTaskIds.contains(task.getTrackUrl())) {
                    taskStore.updateTaskStatusById(task.getVersionCode(), 0);
                }
            }
            initialized = true;
        }
    }

    private void scheduleTaskCheck() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        if (!ApkStrategyConfig.isNotMode1()) {
            return;
        }
        // Delay in seconds from the data cache, 60 when unset, so by default the check runs a
        // minute after the Wi-Fi event.
        long delay = PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{29053, 15, 25, 25, 9}), 60);

        ThreadPools.sharedScheduledPool.schedule(new Runnable() {
            @Override
            public void run() {
                processNextTask();
            }
        }, delay, TimeUnit.SECONDS);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            // Field nulled after unregistering so registerReceiver can register a new receiver
            // later.
            context.unregisterReceiver(receiver);
            receiver = null;
            String msg = decrypt_string.decrypt(new int[]{29329, 74055, 73497, 69056, 68685, 65575, 70288, 77038, 71228, 69940, 71591, 75001});
            Logger2.logArgs(msg, new Object[0]);
        }
    }

    @Override
    public void onWifiConnected() {
        // Intents are replayed on the shared cached pool, so the network callback is not held up
        // by startService calls.
        ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                flushPendingIntents();
            }
        });
        scheduleTaskCheck();
    }

    @Override
    public void onMobileConnected() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        String msg = decrypt_string.decrypt(new int[]{5873, 190, 159, 179, 152, 159, 149, 209});
        Logger2.logArgs(msg, new Object[0]);
        // Each bind returns a fresh binder, and all of them share this instance's task store.
        return new ManagerBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate() {
        ProgressReceiver.sendUpdate(context);
    }

    @Override
    public void onDestroy() {
        // The lock map is static, so this clears the locks of every instance, not only this one.
        taskLocks.clear();
        unregisterReceiver();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returning START_NOT_STICKY on every path means the system won't restart the service with
        // a null intent, and the null check covers that case anyway.
        if (intent == null || IntentHelper.getRetryFlag(intent)) {
            return Service.START_NOT_STICKY;
        }

        // The flag checks run in order (cancel, then the action, then install) and the first match
        // ends the call, so an intent with several flags only takes the first branch.
        if (IntentHelper.getCancelFlag(intent)) {
            scheduleTaskCheck();
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{4595, 144, 156, 158, 221, 130, 130, 221, 150, 221, 144, 156, 158, 158, 221, 178, 176, 167, 186, 188, 189, 172, 183, 188, 164, 189, 191, 188, 178, 183, 172, 191, 186, 160, 167}).equals(action)) {
            openManager();
            return Service.START_NOT_STICKY;
        }

        if (IntentHelper.getInstallFlag(intent)) {
            resetTaskStatuses();
            return Service.START_NOT_STICKY;
        }

        boolean resumeFlag = IntentHelper.getResumeFlag(intent);
        ApkDownloadTask task = ApkDownloadTask.fromBundle(IntentHelper.getBundleExtra(intent));

        if (resumeFlag) {
            // Resume starts are reported before parsing is checked; when the task cannot be built,
            // code 3 follows.
            ApkReporter.reportApkStatus(1100913, task);
        }

        if (task == null) {
            if (resumeFlag) {
                ApkReporter.reportApkStatusWithCode(1100914, Integer.valueOf(3), task);
            }
            return Service.START_NOT_STICKY;
        }

        String loaderKey = PluginManager.getInstance().getLoader().getLoaderKey();
        String intentKey = IntentHelper.getStringValue(intent);
        // Mismatched loader keys are only reported, with both keys joined, and the task still goes
        // ahead.
        if (!TextUtils.isEmpty(loaderKey) && !TextUtils.isEmpty(intentKey) && !loaderKey.equals(intentKey)) {
            ApkReporter.reportError(2, loaderKey + decrypt_string.decrypt(new int[]{30000, 19}) + intentKey);
        }

        // Apps already installed are reported with code 4 and get no download.
        if (ApkFileChecker.isInstalled(ApkInstallChecker.getInstance().getAppState(context, task.getTrackUrl()))) {
            ApkReporter.reportApkStatusWithCode(1100914, Integer.valueOf(4), task);
            return Service.START_NOT_STICKY;
        }

        registerReceiver();
        boolean pauseFlag = IntentHelper.getPauseFlag(intent);
        // A pause start drops any queued intent with the same title, so a later Wi-Fi event won't
        // replay it, and then launches the task directly.
        if (pauseFlag && !pendingIntents.isEmpty()) {
            pendingIntents.remove(task.getTitle());
        }
        launchTask(task, intent);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Returning true lets a later bind call onRebind instead of onBind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * AIDL stub for bound clients; calls run on Binder threads, so they can overlap with the
     * service's own work. Almost every method only forwards to the task store, except getAppState
     * and queryStatus, which ask ApkInstallChecker, and the return values are whatever those calls
     * give back.
     */
    private class ManagerBinder extends IApkDownloadManager.Stub {
        @Override
        public int saveTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.saveTask(task);
        }

        @Override
        public int getAppState(String trackUrl) throws RemoteException {
            return ApkInstallChecker.getInstance().getAppState(context, trackUrl);
        }

        @Override
        public boolean updateTaskProgress(int versionCode, int status, long progress) throws RemoteException {
            return taskStore.updateTaskProgressById(versionCode, status, progress);
        }

        @Override
        public boolean setTaskPaused(ApkDownloadTask task, boolean async) throws RemoteException {
            return taskStore.cancelTaskNotification(task, async);
        }

        @Override
        public boolean setTaskFlag(String trackUrl, int mask) throws RemoteException {
            return taskStore.updateTaskStatusByName(trackUrl, mask);
        }

        @Override
        public int updateState(String trackUrl, int s) throws RemoteException {
            return taskStore.getTaskStatusByName(trackUrl, s);
        }

        @Override
        public List<ApkDownloadTask> getAllTasks() throws RemoteException {
            return taskStore.getAllTasks();
        }

        @Override
        public boolean removeTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.installTask(task);
        }

        @Override
        public boolean removeTaskByUrl(String trackUrl) throws RemoteException {
            return taskStore.installTaskByName(trackUrl);
        }

        @Override
        public ApkDownloadTask findTask(String trackUrl) throws RemoteException {
            return taskStore.getTaskByName(trackUrl);
        }

        @Override
        public List<ApkDownloadTask> getActiveTasks() throws RemoteException {
            return taskStore.getFilteredTasks();
        }

        @Override
        public boolean startTask(ApkDownloadTask task) throws RemoteException {
            // Forwards to updateTaskStatus with status 1.
            return taskStore.updateTaskStatus(task, 1);
        }

        @Override
        public int getTaskProgress(ApkDownloadTask task) throws RemoteException {
            return taskStore.findTaskIndex(task);
        }

        @Override
        public int queryStatus(String trackUrl) throws RemoteException {
            return ApkInstallChecker.getInstance().getStatus(context, trackUrl);
        }

        @Override
        public List<ApkDownloadTask> getFinishedTasks() throws RemoteException {
            return taskStore.getTaskList();
        }

        @Override
        public boolean hasTask(int versionCode) throws RemoteException {
            return taskStore.removeTaskById(versionCode);
        }

        @Override
        public boolean isTaskPaused(int versionCode) throws RemoteException {
            // Forwards to updateTaskStatusById with status 1 and returns that call's result.
            return taskStore.updateTaskStatusById(versionCode, 1);
        }

        @Override
        public ApkDownloadTask getTask(int versionCode) throws RemoteException {
            return taskStore.getTaskById(versionCode);
        }
    }
}
