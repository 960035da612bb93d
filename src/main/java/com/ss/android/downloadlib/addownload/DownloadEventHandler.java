/*
 * Schedules a delayed check of a download on the main thread and reports which install-related
 * outcome applies when the check runs. scheduleDownloadEvent wraps the task in a DownloadRecord
 * and may first report, or defer, an extra check based on per-task settings, the ROM and service
 * availability. It then posts message 200 to a main-looper CallbackHandler, spacing successive
 * posts through lastScheduleTime. handleMessage passes msg.arg1 to handleDownloadEvent as the
 * code: 2 for the deferred path and 0 for the normal post. handleDownloadEvent sends one event
 * keyed by the record's startBytes, chosen by whether the record's title names an installed
 * package, whether the file still exists, or whether the install dialog is showing it.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.install.InstallDialogManager;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadRecord;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.CallbackHandler;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.ComponentUtils;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import org.json.JSONObject;

public class DownloadEventHandler implements CallbackHandler.HandlerCallback {

    private static final String TAG = "u";

    /**
     * Single shared instance, created lazily by getInstance under a class-level lock.
     */
    private static DownloadEventHandler instance;

    /**
     * Bound to the main looper with this class as callback, so handleDownloadEvent runs on the UI
     * thread whichever thread scheduled it.
     */
    private CallbackHandler handler;
    /**
     * Wall-clock millis of the last reserved slot; it can be pushed into the future so that
     * back-to-back schedules get growing delays.
     */
    private long lastScheduleTime;

    public static DownloadEventHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadEventHandler.class) {
                if (instance == null) {
                    instance = new DownloadEventHandler();
                }
            }
        }
        return instance;
    }

    private DownloadEventHandler() {
        handler = new CallbackHandler(Looper.getMainLooper(), this);
    }

    /**
     * 计划处理某下载任务的事件
     *
     * @param downloadInfo 下载信息
     * @param packageName  包名
     * @param appName      应用名
     * @param title 标题
     * @param filePath     包路径
     */
    public void scheduleDownloadEvent(DownloadInfo downloadInfo, long startBytes, long currentBytes,
                                      String packageName, String appName, String title, String filePath) {
        // startBytes from this record is used later as the key for both the ad cache lookup and
        // every sendEventForId call.
        DownloadRecord downloadRecord =
                new DownloadRecord(downloadInfo.getId(), startBytes, currentBytes, packageName, appName, title, filePath);

        com.ss.android.socialbase.downloader.setting.DownloadSettings downloadSettings = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId());
        // Per-task integer setting that defaults to 1; only an explicit 0 can enter the
        // ROM-specific branch below.
        int listenPush = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{55053, 111, 108, 110, 102,
                82, 96, 100, 120, 100, 82, 126, 100, 97, 104, 99, 121, 82, 100, 99, 126, 121, 108, 97, 97}), 1);
        // All three conditions must hold: the setting is 0, one of the two RomDetector checks
        // passes, and the named service is available on this device.
        if (listenPush == 0 && (RomDetector.isMeizuVariant() || RomDetector.isOnePlusVariant())
                && ComponentUtils.isServiceAvailable(DownloadGlobals.getContext(),
                decrypt_string.decrypt(new int[]{47800, 219, 215, 213, 150, 213, 209, 205, 209, 150, 203, 221, 219, 205,
                        202, 209, 204, 193, 219, 215, 202, 221}),
                decrypt_string.decrypt(new int[]{63019, 72, 68, 70, 5, 70, 66, 94, 66, 5, 78, 69, 95, 78, 89, 91, 89,
                        66, 88, 78, 5, 88, 78, 89, 93, 66, 72, 78, 5, 110, 69, 95, 98, 69, 88, 95, 74, 71, 71, 120, 78,
                        89, 93, 66, 72, 78}))) {
            // Boolean flag from the task's temp cache data, defaulting to false; when true, a
            // code-2 message is posted after a settings delay (default 60000 ms) and the method
            // returns before the throttled post, so only one message is queued for this call.
            if (IoUtils.toBoolean(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{35135, 90, 71,
                    75, 77, 94, 96, 76, 86, 83, 90, 81, 75, 96, 86, 81, 76, 75, 94, 83, 83, 96, 76, 74, 92, 92, 90, 90,
                    91})), false)) {
                Message msg = handler.obtainMessage(200, downloadRecord);
                msg.arg1 = 2;
                int delayTime = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{596, 55, 60, 49, 55,
                        63, 11, 39, 61, 56, 49, 58, 32, 11, 61, 58, 39, 32, 53, 56, 56, 11, 61, 58, 32, 49, 38, 34, 53,
                        56}), 60 * 1000);
                handler.sendMessageDelayed(msg, delayTime);
                return;
            } else {
                // When the flag is false, status 5 is reported immediately, and execution still
                // falls through to the normal throttled schedule.
                AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(downloadRecord.startBytes);
                JSONObject extra = new JSONObject();
                // Stays -1 if either JSON put throws, and that -1 is then reported as both the
                // exception code and the event status.
                int downloadStatus = -1;
                try {
                    extra.put(decrypt_string.decrypt(new int[]{43370, 30, 30, 14, 5, 29, 4, 6, 5, 11, 14, 15, 24, 53,
                            30, 19, 26, 15}), decrypt_string.decrypt(new int[]{60156, 145, 149, 137, 149, 163, 143, 149,
                            144, 153, 146, 136, 163, 149, 146, 143, 136, 157, 144, 144}));
                    extra.put(decrypt_string.decrypt(new int[]{9047, 35, 35, 51, 56, 32, 57, 59, 56, 54, 51, 50, 37, 8,
                            58, 50, 36, 36, 54, 48, 50}), decrypt_string.decrypt(new int[]{2850, 79, 75, 87, 75, 125, 81,
                            75, 78, 71, 76, 86, 125, 75, 76, 81, 86, 67, 78, 78, 125, 68, 67, 75, 78, 71, 70, 24, 2, 74,
                            67, 81, 2, 76, 77, 86, 2, 81, 86, 67, 80, 86, 71, 70, 2, 81, 71, 80, 84, 75, 65, 71}));
                    downloadStatus = 5;
                } catch (Exception e) {
                    // 写入失败时状态保持为-1
                }
                BaseException baseException = new BaseException(downloadStatus, extra.toString());
                // The listener gets null as its first argument; the outcome is carried only by the
                // exception and the status.
                DownloadGlobals.getInfoListener().onDownloadEvent(null, baseException, downloadStatus);
                DownloadEventReporter.getInstance()
                        .sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{2716, 249, 241, 254, 249, 248, 249,
                                248, 195, 253, 248}), decrypt_string.decrypt(new int[]{43274, 107, 98, 85, 120, 111,
                                121, 127, 102, 126}), extra, adDownloadInfo);
            }
        }

        // With the global switch off, nothing is posted, although the ROM branch above may already
        // have reported.
        if (!DownloadSettings.isGlobalSwitchOn()) {
            return;
        }

        long delayTime;
        long now = System.currentTimeMillis();
        long timeBetweenNowAndLast = now - lastScheduleTime;
        delayTime = DownloadSettings.getIntervalMillis();
        // Example: interval 1000 and timeout 5000, last slot 2000 ms ago, gives diff 3000, delay
        // 4000 and a slot 3000 ms ahead. A call 1000 ms later sees -2000 elapsed, so diff 7000 and
        // delay 8000. Once timeout has passed, the delay is just the interval.
        if (timeBetweenNowAndLast < DownloadSettings.getTimeoutMillis()) {
            long diff = DownloadSettings.getTimeoutMillis() - timeBetweenNowAndLast;
            delayTime += diff;
            lastScheduleTime = System.currentTimeMillis() + diff;
        } else {
            lastScheduleTime = System.currentTimeMillis();
        }
        // Built without setting arg1, so this message reaches handleDownloadEvent with code 0 and
        // skips the code-2 report.
        Message msg = handler.obtainMessage(200, downloadRecord);
        handler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * Runs on the main looper for message 200; code 2 first reports an install status, then every
     * code runs the same four-way check.
     */
    private void handleDownloadEvent(final DownloadRecord downloadRecord, int code) {
        // With no event config, or a disabled one, the record is dropped without any report.
        if (DownloadGlobals.getEventConfig() == null || DownloadGlobals.getEventConfig().isDisabled()) {
            return;
        }
        if (downloadRecord == null) {
            return;
        }
        // Code 2 comes only from the deferred ROM-specific post. It reports status 4 if the title
        // is an installed package and 5 otherwise, then continues to the common checks.
        if (2 == code) {
            AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(downloadRecord.startBytes);
            JSONObject extra = new JSONObject();
            int downloadStatus = -1;
            try {
                extra.put(decrypt_string.decrypt(new int[]{11275, 127, 127, 111, 100, 124, 101, 103, 100, 106, 111,
                        110, 121, 84, 127, 114, 123, 110}), decrypt_string.decrypt(new int[]{17965, 64, 68, 88, 68, 114,
                        94, 68, 65, 72, 67, 89, 114, 68, 67, 94, 89, 76, 65, 65}));
                if (DownloadUtils.isPackageInstalled(DownloadGlobals.getContext(), downloadRecord.title)) {
                    extra.put(decrypt_string.decrypt(new int[]{300, 88, 88, 72, 67, 91, 66, 64, 67, 77, 72, 73, 94,
                            115, 65, 73, 95, 95, 77, 75, 73}), decrypt_string.decrypt(new int[]{2610, 95, 91, 71, 91,
                            109, 65, 91, 94, 87, 92, 70, 109, 91, 92, 65, 70, 83, 94, 94, 109, 65, 71, 81, 81, 87, 87,
                            86}));
                    downloadStatus = 4;
                } else {
                    extra.put(decrypt_string.decrypt(new int[]{300, 88, 88, 72, 67, 91, 66, 64, 67, 77, 72, 73, 94,
                            115, 65, 73, 95, 95, 77, 75, 73}), decrypt_string.decrypt(new int[]{12752, 189, 185, 165,
                            185, 143, 163, 185, 188, 181, 190, 164, 143, 185, 190, 163, 164, 177, 188, 188, 143, 182,
                            177, 185, 188, 181, 180, 234, 240, 184, 177, 163, 240, 163, 164, 177, 162, 164, 181, 180,
                            240, 163, 181, 162, 166, 185, 179, 181}));
                    downloadStatus = 5;
                }

            } catch (Exception e) {
                // 写入失败时状态保持为-1
            }
            BaseException baseException = new BaseException(downloadStatus, extra.toString());
            DownloadGlobals.getInfoListener().onDownloadEvent(null, baseException, downloadStatus);
            DownloadEventReporter.getInstance()
                    .sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{14933, 48, 56, 55, 48, 49, 48, 49, 10,
                            52, 49}), decrypt_string.decrypt(new int[]{18018, 3, 10, 61, 16, 7, 17, 23, 14, 22}), extra,
                            adDownloadInfo);
        }
        // Checked in order, and the first match sends its event and returns: installed, then
        // missing file, then shown in the install dialog, then none of these.
        if (DownloadUtils.isPackageInstalled(DownloadGlobals.getContext(), downloadRecord.title)) {
            DownloadEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{43562, 78, 79, 70, 75,
                    83, 67, 68, 89, 94, 75, 70, 70, 117, 67, 68, 89, 94, 75, 70, 70, 79, 78}), downloadRecord.startBytes);
            return;
        } else if (!DownloadUtils.fileExists(downloadRecord.filePath)) {
            DownloadEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{24221, 249, 248, 241,
                    252, 228, 244, 243, 238, 233, 252, 241, 241, 194, 251, 244, 241, 248, 194, 241, 242, 238, 233}),
                    downloadRecord.startBytes);
            return;
        } else if (InstallDialogManager.getInstance().isCurrentPackage(downloadRecord.title)) {
            DownloadEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{35739, 255, 254, 247,
                    250, 226, 242, 245, 232, 239, 250, 247, 247, 196, 248, 244, 245, 253, 247, 242, 248, 239, 196, 236,
                    242, 239, 243, 196, 249, 250, 248, 240, 196, 255, 242, 250, 247, 244, 252}),
                    downloadRecord.startBytes);
            return;
        } else {
            DownloadEventReporter.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{55771, 191, 190, 183,
                    186, 162, 178, 181, 168, 175, 186, 183, 183, 132, 178, 181, 168, 175, 186, 183, 183, 132, 168, 175,
                    186, 169, 175}), downloadRecord.startBytes);
        }
        // Reached only when the title is not installed, the file exists and the install dialog is
        // not showing it; the long downloadId is narrowed to int.
        AppDownloadManager.isDownloadEnabled(DownloadGlobals.getContext(), (int) downloadRecord.downloadId);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 200 is handled; any other message is ignored.
        switch (msg.what) {
            case 200:
                handleDownloadEvent((DownloadRecord) msg.obj, msg.arg1);
                break;
            default:
                break;
        }
    }
}
