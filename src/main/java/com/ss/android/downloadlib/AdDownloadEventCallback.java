/*
 * Handles download status callbacks for downloads that have a cached ad record. It logs every
 * failure that carries an exception, then acts on the status code. Status -3 restarts the download
 * through AppDownloadManager. Statuses 2001 and 11 go to the install-intent handler, and status 11
 * also arms a storage check when auto-install is off. Status -1 reports the error, adds extra
 * handling for insufficient-space errors, and tells DownloadTaskManager listeners about the
 * failure. UI messages are posted to the main looper through one Handler per instance.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.cleanup.DownloadResumeTask;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.depend.EventCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import org.json.JSONObject;

public class AdDownloadEventCallback implements EventCallback {
    private static String TAG = "z";
    /**
     * Bound to the main looper, so showMessage runs on the UI thread whichever thread delivers the
     * event.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDownloadEvent(final DownloadInfo downloadInfo, final BaseException baseException, int status) {
        if (downloadInfo == null) {
            return;
        }
        // This log runs before the ad lookup, so failures of downloads with no ad record are still
        // logged.
        if (status == -1 && baseException != null) {
            JSONObject jSONObject = new JSONObject();
            DownloadStatsJson.putBaseStats(downloadInfo, jSONObject);
            AppDownloadManager.fillDownloadInfo(jSONObject, downloadInfo);
            AdLogger.log(decrypt_string.decrypt(new int[]{56023, 179, 184, 160, 185, 187, 184, 182, 179, 136, 177, 182, 190, 187, 178, 179}), jSONObject.toString());
        }
        // With no matching ad record, processing stops here and only the logging above has
        // happened.
        final AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            // Only -3, 2001 and 11 act among non-failure statuses; any other status returns with
            // no effect.
            if (status != -1) {
                if (status == -3) {
                    AppDownloadManager.startDownload(downloadInfo, adDownloadInfo);
                    return;
                }
                if (status == 2001) {
                    AppDownloadManager.getInstance().handleInstallIntentStub(downloadInfo, adDownloadInfo, 2001);
                    return;
                }
                if (status == 11) {
                    // Status 11 is forwarded to the install handler as code 2000, not 11.
                    AppDownloadManager.getInstance().handleInstallIntentStub(downloadInfo, adDownloadInfo, 2000);
                    // The space check runs only without auto-install; its foreground listener may
                    // later turn auto-install on.
                    if (!adDownloadInfo.isAutoInstall()) {
                        checkStorageSpace(downloadInfo, adDownloadInfo);
                        return;
                    }
                    return;
                }
                return;
            }
            // Stays null when the failure has no exception, so the error event is then sent
            // without one.
            BaseException reportedException = null;
            if (baseException != null) {
                DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
                // The type-5 message needs both the setting equal to 1 and error code 1049; this
                // check is separate from the space handling below.
                if (downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{7328, 212, 207, 193, 211, 212, 255, 215, 201, 212, 200, 207, 213, 212, 255, 206, 197, 212, 215, 207, 210, 203}), 0) == 1 && baseException.getErrorCode() == 1049) {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            DownloadGlobals.getMessagePresenter().showMessage(5, DownloadGlobals.getContext(), null, decrypt_string.decrypt(new int[]{60829, 100477, 103116, 103233, 70289, 91754, 99677, 100984, 103116, 103233, 91683, 103155}), null, 0);
                        }
                    });
                }
                // For space errors: notify the display config, send an event, and, if the ad is
                // not showing, send a second event and maybe schedule a resume task.
                if (IoUtils.isInsufficientSpaceError(baseException)) {
                    if (DownloadGlobals.getDisplayConfig() != null) {
                        DownloadGlobals.getDisplayConfig().onStorageError(adDownloadInfo.getModelId());
                    }
                    DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{60841, 205, 198, 222, 199, 197, 198, 200, 205, 246, 207, 200, 192, 197, 204, 205, 246, 207, 198, 219, 246, 218, 217, 200, 202, 204}), adDownloadInfo);
                    if (!adDownloadInfo.isShowing()) {
                        DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{22516, 144, 155, 131, 154, 152, 155, 149, 144, 171, 151, 149, 154, 171, 134, 145, 135, 128, 149, 134, 128}), adDownloadInfo);
                        handleDownloadFinished(downloadInfo);
                    }
                    // A toast is considered only when there is no display config or it did not
                    // mark the error as handled.
                    if (DownloadGlobals.getDisplayConfig() == null || !DownloadGlobals.getDisplayConfig().isHandled()) {
                        final DownloadModel downloadModel = DownloadCache.getInstance().getModel(adDownloadInfo.getModelId());
                        if (downloadModel != null && downloadModel.isShowToast()) {
                            final DownloadSettings downloadSettingsSettingsById = DownloadSettings.getSettingsById(downloadInfo.getId());
                            // The toast also needs the model to allow toasts and this per-download
                            // setting to equal 1; its text comes from settings with a built-in
                            // default.
                            if (downloadSettingsSettingsById.getIntOrDefault(decrypt_string.decrypt(new int[]{17897, 154, 129, 134, 158, 182, 135, 134, 182, 140, 135, 134, 156, 142, 129, 182, 154, 153, 136, 138, 140, 182, 157, 134, 136, 154, 157}), 0) == 1) {
                                this.mainHandler.post(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        DownloadGlobals.getMessagePresenter().showMessage(2, DownloadGlobals.getContext(), downloadModel, downloadSettingsSettingsById.getStringOrDefault(decrypt_string.decrypt(new int[]{38370, 140, 141, 189, 135, 140, 141, 151, 133, 138, 189, 145, 146, 131, 129, 135, 189, 150, 141, 131, 145, 150, 189, 150, 135, 154, 150}), decrypt_string.decrypt(new int[]{5793, 95753, 90149, 85497, 83465, 93403, 99157, 88236, 105234, 125357, 105814, 96420, 90791, 82607, 83756, 105844})), null, 0);
                                    }
                                });
                            }
                        }
                    }
                }
                // The reported copy keeps the error code but truncates the message to a length
                // from the extra JSON, 500 by default.
                reportedException = new BaseException(baseException.getErrorCode(), DownloadUtils.truncate(baseException.getMessage(), DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{63432, 173, 176, 171, 173, 184, 188, 161, 167, 166, 151, 165, 187, 175, 151, 164, 173, 166, 175, 188, 160}), 500)));
            }
            DownloadEventReporter.getInstance().sendDownloadErrorEvent(downloadInfo, reportedException);
            // Listeners receive the original exception, not the truncated copy given to the
            // reporter.
            DownloadTaskManager.getInstance().notifyFailed(downloadInfo, baseException, decrypt_string.decrypt(new int[]{44488}));
        } catch (Exception e) {
            // Any exception thrown while handling goes to the global error listener and does not
            // reach the caller.
            DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{17543, 232, 233, 198, 247, 247, 195, 232, 240, 233, 235, 232, 230, 227, 202, 232, 233, 238, 243, 232, 245, 212, 226, 233, 227}));
        }
    }

    /**
     * Needs 2.5 times the file size plus a reserve of one tenth of the data partition, capped at
     * 524288000 bytes. Example: a 100,000,000-byte file on a 16,000,000,000-byte partition needs
     * 250,000,000 + 524,288,000 = 774,288,000 bytes.
     */
    private void checkStorageSpace(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        final long availableSpace = DownloadUtils.getFreeSpace(Environment.getDataDirectory(), -1L);
        final long reservedSpace = Math.min(524288000L, DownloadUtils.getTotalSpace(Environment.getDataDirectory()) / 10);
        final long totalBytes = downloadInfo.getTotalBytes();
        final double expectedSize = totalBytes * 2.5d;
        final double requiredSpace = expectedSize + reservedSpace;
        // A value of -1 means a size is unknown and skips the reset. The reset happens only when
        // space is short and the shortfall exceeds DownloadStarter.getDownloadDuration().
        if (availableSpace > -1 && totalBytes > -1 && availableSpace < requiredSpace && requiredSpace - availableSpace > DownloadStarter.getDownloadDuration()) {
            DownloadStarter.onDownloadReset(downloadInfo.getId());
        }
        // The listener stays registered until the ad is finished or an intercept succeeds. Each
        // foreground event reuses the sizes captured here, not fresh free space.
        AppForegroundMonitor.getInstance().addListener(new AppForegroundMonitor.ForegroundListener() {
            @Override // com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor.ForegroundListener
            public void onForeground() {
                if (DownloadUtils.isFinished(adDownloadInfo)) {
                    AppForegroundMonitor.getInstance().removeListener(this);
                    return;
                }
                // The captured values never change, so if space was enough at registration, every
                // foreground event returns here until the ad finishes.
                if (availableSpace <= -1 || totalBytes <= -1 || availableSpace >= requiredSpace) {
                    return;
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{12799, 156, 147, 154, 158, 145, 160, 140, 143, 158, 156, 154, 160, 150, 145, 140, 139, 158, 147, 147}), DownloadStarter.createUrlJson(decrypt_string.decrypt(new int[]{25192, 1, 6, 27, 28, 9, 4, 4, 55, 6, 7, 55, 13, 6, 7, 29, 15, 0, 55, 27, 24, 9, 11, 13})), adDownloadInfo);
                // The shortfall is required minus available, with required truncated to long. On
                // success the listener is removed and auto-install is switched on.
                if (DownloadStarter.shouldInterceptDownload(downloadInfo, ((long) requiredSpace) - availableSpace)) {
                    AppForegroundMonitor.getInstance().removeListener(this);
                    adDownloadInfo.setAutoInstall(true);
                }
            }

            @Override // com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor.ForegroundListener
            public void onBackground() {
            }
        });
    }

    /**
     * Schedules a DownloadResumeTask on the IO executor only when the jump-package settings enable
     * it for this download id.
     */
    private void handleDownloadFinished(DownloadInfo downloadInfo) {
        if (!com.ss.android.downloadlib.jump.DownloadSettings.isEnabled(downloadInfo.getId())) {
            return;
        }
        DownloadExecutors.getInstance().executeIo(new DownloadResumeTask(downloadInfo));
    }
}
