/*
 * Tracks failed downloads of one MIME type and retries them after a growing delay, or when a
 * network, foreground or explicit trigger asks for a check. onDownloadFailed feeds handleFailure,
 * which builds or reuses a per-download RetryState from settings, marks it scheduled, and then
 * either notifies the RetryListener or posts a delayed main-thread message keyed by download id.
 * Triggers go through scheduleRetryCheck, which posts message 0; handleMessage then runs
 * checkAndRetry on the CPU executor to pick ready states and pass them to retryTask. retryTask
 * clears the scheduled flag, reads the download's real status, and drops, hands off, restarts or
 * re-fails the task. pendingTaskCount counts scheduled states, and checks stop early when it is
 * zero.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadActionHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DownloadRetryManager implements Handler.Callback, AppForegroundMonitor.ForegroundListener {

    /**
     * Lower bound for retryIntervalMs in the RetryState constructor: a configured 1 s becomes 3000
     * ms.
     */
    private static final int RETRY_COOLDOWN_MS = 3 * 1000;
    /**
     * Lower bound for the per-failure delay step, applied the same way as RETRY_COOLDOWN_MS.
     */
    private static final int DELAY_MIN_MS = 5 * 1000;
    /**
     * Minimum gap between two schedule calls that are not in multiple mode; multiple-mode calls
     * skip this check.
     */
    private static final int SCHEDULE_COOLDOWN_MS = 10 * 1000;

    private static volatile DownloadRetryManager instance;

    /**
     * Runs on the main looper with this class as callback: what 0 is the retry-check message, and
     * any other what is a download id posted by handleFailure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Keyed by download id; adding and removing entries, and the scheduled flag of each state, are
     * changed under synchronized(retryStates).
     */
    private final SparseArray<RetryState> retryStates = new SparseArray<>();
    /**
     * Number of states whose scheduled flag is set; it is changed only under the retryStates lock,
     * clamped at 0 in retryTask, and read without the lock as a quick early exit.
     */
    private int pendingTaskCount = 0;
    /**
     * Filled lazily, either by the network callback setup on the executor or by getNetworkType.
     */
    private ConnectivityManager connectivityManager;
    private final Context context;
    /**
     * Read once at construction; when true, handleFailure advances the time, count and delay
     * itself on the listener path.
     */
    private final boolean autoRetryEnabled;
    /**
     * Time of the last accepted scheduleRetryCheck call, read and written under
     * synchronized(this).
     */
    private long lastScheduleTime;
    /**
     * Static and read by createState only when a state is built, so a listener set later does not
     * change retryEnabled for states that already exist.
     */
    private static RetryListener retryListener;

    /**
     * 自动重试监听：可空，空不处理。
     */
    public interface RetryListener {

        /**
         * 当重试逻辑被调度时。
         *
         * @param info             下载信息
         * @param delay            延迟时长
         * @param waitForWifi      是否需要等待 Wi-Fi
         * @param limitNetworkType 当前网络类型
         */
        void onRetryScheduled(DownloadInfo info, long delay, boolean waitForWifi, int limitNetworkType);
    }

    /**
     * context is assigned first because the network callback runnable and getNetworkType both read
     * it.
     */
    private DownloadRetryManager() {
        context = DownloadEnvironment.getContext();
        registerNetworkCallback();
        autoRetryEnabled = IoUtils.isAutoRetryEnabled();
        // Foreground and background changes come back through onForeground and onBackground as
        // check reasons 4 and 3.
        AppForegroundMonitor.getInstance().addListener(this);
    }

    /**
     * Double-checked locking; instance is volatile so other threads never see a partly built
     * object.
     */
    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) {
                    instance = new DownloadRetryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be set before a download's first failure for that download's state to get retryEnabled
     * true.
     */
    public static void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * Does nothing unless a setting equals 1; otherwise it registers, on the CPU executor and only
     * on API 21 and up, a callback for the default network request, and any exception is printed
     * and dropped.
     */
    private void registerNetworkCallback() {
        final DownloadSettings settings = DownloadSettings.getDefault();
        if (settings.getIntOrDefault(decrypt_string.decrypt(new int[]{28229, 48, 54, 32, 26, 43, 32, 49, 50, 42, 55, 46, 26, 38, 36, 41, 41, 39, 36, 38, 46}), 0) != 1) {
            return;
        }
        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Context appVersionContext = context.getApplicationContext();
                        connectivityManager = (ConnectivityManager) appVersionContext.getSystemService(decrypt_string.decrypt(new int[]{62997, 118, 122, 123, 123, 112, 118, 97, 124, 99, 124, 97, 108}));
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                Logger.debug(decrypt_string.decrypt(new int[]{11938, 240, 199, 214, 208, 219, 241, 193, 202, 199, 198, 215, 206, 199, 208}), decrypt_string.decrypt(new int[]{883, 29, 22, 7, 4, 28, 1, 24, 83, 28, 29, 50, 5, 18, 26, 31, 18, 17, 31, 22, 73, 83}));
                                // Reason 1 in multiple mode skips the cooldown and replaces any
                                // queued check, so every newly available network triggers a fresh
                                // check.
                                scheduleRetryCheck(1, true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null info, an empty MIME constant or any other MIME type is ignored; the download waits for
     * Wi-Fi if it is Wi-Fi-only or paused-reserved for Wi-Fi.
     */
    public void onDownloadFailed(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(DownloadConstants.MIME_TYPE) || !DownloadConstants.MIME_TYPE.equals(info.getMimeType())) {
            return;
        }
        boolean waitForWifi = info.isOnlyWifi() || info.isPauseReserveOnWifi();
        handleFailure(info, waitForWifi, getNetworkType());
    }

    /**
     * Needs a failed exception; stops once the count is strictly greater than the maximum, so with
     * a maximum of 60 a count of exactly 60 still passes this check.
     */
    private void handleFailure(DownloadInfo info, boolean waitForWifi, int limitNetworkType) {
        BaseException exception = info.getFailedException();
        if (exception == null) {
            return;
        }
        RetryState state = getOrCreateState(info.getId());
        if (state.retryScheduleCount > state.maxRetryCount) {
            Logger.warn(decrypt_string.decrypt(new int[]{51884, 254, 201, 216, 222, 213, 255, 207, 196, 201, 200, 217, 192, 201, 222}), decrypt_string.decrypt(new int[]{59546, 238, 232, 227, 201, 238, 251, 232, 238, 201, 249, 242, 255, 254, 239, 246, 255, 200, 255, 238, 232, 227, 182, 186, 243, 254, 186, 167, 186}) + state.downloadId + decrypt_string.decrypt(new int[]{6423, 59, 55, 122, 69, 114, 99, 101, 110, 84, 120, 98, 121, 99, 55, 42, 55}) + state.retryScheduleCount + decrypt_string.decrypt(new int[]{15962, 118, 122, 55, 59, 34, 25, 53, 47, 52, 46, 122, 103, 122}) + state.maxRetryCount);
            return;
        }
        int errorCode = exception.getErrorCode();
        // Insufficient-space, retryable and paused-reserved-on-Wi-Fi failures go ahead whatever
        // the error code is; every other failure needs its code listed in the state's retry codes.
        if (!IoUtils.isInsufficientSpaceException(exception) && !IoUtils.isRetryableException(exception) && !(info.statusInPause() && info.isPauseReserveOnWifi())) {
            // other failures are only retried for the configured error codes
            if (!isRetryErrorCode(state, errorCode)) {
                return;
            }
            Logger.info(decrypt_string.decrypt(new int[]{53453, 159, 168, 185, 191, 180, 158, 174, 165, 168, 169, 184, 161, 168, 191}), decrypt_string.decrypt(new int[]{16576, 161, 172, 172, 175, 183, 224, 165, 178, 178, 175, 178, 224, 163, 175, 164, 165, 236, 224, 169, 164, 224, 253, 224}) + state.downloadId + decrypt_string.decrypt(new int[]{31858, 94, 82, 23, 0, 0, 29, 0, 82, 17, 29, 22, 23, 82, 79, 82}) + errorCode);
        }
        // Overwritten on every failure, so the latest Wi-Fi requirement is the one isReadyToRetry
        // sees.
        state.waitingForWifi = waitForWifi;
        // The flag makes repeated failures of one download count once in pendingTaskCount until
        // retryTask clears it.
        synchronized (retryStates) {
            if (!state.scheduled) {
                state.scheduled = true;
                pendingTaskCount++;
            }
        }
        // Read before any reset or increase, so this failure uses the current delay. With 60 s
        // interval and step, the first failure gets 60000 ms and the next gets 120000 ms once
        // increaseDelay runs.
        int delay = state.getDelay();
        Logger.info(decrypt_string.decrypt(new int[]{63401, 251, 204, 221, 219, 208, 250, 202, 193, 204, 205, 220, 197, 204, 219}), decrypt_string.decrypt(new int[]{13535, 171, 173, 166, 140, 171, 190, 173, 171, 140, 188, 183, 186, 187, 170, 179, 186, 141, 186, 171, 173, 166, 229, 255, 182, 187, 255, 226, 255}) + state.downloadId + decrypt_string.decrypt(new int[]{23687, 171, 167, 227, 226, 235, 230, 254, 211, 238, 234, 226, 202, 238, 235, 235, 244, 167, 186, 167}) + delay + decrypt_string.decrypt(new int[]{29784, 116, 120, 53, 15, 57, 49, 44, 49, 54, 63, 10, 61, 44, 42, 33, 12, 57, 43, 51, 43, 120, 101, 120}) + pendingTaskCount);
        // When retryEnabled, the listener handles scheduling; with no network the stored delay
        // goes back to the base interval for the next failure, while the listener still receives
        // the delay read above.
        if (state.retryEnabled) {
            if (limitNetworkType == 0) {
                state.resetDelay();
            }
            RetryListener listener = retryListener;
            if (listener != null) {
                listener.onRetryScheduled(info, delay, waitForWifi, limitNetworkType);
            }
            if (autoRetryEnabled) {
                state.setLastRetryTime(System.currentTimeMillis());
                state.incrementRetryCount();
                state.increaseDelay();
            }
        } else if (!waitForWifi) {
            handler.removeMessages(info.getId());
            handler.sendEmptyMessageDelayed(info.getId(), delay);
        }
    }

    /**
     * Always returns true so the handler treats the message as consumed; non-zero what values go
     * to retryDownloadTask as a forced retry of that id.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            checkAndRetry(msg.arg1, msg.arg2 == 1);
        } else {
            Logger.info(decrypt_string.decrypt(new int[]{15430, 20, 35, 50, 52, 63, 21, 37, 46, 35, 34, 51, 42, 35, 52}), decrypt_string.decrypt(new int[]{11165, 245, 252, 243, 249, 241, 248, 208, 248, 238, 238, 252, 250, 248, 177, 189, 249, 242, 206, 254, 245, 248, 249, 232, 241, 248, 239, 207, 248, 233, 239, 228, 177, 189, 244, 249, 189, 160, 189}) + msg.what);
            retryDownloadTask(msg.what);
        }
        return true;
    }

    /**
     * Returns early when nothing is pending. For example, onBackground at time t followed by
     * onForeground at t+4 s drops the second call because 4000 < 10000. lastScheduleTime is
     * updated in multiple mode too.
     */
    private void scheduleRetryCheck(final int reason, final boolean multipleMode) {
        if (pendingTaskCount <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (!multipleMode && now - lastScheduleTime < SCHEDULE_COOLDOWN_MS) {
                return;
            }
            lastScheduleTime = now;
        }
        Logger.info(decrypt_string.decrypt(new int[]{58880, 82, 101, 116, 114, 121, 83, 99, 104, 101, 100, 117, 108, 101, 114}), decrypt_string.decrypt(new int[]{36779, 216, 200, 195, 206, 207, 222, 199, 206, 234, 199, 199, 255, 202, 216, 192, 249, 206, 223, 217, 210, 135, 139, 199, 206, 221, 206, 199, 139, 150, 139, 240}) + reason + decrypt_string.decrypt(new int[]{31313, 12, 125, 113, 55, 62, 35, 50, 52, 113, 108, 113, 10}) + multipleMode + decrypt_string.decrypt(new int[]{37717, 8}));
        if (multipleMode) {
            // Removes queued check messages so only the newest multiple-mode check fires;
            // non-multiple calls outside the cooldown can queue more than one.
            handler.removeMessages(0);
        }
        // The check runs 2000 ms later, with the reason in arg1 and the mode in arg2.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = reason;
        msg.arg2 = multipleMode ? 1 : 0;
        handler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * Runs on the executor and returns when nothing is pending or there is no connection. Ready
     * states are collected under the lock and retried after it is released, because retryTask
     * takes the same lock. Exceptions are swallowed.
     */
    private void checkAndRetry(final int reason, final boolean multipleMode) {
        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingTaskCount <= 0) {
                        return;
                    }
                    int limitNetworkType = getNetworkType();
                    if (limitNetworkType == 0) {
                        return;
                    }
                    Logger.info(decrypt_string.decrypt(new int[]{38004, 38, 17, 0, 6, 13, 39, 23, 28, 17, 16, 1, 24, 17, 6}), decrypt_string.decrypt(new int[]{4032, 164, 175, 147, 163, 168, 165, 164, 181, 172, 165, 129, 172, 172, 148, 161, 179, 171, 146, 165, 180, 178, 185, 250, 224, 173, 151, 161, 169, 180, 169, 174, 167, 146, 165, 180, 178, 185, 148, 161, 179, 171, 179, 131, 175, 181, 174, 180, 224, 253, 224}) + pendingTaskCount);
                    long now = System.currentTimeMillis();
                    List<RetryState> readyList = new ArrayList<>();
                    synchronized (retryStates) {
                        for (int i = 0; i < retryStates.size(); i++) {
                            RetryState state = retryStates.valueAt(i);
                            if (state != null && state.isReadyToRetry(now, reason, limitNetworkType, multipleMode)) {
                                // Multiple mode puts the delay back to the base interval for each
                                // ready state.
                                if (multipleMode) {
                                    state.resetDelay();
                                }
                                readyList.add(state);
                            }
                        }
                    }
                    if (readyList.size() > 0) {
                        for (RetryState state : readyList) {
                            // forceRetry is false, so check-driven retries do not grow the delay.
                            retryTask(state.downloadId, limitNetworkType, false);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Public entry also used by the per-id delayed message; it retries on the executor with
     * forceRetry true and the network type current at run time.
     */
    public void retryDownloadTask(final int downloadId) {
        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int networkType = getNetworkType();
                    retryTask(downloadId, networkType, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * forceRetry only decides whether the delay grows. The scheduled flag is cleared first, so a
     * state is never counted twice whichever branch follows.
     */
    private void retryTask(int downloadId, int limitNetworkType, boolean forceRetry) {
        if (context == null) {
            return;
        }
        RetryState state;
        synchronized (retryStates) {
            state = retryStates.get(downloadId);
            if (state == null) {
                return;
            }
            if (state.scheduled) {
                state.scheduled = false;
                pendingTaskCount--;
                if (pendingTaskCount < 0) {
                    pendingTaskCount = 0;
                }
            }
        }
        Logger.info(decrypt_string.decrypt(new int[]{4205, 63, 8, 25, 31, 20, 62, 14, 5, 8, 9, 24, 1, 8, 31}), decrypt_string.decrypt(new int[]{51040, 4, 15, 51, 3, 8, 5, 4, 21, 12, 5, 18, 50, 5, 20, 18, 25, 41, 14, 51, 21, 2, 52, 8, 18, 5, 1, 4, 90, 64, 4, 15, 23, 14, 12, 15, 1, 4, 41, 4, 64, 93, 64}) + downloadId + decrypt_string.decrypt(new int[]{4348, 208, 220, 142, 153, 136, 142, 133, 191, 147, 137, 146, 136, 220, 193, 220}) + state.retryScheduleCount + decrypt_string.decrypt(new int[]{38776, 84, 88, 21, 47, 25, 17, 12, 17, 22, 31, 42, 29, 12, 10, 1, 44, 25, 11, 19, 11, 59, 23, 13, 22, 12, 88, 69, 88}) + pendingTaskCount);
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // A download the Downloader no longer knows about loses its state.
        if (info == null) {
            removeState(downloadId);
            return;
        }
        Logger.error(decrypt_string.decrypt(new int[]{42064, 2, 53, 36, 34, 41, 3, 51, 56, 53, 52, 37, 60, 53, 34}), decrypt_string.decrypt(new int[]{11122, 22, 29, 33, 17, 26, 23, 22, 7, 30, 23, 0, 32, 23, 6, 0, 11, 59, 28, 33, 7, 16, 38, 26, 0, 23, 19, 22, 119934, 27, 22, 72}) + downloadId);
        int status = info.getRealStatus();
        // Statuses -3 and -4 drop the state; statuses other than those checked here keep the state
        // but leave it unscheduled until the next failure.
        if (status == -3 || status == -4) {
            removeState(downloadId);
        } else if (status == -5 || (status == -2 && info.isPauseReserveOnWifi())) {
            // A paused Wi-Fi-reserved download also reports a status change (4 to 3) to the
            // reserve listener before the action handler gets the download with action 3.
            if (status == -2) {
                ReserveWifiStatusListener listener = Downloader.getInstance(DownloadEnvironment.getContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(info, 4, 3);
                }
            }
            DownloadActionHandler statusListener = DownloadEnvironment.getDownloadStatusListener();
            if (statusListener != null) {
                statusListener.handleDownloads(Collections.singletonList(info), 3);
            }
            removeState(downloadId);
        } else if (status == -1) {
            boolean doRetry = true;
            // With no network, a listener-enabled state falls through to handleFailure so the
            // listener hears about it; otherwise the method returns and the state stays
            // unscheduled.
            if (limitNetworkType == 0) {
                if (state.retryEnabled) {
                    doRetry = false;
                } else {
                    return;
                }
            }
            BaseException exception = info.getFailedException();
            // For an insufficient-space failure, shouldRetry compares free space with the bytes
            // still needed.
            if (doRetry && IoUtils.isInsufficientSpaceException(exception)) {
                doRetry = shouldRetry(info, exception);
            }
            // The count grows whether or not a restart happens, which bounds how often this path
            // can loop through handleFailure.
            state.incrementRetryCount();
            if (doRetry) {
                Logger.info(decrypt_string.decrypt(new int[]{11959, 229, 210, 195, 197, 206, 228, 212, 223, 210, 211, 194, 219, 210, 197}), decrypt_string.decrypt(new int[]{59807, 251, 240, 204, 252, 247, 250, 251, 234, 243, 250, 237, 205, 250, 235, 237, 230, 165, 191, 237, 250, 236, 235, 254, 237, 235, 191, 235, 254, 236, 244, 179, 191, 181, 181, 181, 181, 181, 181, 191, 246, 251, 191, 162, 191}) + state.downloadId);
                state.setLastRetryTime(System.currentTimeMillis());
                if (forceRetry) {
                    state.increaseDelay();
                }
                // Copies the count onto the info so the download record carries it.
                info.setRetryScheduleCount(state.retryScheduleCount);
                int curStatus = info.getStatus();
                // getStatus is checked again so a download whose status changed since
                // getRealStatus is not restarted.
                if (curStatus == -1) {
                    Downloader.getInstance(context).restart(info.getId());
                }
            } else {
                if (forceRetry) {
                    state.increaseDelay();
                }
                // Re-enters handleFailure, which may mark the state scheduled again and post a new
                // delayed message, until the count passes the maximum.
                handleFailure(info, info.isOnlyWifi() || info.isPauseReserveOnWifi(), limitNetworkType);
            }
        }
    }

    /**
     * A null or empty list never matches; otherwise a linear search over the codes.
     */
    private boolean isRetryErrorCode(RetryState state, int errorCode) {
        if (state.retryErrorCodes == null || state.retryErrorCodes.length == 0) {
            return false;
        }
        for (int code : state.retryErrorCodes) {
            if (code == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlocked fast lookup, then a locked recheck so two threads do not build separate states for
     * one id.
     */
    private RetryState getOrCreateState(int downloadId) {
        RetryState state = retryStates.get(downloadId);
        if (state == null) {
            synchronized (retryStates) {
                state = retryStates.get(downloadId);
                if (state == null) {
                    state = createState(downloadId);
                }
                retryStates.put(downloadId, state);
            }
        }
        return state;
    }

    private void removeState(int downloadId) {
        synchronized (retryStates) {
            retryStates.remove(downloadId);
        }
    }

    /**
     * Per-download settings; without the JSON object the defaults are 60 retries, 60 s interval
     * and 60 s step, retryEnabled false and no codes. Seconds become milliseconds here, so 60
     * becomes 60000 before the constructor clamps apply.
     */
    private RetryState createState(int downloadId) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);
        int minLimitNetworkType = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{56714, 248, 239, 254, 248, 243, 213, 249, 233, 226, 239, 238, 255, 230, 239}), 0);
        JSONObject jsonObject = settings.getJsonObject(decrypt_string.decrypt(new int[]{62015, 77, 90, 75, 77, 70, 96, 76, 92, 87, 90, 91, 74, 83, 90, 96, 92, 80, 81, 89, 86, 88}));
        int maxRetryCount = 60;
        int retryInterval = 60;
        int delayInterval = 60;
        boolean retryEnabled = false;
        int[] retryErrorCodes = null;
        if (jsonObject != null) {
            maxRetryCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{8232, 69, 73, 80, 119, 75, 71, 93, 70, 92}), 60);
            retryInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{30991, 102, 97, 123, 106, 125, 121, 110, 99, 80, 124, 106, 108}), 60);
            delayInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{7538, 27, 28, 6, 23, 0, 4, 19, 30, 45, 1, 23, 17, 45, 19, 17, 17, 23, 30, 23, 0, 19, 6, 27, 29, 28}), 60);
            // Requires API 21, a listener already set, and the flag equal to 1.
            retryEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && retryListener != null && jsonObject.optInt(decrypt_string.decrypt(new int[]{34779, 174, 168, 190, 132, 177, 180, 185, 132, 168, 184, 179, 190, 191, 174, 183, 190, 169}), 0) == 1;
            String errorCodes = jsonObject.optString(decrypt_string.decrypt(new int[]{27279, 238, 227, 227, 224, 248, 208, 234, 253, 253, 224, 253, 208, 236, 224, 235, 234}));
            retryErrorCodes = parseErrorCodes(errorCodes);
        }
        return new RetryState(downloadId, minLimitNetworkType, maxRetryCount, retryInterval * 1000, delayInterval * 1000, retryEnabled, retryErrorCodes);
    }

    /**
     * Empty input gives null; any piece that fails Integer.parseInt makes the whole result null
     * through the caught Throwable.
     */
    private int[] parseErrorCodes(String errorCodes) {
        if (TextUtils.isEmpty(errorCodes)) {
            return null;
        }
        try {
            String[] split = errorCodes.split(decrypt_string.decrypt(new int[]{16337, 253}));
            if (split.length <= 0) {
                return null;
            }
            int[] result = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                result[i] = Integer.parseInt(split[i]);
            }
            return result;
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public void onForeground() {
        // Reason values are compared with minNetworkType in isReadyToRetry.
        scheduleRetryCheck(4, false);
    }

    @Override
    public void onBackground() {
        scheduleRetryCheck(3, false);
    }

    /**
     * Reason 2 in multiple mode skips the cooldown and resets the delay of each state it retries.
     */
    public void forceRetry() {
        scheduleRetryCheck(2, true);
    }

    public void requestRetryCheck() {
        scheduleRetryCheck(5, false);
    }

    // 0: no connection, 1: other connection, 2: Wi-Fi
    private int getNetworkType() {
        try {
            // Lazily obtains the manager; any exception, a missing network or no connection gives
            // 0, and only TYPE_WIFI counts as 2.
            if (connectivityManager == null) {
                Context appVersionContext = context.getApplicationContext();
                connectivityManager = (ConnectivityManager) appVersionContext.getSystemService(decrypt_string.decrypt(new int[]{25670, 37, 41, 40, 40, 35, 37, 50, 47, 48, 47, 50, 63}));
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 2;
                }
                return 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Free space is measured on the temp path, and a failed lookup leaves it at 0. The bytes
     * needed are the exception's required bytes, or else total minus current. If enough is free,
     * the method returns true; otherwise it depends on settings.
     */
    private boolean shouldRetry(DownloadInfo info, BaseException e) {
        long tempSize = 0;
        try {
            tempSize = IoUtils.getAvailableSpace(info.getTempPath());
        } catch (BaseException ex) {
            ex.printStackTrace();
        }
        long originSize;
        if (e instanceof InsufficientSpaceException) {
            originSize = ((InsufficientSpaceException) e).getRequiredSpaceBytes();
        } else {
            originSize = info.getTotalBytes() - info.getCurBytes();
        }
        if (tempSize < originSize) {
            DownloadSettings downloadSettings = DownloadSettings.getSettingsById(info.getId());
            if (downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{6184, 91, 88, 73, 75, 77, 119, 78, 65, 68, 68, 119, 88, 73, 90, 92, 119, 76, 71, 95, 70, 68, 71, 73, 76}), 0) == 1) {
                // If some space was measured, a reserve of configSize MB (default 100) must stay
                // free: 150 MB free gives 50 MB > 0 and true, while 80 MB gives -20 MB and false.
                // A config of 0 or less means true.
                if (tempSize > 0) {
                    int configSize = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{13788, 175, 172, 189, 191, 185, 131, 186, 181, 176, 176, 131, 177, 181, 178, 131, 183, 185, 185, 172, 131, 177, 190}), 100);
                    if (configSize > 0) {
                        // The long multipliers keep the MB-to-bytes product from overflowing int.
                        long configSizeLong = configSize * 1024L * 1024L;
                        long needSaveSize = tempSize - configSizeLong;
                        String message = decrypt_string.decrypt(new int[]{10610, 0, 23, 6, 0, 11, 82, 1, 17, 26, 23, 22, 7, 30, 23, 72, 82, 19, 4, 19, 27, 30, 19, 16, 30, 23, 82, 79, 82}) + IoUtils.formatBytes(tempSize) + decrypt_string.decrypt(new int[]{57669, 8, 7, 105, 101, 40, 44, 43, 14, 32, 32, 53, 101, 120, 101}) + configSize + decrypt_string.decrypt(new int[]{56281, 148, 155, 245, 249, 186, 184, 183, 157, 182, 174, 183, 181, 182, 184, 189, 249, 228, 249}) + IoUtils.formatBytes(needSaveSize) + decrypt_string.decrypt(new int[]{42365, 48, 63});
                        String tag = decrypt_string.decrypt(new int[]{27796, 198, 241, 224, 230, 237, 199, 247, 252, 241, 240, 225, 248, 241, 230});
                        Logger.info(tag, message);
                        if (needSaveSize > 0) {
                            return true;
                        } else {
                            Logger.warn(tag, decrypt_string.decrypt(new int[]{35116, 72, 67, 127, 79, 68, 73, 72, 89, 64, 73, 94, 126, 73, 88, 94, 85, 101, 66, 127, 89, 78, 120, 68, 94, 73, 77, 72, 22, 12, 79, 77, 66, 104, 67, 91, 66, 64, 67, 77, 72, 12, 16, 17, 12, 28, 12, 0, 12, 79, 77, 66, 126, 73, 88, 94, 85, 12, 17, 12, 74, 77, 64, 95, 73, 12, 13, 13, 13, 13}));
                            return false;
                        }
                    } else {
                        return true;
                    }
                } else if (downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{15335, 131, 136, 144, 137, 139, 136, 134, 131, 184, 144, 143, 130, 137, 184, 148, 151, 134, 132, 130, 184, 137, 130, 128, 134, 147, 142, 145, 130}), 0) == 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Holds one download's settings plus mutable retry progress. Some mutators lock on the state
     * object, resetDelay and getDelay do not, and scheduled is changed under the manager's
     * retryStates lock.
     */
    private static class RetryState {

        final int downloadId;
        final int minNetworkType;
        final int maxRetryCount;
        final int retryIntervalMs;
        final int delayStep;
        final int[] retryErrorCodes;
        final boolean retryEnabled;
        private long lastRetryTime;
        private int retryScheduleCount;
        private int currentDelay;
        private boolean scheduled;
        private boolean waitingForWifi;

        RetryState(int downloadId, int minNetworkType, int maxRetryCount, int retryIntervalMs, int delayStep, boolean retryEnabled, int[] forceRetryErrorCodes) {
            // Clamped before assignment: for example, 2000 ms becomes 3000, and a delay step of
            // 1000 becomes 5000.
            retryIntervalMs = retryIntervalMs < RETRY_COOLDOWN_MS ? RETRY_COOLDOWN_MS : retryIntervalMs;
            delayStep = delayStep < DELAY_MIN_MS ? DELAY_MIN_MS : delayStep;
            this.downloadId = downloadId;
            this.minNetworkType = minNetworkType;
            this.maxRetryCount = maxRetryCount;
            this.retryIntervalMs = retryIntervalMs;
            this.delayStep = delayStep;
            this.retryEnabled = retryEnabled;
            this.retryErrorCodes = forceRetryErrorCodes;
            // The first delay handed out equals the interval; increaseDelay then adds delayStep
            // each time.
            currentDelay = retryIntervalMs;
        }

        /**
         * Checks run in this order, and forceRetry skips only the interval test, not the count or
         * Wi-Fi tests.
         */
        boolean isReadyToRetry(long now, int reason, int limitNetworkType, boolean forceRetry) {
            if (!scheduled) {
                Logger.info(decrypt_string.decrypt(new int[]{53160, 250, 205, 220, 218, 209, 251, 203, 192, 205, 204, 221, 196, 205, 218}), decrypt_string.decrypt(new int[]{39570, 241, 243, 252, 192, 247, 230, 224, 235, 168, 178, 255, 219, 225, 197, 243, 251, 230, 251, 252, 245, 192, 247, 230, 224, 235, 178, 251, 225, 178, 244, 243, 254, 225, 247, 190, 178, 224, 247, 230, 231, 224, 252, 178, 244, 243, 254, 225, 247, 179, 179, 179}));
                return false;
            }
            // The state is eligible only if minNetworkType is at least the reason. With the
            // default of 0, all reasons used here (1 to 5) exceed it, so such states get retried
            // only through per-id messages.
            if (minNetworkType < reason) {
                return false;
            }
            if (retryScheduleCount >= maxRetryCount) {
                return false;
            }
            // A state waiting for Wi-Fi needs network type 2.
            if (waitingForWifi && limitNetworkType != 2) {
                return false;
            }
            return forceRetry || (now - lastRetryTime) >= retryIntervalMs;
        }

        synchronized void increaseDelay() {
            currentDelay += delayStep;
        }

        synchronized void setLastRetryTime(long lastRetryTime) {
            this.lastRetryTime = lastRetryTime;
        }

        synchronized void incrementRetryCount() {
            retryScheduleCount++;
        }

        void resetDelay() {
            currentDelay = retryIntervalMs;
        }

        int getDelay() {
            return currentDelay;
        }
    }
}
