/*
 * Runs Android download notifications on one worker thread: intents choose whether to post,
 * cancel, retry or pause. A post can be coalesced by notifyThrottled and flushPending, which keep
 * the newest Notification per id in pendingNotifications, before doNotify shows it. doNotify may
 * also promote a download's service to foreground using one of two static slots: foregroundId for
 * main-process services and secondaryId for type-1 services in other processes. doCancel frees a
 * slot and hands it to another active entry of the same kind. onCreate must run before intents
 * arrive, because it starts the scheduler and loads the settings that all later paths read.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.executor.WorkerHandlerThread;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotificationService extends Service {

    private static final String tag = "DownloadNotificationService";

    /**
     * 进度通知最小间隔
     */
    private static long progressNotifyInterval = 900;
    /**
     * Single worker thread that runs all intent work and delayed posts, so most state changes
     * happen in sequence; it is null before onCreate and after onDestroy, and handleIntent then
     * drops intents.
     */
    private WorkerHandlerThread scheduler;
    /**
     * 前台通知ID
     */
    private static int foregroundId = -1;
    /**
     * 是否允许将通知设为前台
     */
    private static boolean notificationsEnabled = true;

    /**
     * 次级通知ID
     */
    private static int secondaryId = -1;
    /**
     * 是否只对常驻通知启用前台
     */
    private static boolean ongoingOnly;
    /**
     * 待显示通知的集合
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);
    /**
     * 是否开启进度通知最小间隔
     */
    private static boolean throttleProgress;
    /**
     * 上次通知时间
     */
    private static volatile long lastNotifyTime;
    /**
     * 下次通知时间
     */
    private static volatile long nextNotifyTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started first so handleIntent always has a thread to post to once the service is
        // created.
        initScheduler();
        DownloadEnvironment.setContext(this); // 保存对象
        DownloadSettings downloadSettings = DownloadSettings.getDefault();
        // Mode 1 enables the main slot, 2 the secondary slot and 3 both; any other value leaves
        // them at -1, meaning disabled. A slot moves only from -1 to 0 (free), so an id that holds
        // a slot in these static fields keeps it if the service is created again.
        int foregroundNotificationMode = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{9156, 160, 171, 179, 170, 168, 171, 165, 160, 155, 183, 161, 182, 178, 173, 167, 161, 155, 162, 171, 182, 161, 163, 182, 171, 177, 170, 160}), 0);
        if (foregroundNotificationMode == 1 || foregroundNotificationMode == 3) {
            if (foregroundId == -1) {
                foregroundId = 0;
            }
        }

        if (foregroundNotificationMode == 2 || foregroundNotificationMode == 3) {
            if (secondaryId == -1) {
                secondaryId = 0;
            }
        }

        ongoingOnly = downloadSettings.getBooleanOrDefault(decrypt_string.decrypt(new int[]{10448, 190, 191, 190, 143, 183, 191, 185, 190, 183, 143, 190, 191, 164, 185, 182, 185, 179, 177, 164, 185, 191, 190, 143, 182, 191, 162, 181, 183, 162, 191, 165, 190, 180}), false);
        throttleProgress = downloadSettings.getBooleanOrDefault(decrypt_string.decrypt(new int[]{46617, 119, 118, 109, 112, 127, 96, 70, 109, 118, 118, 70, 127, 120, 106, 109}), false);
        progressNotifyInterval = downloadSettings.getLongOrDefault(decrypt_string.decrypt(new int[]{7537, 31, 30, 5, 24, 23, 24, 18, 16, 5, 24, 30, 31, 46, 5, 24, 28, 20, 46, 6, 24, 31, 21, 30, 6}), 900L);
        // Out-of-range values fall back to the default, e.g. 1500 or -5 become 900 ms.
        if (progressNotifyInterval < 0 || progressNotifyInterval > 1200) {
            progressNotifyInterval = 900;
        }
    }

    /**
     * Guarded by the null check so repeated calls never start a second thread.
     */
    private void initScheduler() {
        if (scheduler == null) {
            scheduler = new WorkerHandlerThread(decrypt_string.decrypt(new int[]{50032, 52, 31, 7, 30, 28, 31, 17, 20, 21, 2, 62, 31, 4, 25, 22, 9, 36, 24, 2, 21, 17, 20}));
            scheduler.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit may throw; the error is ignored and the field is nulled so later intents return
        // early instead of posting to a dead thread.
        if (scheduler != null) {
            try {
                scheduler.quit();
            } catch (Throwable ignored) {
            }
            scheduler = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Only cheap validation happens on the caller's thread; everything else runs on the scheduler,
     * so two intents are handled in the order they arrive.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (scheduler == null) {
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {

                final NotificationManager notificationManager = (NotificationManager) getSystemService(decrypt_string.decrypt(new int[]{61935, 129, 128, 155, 134, 137, 134, 140, 142, 155, 134, 128, 129}));

                // 0 is the default and means no id; both the post and cancel branches reject it.
                final int id = intent.getIntExtra(decrypt_string.decrypt(new int[]{58215, 35, 40, 48, 41, 43, 40, 38, 35, 56, 41, 40, 51, 46, 33, 46, 36, 38, 51, 46, 40, 41, 56, 37, 50, 41, 35, 43, 34, 56, 34, 63, 51, 53, 38, 56, 46, 35}), 0);

                if (action.equals(decrypt_string.decrypt(new int[]{58363, 154, 149, 159, 137, 148, 146, 159, 213, 136, 136, 213, 146, 149, 143, 158, 149, 143, 213, 154, 152, 143, 146, 148, 149, 213, 191, 180, 172, 181, 183, 180, 186, 191, 164, 181, 180, 175, 178, 189, 178, 184, 186, 175, 178, 180, 181, 164, 181, 180, 175, 178, 189, 162}))) {
                    final Notification notification = intent.getParcelableExtra(decrypt_string.decrypt(new int[]{21640, 204, 199, 223, 198, 196, 199, 201, 204, 215, 198, 199, 220, 193, 206, 193, 203, 201, 220, 193, 199, 198, 215, 202, 221, 198, 204, 196, 205, 215, 205, 208, 220, 218, 201}));
                    int notifyStatus = intent.getIntExtra(decrypt_string.decrypt(new int[]{30464, 68, 79, 87, 78, 76, 79, 65, 68, 95, 78, 79, 84, 73, 70, 73, 67, 65, 84, 73, 79, 78, 95, 69, 88, 84, 82, 65, 95, 83, 84, 65, 84, 85, 83}), 0);
                    if (id == 0 || notification == null || notificationManager == null) {
                        return;
                    }
                    // Status -3 posts after 200 ms and -2 after 50 ms unless throttling is on; 4
                    // is a progress update; every other status posts at once or through the
                    // throttle. A -2 sent within 150 ms of a -3 for the same id is shown first and
                    // then replaced by the -3.
                    switch (notifyStatus) {
                        case -3:
                            if (throttleProgress) {
                                notifyThrottled(notificationManager, id, notification);
                            } else if (scheduler != null) {
                                scheduler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        doNotify(notificationManager, id, notification);
                                    }
                                }, 200);
                            }
                            return;
                        case -2:
                            if (throttleProgress) {
                                notifyThrottled(notificationManager, id, notification);
                            } else if (scheduler != null) {
                                scheduler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        doNotify(notificationManager, id, notification);
                                    }
                                }, 50);
                            }
                            return;
                        case 4:
                            // Progress for a download that is no longer running is dropped, so it
                            // cannot replace a notification already posted for a later state.
                            if (!Downloader.getInstance(DownloadEnvironment.getContext()).isDownloading(id)) {
                                return;
                            }
                            DownloadInfo downloadInfo = Downloader.getInstance(DownloadEnvironment.getContext()).getDownloadInfo(id);
                            if (throttleProgress) {
                                // With throttling on, the update must also pass the download's own
                                // canNotifyProgress gate and arrive more than
                                // progressNotifyInterval ms after nextNotifyTime. For example,
                                // with interval 900, nextNotifyTime 10,000 and now 10,500, the gap
                                // of 500 is not over 900, so the update is dropped.
                                // setLastNotifyProgressTime records the post so the per-download
                                // gate can space out later updates.
                                if (downloadInfo != null && downloadInfo.canNotifyProgress() && (System.currentTimeMillis() - nextNotifyTime) > progressNotifyInterval) {
                                    doNotify(notificationManager, id, notification);
                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            } else {
                                if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                    doNotify(notificationManager, id, notification);
                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            }
                            return;
                        default:
                            if (throttleProgress) {
                                notifyThrottled(notificationManager, id, notification);
                            } else {
                                doNotify(notificationManager, id, notification);
                            }
                            break;
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{23671, 22, 25, 19, 5, 24, 30, 19, 89, 4, 4, 89, 30, 25, 3, 18, 25, 3, 89, 22, 20, 3, 30, 24, 25, 89, 51, 56, 32, 57, 59, 56, 54, 51, 40, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57, 40, 52, 54, 57, 52, 50, 59}))) {
                    // A zero id has no notification to cancel.
                    if (id == 0) {
                        return;
                    }
                    doCancel(notificationManager, id);
                } else if (action.equals(decrypt_string.decrypt(new int[]{36533, 212, 219, 209, 199, 218, 220, 209, 155, 219, 208, 193, 155, 214, 218, 219, 219, 155, 246, 250, 251, 251, 240, 246, 225, 252, 227, 252, 225, 236, 234, 246, 253, 244, 251, 242, 240}))) {
                    // Retry path: it needs the network-state permission and an active connected
                    // network. It then restarts failed tasks and tasks paused to wait for Wi-Fi,
                    // passing the configured dispatch domain (when non-empty) followed by a fixed
                    // one. Exceptions are printed so the worker thread keeps running.
                    try {
                        if (IoUtils.hasPermission(DownloadNotificationService.this, decrypt_string.decrypt(new int[]{51536, 49, 62, 52, 34, 63, 57, 52, 126, 32, 53, 34, 61, 57, 35, 35, 57, 63, 62, 126, 17, 19, 19, 21, 3, 3, 15, 30, 21, 4, 7, 31, 2, 27, 15, 3, 4, 17, 4, 21}))) {
                            Context context = getApplicationContext();
                            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{18061, 238, 226, 227, 227, 232, 238, 249, 228, 251, 228, 249, 244}));
                            if (mgr == null) {
                                return;
                            }
                            NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                return;
                            }
                            List<String> dispatchByDomains = new ArrayList<>();
                            if (!TextUtils.isEmpty(DownloadConstants.dispatchDomain)) {
                                dispatchByDomains.add(DownloadConstants.dispatchDomain);
                            }
                            final String dispatchByDomain = decrypt_string.decrypt(new int[]{11721, 164, 160, 164, 172, 150, 189, 176, 185, 172, 150, 185, 165, 174});
                            dispatchByDomains.add(dispatchByDomain);
                            final Context appContext = DownloadNotificationService.this.getApplicationContext();
                            if (appContext != null) {
                                Downloader.getInstance(appContext).restartAllFailedDownloadTasks(dispatchByDomains);
                                Downloader.getInstance(appContext).restartAllPauseReserveOnWifiDownloadTasks(dispatchByDomains);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{45029, 132, 139, 129, 151, 138, 140, 129, 203, 140, 139, 145, 128, 139, 145, 203, 132, 134, 145, 140, 138, 139, 203, 168, 160, 161, 172, 164, 186, 176, 171, 168, 170, 176, 171, 177, 160, 161}))
                        || action.equals(decrypt_string.decrypt(new int[]{26913, 64, 79, 69, 83, 78, 72, 69, 15, 72, 79, 85, 68, 79, 85, 15, 64, 66, 85, 72, 78, 79, 15, 108, 100, 101, 104, 96, 126, 115, 100, 108, 110, 119, 100, 101}))
                        || action.equals(decrypt_string.decrypt(new int[]{23088, 81, 94, 84, 66, 95, 89, 84, 30, 89, 94, 68, 85, 94, 68, 30, 81, 83, 68, 89, 95, 94, 30, 125, 117, 116, 121, 113, 111, 114, 113, 116, 111, 98, 117, 125, 127, 102, 113, 124}))
                        || action.equals(decrypt_string.decrypt(new int[]{63350, 23, 24, 18, 4, 25, 31, 18, 88, 31, 24, 2, 19, 24, 2, 88, 23, 21, 2, 31, 25, 24, 88, 59, 51, 50, 63, 55, 41, 51, 60, 51, 53, 34}))) {
                    // Any of these four actions pauses every download; failures are printed and do
                    // not stop the worker thread.
                    try {
                        Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Coalesces posts per id: if a post for this id is already pending, only its Notification is
     * replaced, and the scheduled flush shows the newest one. Otherwise the delay is the interval
     * minus the time since lastNotifyTime, clamped to 0..20000 ms. Example with interval 900: the
     * last post was 300 ms ago, so the delay is 600. lastNotifyTime is set to now+600, so another
     * id arriving 100 ms later gets 900 - (-500) = 1400 ms, which keeps posts about 900 ms apart.
     */
    private void notifyThrottled(final NotificationManager notificationManager, final int id, Notification notification) {
        synchronized (pendingNotifications) {
            final int index = pendingNotifications.indexOfKey(id);
            if (index >= 0 && index < pendingNotifications.size()) {
                pendingNotifications.setValueAt(index, notification);
                return;
            }
        }
        long delay = progressNotifyInterval - (System.currentTimeMillis() - lastNotifyTime);
        if (delay <= 0) {
            delay = 0;
        }
        // Because lastNotifyTime can lie in the future, many queued ids keep pushing the delay up;
        // the cap keeps any single wait at 20 s or less.
        if (delay > 20000) {
            delay = 20000;
        }
        lastNotifyTime = nextNotifyTime = System.currentTimeMillis() + delay;
        // A zero delay shows the notification right away on the current thread, without going
        // through the pending map.
        if (delay <= 0) {
            doNotify(notificationManager, id, notification);
        } else if (scheduler != null) {
            // Stored before the runnable is posted so flushPending always finds it; when the
            // scheduler is null nothing is stored or shown.
            synchronized (pendingNotifications) {
                pendingNotifications.put(id, notification);
            }
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushPending(notificationManager, id);
                }
            }, delay);
        }
    }

    /**
     * Removes and shows whatever Notification is pending for the id at flush time, which may be
     * newer than the one that scheduled the flush; if it was already removed, nothing happens.
     */
    private void flushPending(NotificationManager notificationManager, int id) {
        Notification difference;
        synchronized (pendingNotifications) {
            difference = pendingNotifications.get(id);
            pendingNotifications.remove(id);
        }
        if (difference != null) {
            doNotify(notificationManager, id, difference);
        }
    }

    /**
     * Returns true only when foreground promotion should be tried. That requires the global flag
     * to be on, the id to hold neither slot, and at least one slot to be free (0). With
     * ongoingOnly set the notification must be ongoing, and on Android O and later it must have a
     * channel id. Example: foregroundId 0 and secondaryId -1 passes the slot check; both at -1
     * fails it.
     */
    private boolean shouldSuppress(int id, Notification notification) {
        if (!notificationsEnabled) {
            return false;
        }
        if (foregroundId != id && secondaryId != id) {
            if (foregroundId != 0 && secondaryId != 0) {
                return false;
            }
            if (ongoingOnly && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(notification.getChannelId())) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Tries foreground promotion first, then always posts through NotificationManager, so the
     * notification stays visible whether or not promotion worked.
     */
    private void doNotify(NotificationManager notificationManager, final int id, Notification notification) {
        if (shouldSuppress(id, notification)) {
            try {
                int status = DownloadCache.getInstance().getServiceType(id);
                // A type-1 service outside the main process uses the secondary slot; everything
                // else uses the main slot. A slot is claimed only when it is 0, never when it is
                // -1.
                boolean isSecondary = (status == 1) && !IoUtils.isMainProcess();
                if ((!isSecondary && foregroundId == 0) || (isSecondary && secondaryId == 0)) {
                    final IDownloadProxy n = DownloadCache.getInstance().getServiceHandler(id);
                    // Foreground starts only when the proxy's service is alive and not yet in the
                    // foreground. The slot id is recorded before startForeground so a later cancel
                    // of this id frees the slot. Any throwable here is printed and the post below
                    // still runs.
                    if (n.isServiceAlive() && !n.isServiceForeground()) {
                        Logger.info(tag, decrypt_string.decrypt(new int[]{41569, 5, 14, 47, 14, 21, 8, 7, 24, 77, 65, 18, 21, 0, 19, 21, 39, 14, 19, 4, 6, 19, 14, 20, 15, 5, 77, 65, 92, 92, 92, 92, 92, 92, 92, 92, 65, 8, 5, 65, 92, 65}) + id + decrypt_string.decrypt(new int[]{42272, 12, 0, 73, 83, 105, 78, 68, 69, 80, 69, 78, 68, 69, 78, 84, 112, 82, 79, 67, 69, 83, 83, 0, 29, 0}) + isSecondary);
                        if (isSecondary) {
                            secondaryId = id;
                        } else {
                            foregroundId = id;
                        }
                        n.startForeground(id, notification);
                    } else {
                        Logger.info(tag, decrypt_string.decrypt(new int[]{9360, 244, 255, 222, 255, 228, 249, 246, 233, 170, 176, 243, 241, 254, 195, 228, 241, 226, 228, 214, 255, 226, 245, 247, 226, 255, 229, 254, 244, 176, 173, 176, 228, 226, 229, 245, 188, 176, 242, 229, 228, 176, 224, 226, 255, 232, 233, 176, 243, 241, 254, 176, 254, 255, 228, 176, 227, 228, 241, 226, 228, 214, 255, 226, 245, 247, 226, 255, 229, 254, 244, 188, 176, 249, 227, 217, 254, 244, 245, 224, 245, 254, 244, 245, 254, 228, 192, 226, 255, 243, 245, 227, 227, 176, 173, 176}) + isSecondary);
                    }

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (foregroundId == id || secondaryId == id) {
            //符合不需要显示通知的条件，应该取消改id的通知
            if (ongoingOnly && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                // The id holds a slot but its notification is no longer ongoing while ongoingOnly
                // is set, so the slot is released and the notification cancelled; the notify below
                // then posts it again as an ordinary notification.
                doCancel(notificationManager, id);
            }
        }
        // Moves lastNotifyTime only forward, so a future time set by notifyThrottled is kept and
        // later throttled posts still wait for it.
        long now = System.currentTimeMillis();
        if (lastNotifyTime < now) {
            lastNotifyTime = now;
        }
        try {
            // Posting errors are ignored, so a failed post does not end the worker task.
            notificationManager.notify(id, notification);
        } catch (Throwable ignored) {
        }

    }

    /**
     * For a slot holder, the slot is cleared, the service leaves the foreground and the
     * notification is cancelled. The slot is then handed to another active entry of the same
     * process kind, which is cancelled and asked to update again. Ids that hold no slot are simply
     * cancelled.
     */
    private void doCancel(NotificationManager notificationManager, final int id) {
        if (foregroundId == id || secondaryId == id) {
            boolean isSecondary = false;
            if (foregroundId == id) {
                foregroundId = 0;
            } else {
                isSecondary = true;
                secondaryId = 0;
            }
            try {
                final IDownloadProxy n = DownloadCache.getInstance().getServiceHandler(id);
                // If the service was not in the foreground, the global flag is turned off. Nothing
                // in this class sets it back, so for the rest of the process shouldSuppress
                // returns false and the handoff below is skipped.
                if (!n.isServiceForeground()) {
                    notificationsEnabled = false;
                    Logger.error(tag, decrypt_string.decrypt(new int[]{44241, 165, 163, 168, 241, 165, 190, 241, 162, 165, 190, 161, 151, 190, 163, 180, 182, 163, 190, 164, 191, 181, 241, 166, 185, 180, 191, 241, 184, 162, 241, 191, 190, 165, 241, 151, 190, 163, 180, 182, 163, 190, 164, 191, 181, 253, 241, 184, 181, 241, 236, 241}) + id + decrypt_string.decrypt(new int[]{37718, 122, 118, 63, 37, 31, 56, 50, 51, 38, 51, 56, 50, 51, 56, 34, 6, 36, 57, 53, 51, 37, 37, 118, 107, 118}) + isSecondary);
                }
                Logger.info(tag, decrypt_string.decrypt(new int[]{11632, 20, 31, 51, 17, 30, 19, 21, 28, 92, 80, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 80, 3, 4, 31, 0, 54, 31, 2, 21, 23, 2, 31, 5, 30, 20, 80, 25, 20, 80, 77, 80}) + id + decrypt_string.decrypt(new int[]{37718, 122, 118, 63, 37, 31, 56, 50, 51, 38, 51, 56, 50, 51, 56, 34, 6, 36, 57, 53, 51, 37, 37, 118, 107, 118}) + isSecondary);
                n.stopForeground(false, true);

            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                notificationManager.cancel(id);
            } catch (Throwable ignored) {

            }
            if (!notificationsEnabled) {
                return;
            }
            try {
                NotificationEntry entry = null;
                SparseArray<NotificationEntry> copy = DownloadNotificationManager.getInstance().getEntryArray();
                if (copy != null) {
                    // Scans from the last entry and skips the cancelled id and any id that still
                    // holds a slot. It picks the first active entry whose process kind (type 1
                    // outside the main process) matches the slot just freed.
                    for (int i = copy.size() - 1; i >= 0; i--) {
                        NotificationEntry found = copy.valueAt(i);
                        if (found == null) continue;
                        if (found.getId() == id || found.getId() == foregroundId || found.getId() == secondaryId)
                            continue;
                        if (found.isActive()) {
                            boolean as = DownloadCache.getInstance().getServiceType(found.getId()) == 1 && !IoUtils.isMainProcess();
                            if (as == isSecondary) {
                                entry = found;
                                break;
                            }
                        }
                    }
                }
                if (entry == null) {
                    return;
                }
                final int entryId = entry.getId();
                try {
                    notificationManager.cancel(entryId);
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
                // The entry is asked to update with foreground use only when its download status
                // is 1.
                boolean useForeground = Downloader.getInstance(this).getStatus(entryId) == 1;
                Logger.info(tag, decrypt_string.decrypt(new int[]{39484, 88, 83, 127, 93, 82, 95, 89, 80, 16, 28, 73, 76, 88, 93, 72, 89, 114, 83, 72, 85, 90, 85, 95, 93, 72, 85, 83, 82, 28, 85, 88, 28, 1, 28}) + entryId);
                entry.updateNotification(null, useForeground);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The id holds no slot, so there is no foreground state to undo; only the visible
            // notification is removed.
            try {
                notificationManager.cancel(id);
            } catch (Throwable ignored) {
            }
        }

    }
}
