/*
 * Drives one download task for a single bundle of model, controller and event config. It picks
 * what a click does: open an installed app, follow a link, run a compliance flow, or finish a
 * quick-app action. It checks storage permission, resolves a save directory, builds the downloader
 * task config and starts it. StatusMessageListener turns downloader callbacks into Messages with
 * what 3 and the status in arg1, which is the shape handleDownloadMessage consumes to update a
 * DownloadShortInfo and notify listeners. taskInfo stays null until bindDownloadId runs, so that
 * call must come first. pendingCallback and reported are one-shot state shared by several methods.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadObserver;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadProgressMonitor;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.open.DeepLinkOpener;
import com.ss.android.downloadlib.db.DownloadDatabase;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.CallbackHandler;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.EventJsonBuilder;
import com.ss.android.downloadlib.jump.PermissionUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfigBuilder;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.LoggingDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskHandler implements CallbackHandler.HandlerCallback {

    /**
     * Id passed to bindDownloadId; it is the key for every action and click event this class
     * reports.
     */
    private long downloadId;
    /**
     * Set once reportDownloadStart has sent its label event, so later calls do nothing;
     * onDownloadUpdate clears it so the next start is reported again.
     */
    private boolean reported = false;
    private AdDownloadHandler actionHelper;
    /**
     * Null until bindDownloadId; most methods dereference taskInfo.model and taskInfo.controller
     * without a null check.
     */
    public DownloadModelBundle taskInfo;
    /**
     * One-shot callback installed by ensureCallback; flushPendingCallback or handleDownloadMessage
     * runs it once and then clears it.
     */
    private DownloadInfoCallback pendingCallback;

    public DownloadTaskHandler(AdDownloadHandler actionHelper) {
        this.actionHelper = actionHelper;
    }

    /**
     * The bundle is kept even when it reports itself invalid; only an info log is written, so
     * later calls still work on that bundle.
     */
    public void bindDownloadId(long id) {
        this.downloadId = id;
        this.taskInfo = DownloadCache.getInstance().buildBundle(id);
        if (taskInfo.isInvalid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43488, 147, 133, 148, 161, 132, 169, 132, 192, 173, 143, 132, 133, 140, 162, 143, 152, 192, 142, 143, 148, 182, 129, 140, 137, 132}));
        }
    }

    /**
     * A new update re-arms reportDownloadStart and delivers this info to any pending callback.
     */
    public void onDownloadUpdate(DownloadInfo info) {
        reported = false;
        flushPendingCallback(info);
    }

    /**
     * The field is cleared only after accept returns, so if accept throws, the callback stays
     * pending and runs again on the next flush.
     */
    public void flushPendingCallback(DownloadInfo info) {
        DownloadInfoCallback cb = this.pendingCallback;
        if (cb != null) {
            cb.accept(info);
            this.pendingCallback = null;
        }
    }

    /**
     * Returns true when the click was fully handled here, so the caller stops. An installed app
     * dismisses the cached ad's notification and returns the result of tryOpenDeepLink. Otherwise
     * a matching download mode with a package name tries the link result first and then the
     * compliance flow. A self-opened task in mode 4 that cannot open a quick app finishes the
     * action. All other cases return false.
     */
    boolean handleDownloadClick(Context context, int status, boolean openedBySelf) {
        if (DownloadUtils.isAppInstalled(taskInfo.model)) {
            AdDownloadInfo info = DownloadCache.getInstance().getAd(taskInfo.modelId);
            if (info != null) {
                DownloadNotificationManager.getInstance().dismissNotification(info.getDownloadSource());
            }
            return DeepLinkOpener.tryOpenDeepLink(taskInfo);
        } else {
            // optInt gives 0 for a missing key, so this path is on by default; only a value of
            // exactly 1 in the extra JSON turns it off.
            if (isDownloadModeMatched(status) && !TextUtils.isEmpty(taskInfo.model.getPackageName()) &&
                    DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{43296, 68, 73, 83, 65, 66, 76, 69, 127, 77, 65, 82, 75, 69, 84})) != 1
            ) {
                if(DeepLinkOpener.handleLinkResult(taskInfo, status)){
                    return true;
                }
                // The compliance flow runs only when the button listener is in use; a false result
                // from either check falls through to return false.
                if (this.actionHelper.shouldUseButtonListener() && this.actionHelper.handleCompliance(true)) {
                    return true;
                }
            } else if (openedBySelf && taskInfo.controller.getDownloadMode() == 4 && !this.actionHelper.canOpenQuickApp()) {
                this.actionHelper.finishAction(true);
                return true;
            }
            return false;
        }
    }

    /**
     * Matches only when the controller is in mode 2. Source 2 always matches. Source 1 matches
     * only when the extra-JSON flag is 1, and that flag defaults to 0. Example: mode 2, source 1,
     * flag absent gives false. Any other source gives false.
     */
    public boolean isDownloadModeMatched(int clickSource) {
        if (taskInfo.controller.getDownloadMode() == 2 && clickSource == 2) {
            return true;
        } else {
            return taskInfo.controller.getDownloadMode() == 2 && clickSource == 1 && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{12059, 127, 114, 104, 122, 121, 119, 126, 68, 119, 107, 68, 114, 125, 68, 118, 122, 105, 112, 126, 111}), 0) == 1;
        }
    }

    /**
     * All three must hold: a ROM that RomDetector knows, a matching download mode, and the app not
     * yet installed.
     */
    public boolean canUseDownloadManager(int source, DownloadModel model) {
        return RomDetector.isKnownRom() && this.isDownloadModeMatched(source) && !DownloadUtils.isAppInstalled(model);
    }

    /**
     * True only for controller mode 1 when the task was not opened by the caller itself.
     */
    boolean isTwoStepMode(boolean openedBySelf) {
        return !openedBySelf && taskInfo.controller.getDownloadMode() == 1;
    }

    /**
     * This result goes to DownloadHelper.handleDownloadClick in startDownload together with the
     * built config.
     */
    private boolean isValidForDownload() {
        return this.hasValidPackageAndUrl() && this.isAddToDownloadManager();
    }

    private boolean hasValidPackageAndUrl() {
        return taskInfo.model != null && !TextUtils.isEmpty(taskInfo.model.getPackageName()) && !TextUtils.isEmpty(taskInfo.model.getDownloadUrl());
    }

    private boolean isAddToDownloadManager() {
        return taskInfo.controller.isAddToDownloadManage();
    }

    /**
     * An explicit file path under the data directory, or under the parent of the external cache
     * dir, is granted at once with no permission check. Anything else goes through
     * checkAndRunPrecondition. A denial there shows a message, sends action event type 1 and then
     * passes the denial on.
     */
    void checkFilePathAndDownload(final PermissionCallback callback) {
        if (!TextUtils.isEmpty(taskInfo.model.getFilePath())) {
            String filePath = taskInfo.model.getFilePath();
            if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                callback.onGranted();
                return;
            }

            // getExternalCacheDir can return null; the resulting exception is swallowed and
            // control falls through to the permission check.
            try {
                if (filePath.startsWith(DownloadGlobals.getContext().getExternalCacheDir().getParent())) {
                    callback.onGranted();
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        this.checkAndRunPrecondition(new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(String message){
                DownloadGlobals.getMessagePresenter().showMessage(1, DownloadGlobals.getContext(), taskInfo.model, decrypt_string.decrypt(new int[]{41392, 114968, 130114, 120881, 117458, 126671, 119960, 129768, 127256, 116467, 79840, 89788, 76359, 115256, 116467, 128446, 127037, 126907, 77517}), null, 1);
                DownloadEventReporter.getInstance().sendActionEventWithoutInfo(downloadId, 1);
                callback.onDenied(message);
            }
        });

    }

    /**
     * Grants at once if the first permission is held, whatever the API level. On a high API level,
     * any one of three further permissions also grants. Otherwise it requests a single permission:
     * the first of those three on a high API level, or a different one on a lower level. callback
     * may be null, and every path checks for that.
     */
    private void checkAndRunPrecondition(final PermissionCallback callback){
        if (PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{49341, 220, 211, 217, 207, 210, 212, 217, 147, 205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 234, 239, 244, 233, 248, 226, 248, 229, 233, 248, 239, 243, 252, 241, 226, 238, 233, 242, 239, 252, 250, 248}))) {
            if(callback != null) {
                callback.onGranted();
            }
            return;
        }
        boolean highApiLevel = DownloadUtils.isHighApiLevel();
        // On a high API level this value is both the first permission checked and the one
        // requested; the else branch below replaces it.
        String permission = decrypt_string.decrypt(new int[]{8394, 171, 164, 174, 184, 165, 163, 174, 228, 186, 175, 184, 167, 163, 185, 185, 163, 165, 164, 228, 152, 143, 139, 142, 149, 135, 143, 142, 131, 139, 149, 131, 135, 139, 141, 143, 153});
        if (highApiLevel) {
            if (PermissionUtils.hasPermission(permission)
                    || PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{40293, 4, 11, 1, 23, 10, 12, 1, 75, 21, 0, 23, 8, 12, 22, 22, 12, 10, 11, 75, 55, 32, 36, 33, 58, 40, 32, 33, 44, 36, 58, 36, 48, 33, 44, 42}))
                    || PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{42946, 163, 172, 166, 176, 173, 171, 166, 236, 178, 167, 176, 175, 171, 177, 177, 171, 173, 172, 236, 144, 135, 131, 134, 157, 143, 135, 134, 139, 131, 157, 148, 139, 134, 135, 141}))) {
                if(callback != null) {
                    callback.onGranted();
                }
                return;
            }
        } else {
            permission = decrypt_string.decrypt(new int[]{59202, 35, 44, 38, 48, 45, 43, 38, 108, 50, 39, 48, 47, 43, 49, 49, 43, 45, 44, 108, 16, 7, 3, 6, 29, 7, 26, 22, 7, 16, 12, 3, 14, 29, 17, 22, 13, 16, 3, 5, 7});
        }
        PermissionUtils.requestPermissions(new String[]{permission},
            new PermissionCallback() {
                @Override
                public void onGranted() {
                    if(callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String message){
                    if(callback != null) {
                        callback.onDenied(message);
                    }
                }
            }
        );
    }

    /**
     * Does nothing; status messages are handled by handleDownloadMessage, which also needs the
     * short info and the listener map.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Ignores null messages and any what other than 3, and casts obj to DownloadInfo without a
     * check. It reports start events, updates shortInfo, computes a percentage, may fire
     * pendingCallback, and then notifies every collected status listener according to the install
     * state mapped from the info status.
     */
    void handleDownloadMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> downloadListeners) {
        if (msg != null && msg.what == 3) {
            DownloadInfo info = (DownloadInfo) msg.obj;
            // arg1 1 (prepare) and 6 are skipped here; among the rest, only 2 (start) triggers
            // start reporting.
            if (msg.arg1 != 1 && msg.arg1 != 6) {
                if (msg.arg1 == 2) {
                    // The first-download flag is cleared after notifyStart, so repeated start
                    // messages for the same info notify only once; startDownload sets it again for
                    // model type 3.
                    if (info.isFirstDownload()) {
                        DownloadTaskManager.getInstance().notifyStart(taskInfo.model, taskInfo.controller, taskInfo.eventConfig);
                        info.setFirstDownload(false);
                    }
                    DownloadEventReporter.getInstance().sendDownloadInfoEvent(info);
                }
            }

            shortInfo.updateFromNewDownloadInfo(info);
            DownloadProgressUtils.applyScaleToInfo(shortInfo);

            int action = AppInstallHelper.mapStatusToInstallState(info.getStatus());
            long total = info.getTotalBytes();
            int progress = 0;
            if (total > 0L) {
                // The product is computed in long before dividing, e.g. cur 512 and total 2048
                // give 51200/2048 = 25. A total of 0 or less leaves 0 and avoids dividing by zero.
                progress = (int)(info.getCurBytes() * 100L / total);
            }

            // Without a known total, the pending callback waits for a later message unless the
            // named setting is enabled.
            if (total > 0L || DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{63643, 253, 242, 227, 196, 248, 247, 242, 248, 240, 196, 232, 239, 250, 233, 239}))) {
                DownloadInfoCallback cb = this.pendingCallback;
                if (cb != null) {
                    cb.accept(info);
                    this.pendingCallback = null;
                }
            }

            // Listeners are collected again for each message, so cleared soft or weak references
            // drop out.
            for (DownloadStatusChangeListener listener : collectStatusListeners(downloadListeners)) {
                switch (action){
                    case 1:
                        // Status 11 comes from StatusMessageListener.onDownloadEvent; instead of a
                        // progress call, the raw info goes to the DownloadObservers in the same
                        // map.
                        if (info.getStatus() != 11) {
                            listener.onDownloadActive(shortInfo, DownloadProgressUtils.applyCurveScale(info.getId(), progress));
                        } else {
                            for (DownloadObserver observer : collectDownloadObservers(downloadListeners)) {
                                observer.onUpdate(info);
                            }
                        }
                        break;
                    case 2:
                        listener.onDownloadPaused(shortInfo, DownloadProgressUtils.applyCurveScale(info.getId(), progress));
                        break;
                    case 3:
                        // In state 3 only -4 (idle), -1 (failed) and -3 (done) produce a call; any
                        // other status in this state notifies no one.
                        if (info.getStatus() == -4) {
                            listener.onIdle();
                        } else if (info.getStatus() == -1) {
                            listener.onDownloadFailed(shortInfo);
                        } else if (info.getStatus() == -3) {
                            if (DownloadUtils.isAppInstalled(taskInfo.model)) {
                                listener.onInstalled(shortInfo);
                            } else {
                                listener.onDownloadFinished(shortInfo);
                            }
                        }
                }
            }
        }
    }

    /**
     * Only ad models report, and only once until onDownloadUpdate resets the flag. Status 1 means
     * the target file already exists and 2 means it does not; a null info gives 2.
     */
    void reportDownloadStart(DownloadInfo info) {
        if (DownloadHelper.isAdDownloadModel(this.taskInfo.model) && !reported) {
            int status = 2;
            if (info != null && DownloadUtils.fileExists(info.getTargetFilePath())) {
                status = 1;
            }

            DownloadEventReporter.getInstance().sendLabelEvent(decrypt_string.decrypt(new int[]{27943, 65, 78, 75, 66, 120, 84, 83, 70, 83, 82, 84}), status, taskInfo);
            this.reported = true;
        }
    }

    /**
     * Does nothing if a callback is already pending, so repeated calls do not stack. The callback
     * sends action event type 2 with the info it receives.
     */
    void ensureCallback() {
        if (this.pendingCallback == null) {
            this.pendingCallback = new DownloadInfoCallback() {
                @Override
                public void accept(DownloadInfo info) {
                    DownloadEventReporter.getInstance().sendActionEvent(downloadId, 2, info);
                }
            };
        }
    }

    /**
     * True when the app is installed and the controller's link mode is 0 or 1, or when the app is
     * not installed but a finished file is on disk.
     */
    boolean needsRedownload(DownloadInfo info) {
        return this.isLinkMode() || this.isSavedFileInvalid(info);
    }

    private boolean isSavedFileInvalid(DownloadInfo info) {
        return !DownloadUtils.isAppInstalled(taskInfo.model) && this.isCompletedFileExists(info);
    }

    private boolean isLinkMode() {
        return DownloadUtils.isAppInstalled(taskInfo.model) && DownloadHelper.isStatusZeroOrOne(taskInfo.controller.getLinkMode());
    }

    /**
     * Needs status -3 (succeeded) and an existing file at the info's save path and name.
     */
    private boolean isCompletedFileExists(DownloadInfo info) {
        return info != null && info.getStatus() == -3 && IoUtils.isFileExist(info.getSavePath(), info.getName());
    }

    /**
     * Returns 0 when context is null. Otherwise it builds the headers (an optional log-extra pair
     * first, then the model's headers), the notification title JSON, the settings JSON, the save
     * path and the task config. It then returns the id from DownloadHelper.handleDownloadClick.
     */
    int startDownload(Context context, IDownloadListener listener) {
        Map<String, String> cpy;
        if (context == null) {
            return 0;
        } else {
            cpy = taskInfo.model.getHeaders();
            List<NameValuePair> headerList = new ArrayList<>();
            IDownloadListener extraListener = listener;

            // optInt defaults to 1 here, so the log-extra header is on unless the extra JSON sets
            // another value, and it also needs a non-empty log extra.
            boolean hasLogExtra = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{27984, 53, 62, 49, 50, 60, 53, 15, 35, 53, 62, 52, 15, 51, 60, 57, 51, 59, 15, 57, 52, 15, 57, 62, 15, 49, 32, 59}), 1) == 1 && !TextUtils.isEmpty(taskInfo.model.getLogExtra());
            if (hasLogExtra) {
                // parseLogExtra returns null on invalid JSON, and then no header is added.
                NameValuePair logExtraPair = this.parseLogExtra(taskInfo.model.getLogExtra());
                if (logExtraPair != null) {
                    headerList.add(logExtraPair);
                }
            }

            if (cpy != null) {
                Set<Entry<String, String>> headers = cpy.entrySet();
                for (Entry<String, String> entry : headers) {
                    // Null entries are skipped; null keys or values inside an entry are passed
                    // through as they are.
                    if (entry != null) {
                        headerList.add(new NameValuePair(entry.getKey(), entry.getValue()));
                    }
                }
            }

            String title = EventJsonBuilder.buildEventJson(String.valueOf(taskInfo.model.getId()), taskInfo.model.getNotificationJumpUrl(),
                    taskInfo.model.isShowToast(), String.valueOf(taskInfo.model.getModelType()));

            DownloadSettings downloaderConfig = com.ss.android.downloadlib.jump.DownloadSettings.getDownloaderConfig(taskInfo.model);
            JSONObject extraJson = com.ss.android.downloadlib.jump.DownloadSettings.getModelSettings(taskInfo.model);
            // When the controller's enableAH is false, an empty JSONArray is placed under a fixed
            // key in the result of copyJson, and that object becomes the task's extra JSON.
            if (!taskInfo.controller.enableAH()) {
                extraJson = DownloadUtils.copyJson(extraJson);
                JSONArray stopReasons = new JSONArray();
                DownloadUtils.putSafely(extraJson, decrypt_string.decrypt(new int[]{47403, 74, 67, 116, 91, 71, 74, 69, 88}), stopReasons);
            }

            // Starts from the model's executor group and is forced to 4 for ad models and type-two
            // models.
            int progressInterval = taskInfo.model.getExecutorGroup();
            if (taskInfo.model.isAd() || DownloadHelper.isTypeTwoModel(taskInfo.model)) {
                progressInterval = 4;
            }

            // May be null when no rule picks a directory and the default path lookup failed; the
            // download id below is derived from the URL together with this value.
            String savePath = this.resolveSavePath(downloaderConfig);
            int id = DownloadEnvironment.getDownloadId(taskInfo.model.getDownloadUrl(), savePath);
            DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
            // For model type 3 an existing record is marked as a first download, so
            // handleDownloadMessage sends the start notification again.
            if (info != null && 3 == taskInfo.model.getModelType()) {
                info.setFirstDownload(true);
            }

            // Most values come straight from the model. The flags from downloaderConfig use these
            // defaults: thread count 5, the fifth-from-last flag 1 (on), and the other integer
            // flags 0 (off).
            DownloadTaskConfigBuilder configBuilder = new DownloadTaskConfigBuilder(context, taskInfo.model.getDownloadUrl())
                    .setAllowedTypes(taskInfo.model.getBackupUrls()).setFileName(taskInfo.model.getName())
                    .setNotifyTitle(title).setFileList(headerList).setEnableNotify(taskInfo.model.isShowNotification())
                    .setAllowRetry(taskInfo.model.isNeedWifi()).setSavePath(taskInfo.model.getFileName())
                    .setMimeType(savePath).setOutputName(taskInfo.model.getAppIcon())
                    .setAppName(taskInfo.model.getMd5()).setTag(taskInfo.model.getSdkMonitorScene())
                    .setTotalBytes(taskInfo.model.getExpectFileLength()).setDownloadListener(extraListener)
                    .setReplaceExisting(taskInfo.model.needIndependentProcess() || downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{11353, 55, 60, 60, 61, 6, 48, 55, 61, 60, 41, 60, 55, 61, 60, 55, 45, 6, 41, 43, 54, 58, 60, 42, 42}), 0) == 1)
                    .setFileUriProvider(taskInfo.model.getDownloadFileUriProvider()).setSilentMode(taskInfo.model.autoInstallWithoutNotification()).setFolderPath(taskInfo.model.getPackageName())
                    .setMaxConnections(1000).setTaskType(100).setExtraJson(extraJson)
                    .setAllowCellular(true).setShowInForeground(true).setThreadCount(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{31829, 39, 48, 33, 39, 44, 10, 54, 58, 32, 59, 33}), 5))
                    .setPriority(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{62517, 87, 84, 86, 94, 64, 69, 106, 64, 71, 89, 106, 71, 80, 65, 71, 76, 106, 86, 90, 64, 91, 65}), 0))
                    .setShowInForeground(true).setAutoRetry(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{50057, 231, 236, 236, 237, 214, 225, 236, 232, 237, 214, 234, 230, 231, 231, 236, 234, 253, 224, 230, 231}), 0) == 1)
                    .setResumeEnabled(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{52227, 109, 102, 102, 103, 92, 107, 119, 119, 115, 112, 92, 119, 108, 92, 107, 119, 119, 115, 92, 113, 102, 119, 113, 122}), 0) == 1)
                    .setWifiOnly(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{45932, 2, 9, 9, 8, 51, 15, 4, 25, 2, 7, 51, 8, 3, 27, 2, 11, 30, 13, 8, 9, 51, 30, 9, 24, 30, 21}), 1) == 1)
                    .setVerifyMd5(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{33018, 148, 159, 159, 158, 165, 136, 159, 142, 136, 131, 165, 158, 159, 150, 155, 131}), 0) == 1)
                    .setReferer(downloaderConfig.getString(decrypt_string.decrypt(new int[]{34670, 28, 11, 26, 28, 23, 49, 10, 11, 2, 15, 23, 49, 26, 7, 3, 11, 49, 15, 28, 28, 15, 23})))
                    .setEnableCheck(downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{55327, 113, 122, 122, 123, 64, 109, 122, 106, 108, 122, 64, 109, 106, 113, 113, 126, 125, 115, 122}), 0) == 1)
                    .setProgressInterval(progressInterval).setUseCache(taskInfo.model.isAutoInstall()).setIgnoreSsl(taskInfo.model.distinctDir());
            // Uses the model's MIME type when it is set, otherwise a fixed default string.
            if (!TextUtils.isEmpty(taskInfo.model.getMimeType())) {
                configBuilder.setDescription(taskInfo.model.getMimeType());
            } else {
                configBuilder.setDescription(decrypt_string.decrypt(new int[]{2599, 70, 87, 87, 75, 78, 68, 70, 83, 78, 72, 73, 8, 81, 73, 67, 9, 70, 73, 67, 85, 72, 78, 67, 9, 87, 70, 68, 76, 70, 64, 66, 10, 70, 85, 68, 79, 78, 81, 66}));
            }

            // This runs after the builder chain, so when the flag is set it overrides the model's
            // notification and silent-mode values.
            if (downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{53122, 236, 237, 246, 235, 228, 235, 225, 227, 246, 235, 237, 236, 221, 237, 242, 246, 221, 176}), 0) == 1) {
                configBuilder.setEnableNotify(false);
                configBuilder.setSilentMode(true);
            }

            DownloadProgressMonitor progressMonitor = null;
            // The monitor gets its id only after the task starts, because the id is known only
            // once handleDownloadClick returns.
            if (downloaderConfig.getIntOrDefault(decrypt_string.decrypt(new int[]{39540, 23, 24, 17, 21, 6, 43, 7, 4, 21, 23, 17, 43, 1, 7, 17, 43, 16, 29, 7, 31, 43, 28, 21, 26, 16, 24, 17, 6}), 0) == 1) {
                progressMonitor = new DownloadProgressMonitor();
                configBuilder.addInterceptor(progressMonitor);
            }
            // Only AdDownloadModel has a task key; when it is non-empty it is passed to
            // setProxyUrl.
            if(taskInfo.model instanceof AdDownloadModel){
                if(!TextUtils.isEmpty(((AdDownloadModel) taskInfo.model).getTaskKey())) {
                    configBuilder.setProxyUrl(((AdDownloadModel) taskInfo.model).getTaskKey());
                }
            }
            int resultId = DownloadHelper.handleDownloadClick(this.taskInfo, isValidForDownload(), configBuilder.toTaskConfig());
            if(progressMonitor != null){
                progressMonitor.setDownloadId(resultId);
            }
            return resultId;
        }
    }

    /**
     * An explicit model file path always wins. Otherwise an existing download for the same URL
     * keeps its save path if the app holds the permission or the path is under the data directory
     * or the external Downloads dir; any other existing download is cancelled. The method then
     * reports which permission case applied and picks a directory from the retry-count mode.
     */
    private String resolveSavePath(DownloadSettings downloaderConfig) {
        if (!TextUtils.isEmpty(taskInfo.model.getFilePath())) {
            return taskInfo.model.getFilePath();
        } else {
            DownloadInfo info = AppDownloadManager.getInstance().queryDownloadInfo(DownloadGlobals.getContext(), taskInfo.model.getDownloadUrl());
            // The same API-level split as checkAndRunPrecondition: one permission below the high
            // level, any of three at or above it.
            boolean savePathFromInternal = !DownloadUtils.isHighApiLevel() ?
                    PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{15220, 21, 26, 16, 6, 27, 29, 16, 90, 4, 17, 6, 25, 29, 7, 7, 29, 27, 26, 90, 35, 38, 61, 32, 49, 43, 49, 44, 32, 49, 38, 58, 53, 56, 43, 39, 32, 59, 38, 53, 51, 49}))
                    : PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{56062, 159, 144, 154, 140, 145, 151, 154, 208, 142, 155, 140, 147, 151, 141, 141, 151, 145, 144, 208, 172, 187, 191, 186, 161, 179, 187, 186, 183, 191, 161, 183, 179, 191, 185, 187, 173}))
                            || PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{44757, 180, 187, 177, 167, 186, 188, 177, 251, 165, 176, 167, 184, 188, 166, 166, 188, 186, 187, 251, 135, 144, 148, 145, 138, 152, 144, 145, 156, 148, 138, 148, 128, 145, 156, 154}))
                            || PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{57266, 211, 220, 214, 192, 221, 219, 214, 156, 194, 215, 192, 223, 219, 193, 193, 219, 221, 220, 156, 224, 247, 243, 246, 237, 255, 247, 246, 251, 243, 237, 228, 251, 246, 247, 253}));
            String savePath = getExternalDownloadDir();
            if (info != null && !TextUtils.isEmpty(info.getSavePath())) {
                String path = info.getSavePath();
                if (savePathFromInternal){
                    return path;
                }

                if (path.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                    return path;
                }

                try {
                    if (!TextUtils.isEmpty(savePath) && path.startsWith(savePath)) {
                        return path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The old task is cancelled because its path fails every reuse rule above, so a
                // fresh directory is chosen below.
                Downloader.getInstance(DownloadEnvironment.getContext()).cancel(info.getId());
            }

            JSONObject extra = new JSONObject();
            try {
                // 1 records that the permission was held, 2 that it was not.
                extra.putOpt(decrypt_string.decrypt(new int[]{33764, 144, 144, 128, 139, 147, 138, 136, 139, 133, 128, 129, 150, 187, 135, 139, 128, 129}), savePathFromInternal? 1 : 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{50625, 173, 160, 163, 164, 173, 158, 164, 185, 181, 164, 179, 175, 160, 173, 158, 177, 164, 179, 172, 168, 178, 178, 168, 174, 175}), extra, taskInfo);
            String defaultPath = null;
            try {
                defaultPath = AppInstallHelper.getDefaultSavePath();
            } catch (Exception ignored) {
            }

            // Mode 0 gives the default path. Mode 4, or mode 2 without permission, gives the app
            // files dir, created if needed. Mode 3, or mode 1 without permission, gives the
            // external Downloads dir if it exists. Every other case, such as mode 2 with
            // permission, falls to the default. Example: mode 1 with permission matches neither
            // branch and returns defaultPath.
            int mode = com.ss.android.downloadlib.jump.DownloadSettings.getRetryCountFrom(downloaderConfig);
            if (mode != 0) {
                if (mode != 4 && (savePathFromInternal || mode != 2)) {
                    if ((mode == 3 || !savePathFromInternal && mode == 1) && !TextUtils.isEmpty(savePath)) {
                        return savePath;
                    }
                } else {
                    File dir = DownloadGlobals.getContext().getFilesDir();
                    // mkdirs can fail; the exists check that follows falls back to defaultPath
                    // when the directory is still missing.
                    if(!dir.exists()){
                        dir.mkdirs();
                    }

                    if(dir.exists()) {
                        return dir.getAbsolutePath();
                    }
                }
            }

            // Null when getDefaultSavePath threw.
            return defaultPath;
        }
    }

    /**
     * Returns the app-specific external Downloads directory, creating it if needed. It returns
     * null when external storage is unavailable or the directory could not be created.
     */
    public String getExternalDownloadDir(){
        File file = DownloadGlobals.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if(file != null) {
            if(!file.exists()){
                file.mkdirs();
            }

            if(file.exists()) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Needs a model, an info and a non-zero id. Failed (-1) and canceled (-4) always send click
     * event type 2. Other statuses send it only for ad models, or when intercepting with setting
     * two while paused or succeeded. The switch below then sends a per-status action event or arms
     * the pending callback.
     */
    void reportStatusEvent(DownloadInfo info, boolean intercept) {
        if (this.taskInfo.model != null && info != null && info.getId() != 0) {
            int status = info.getStatus();
            if (status != -1 && status != -4) {
                if (DownloadHelper.isAdDownloadModel(this.taskInfo.model)) {
                    DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
                } else if (intercept && DownloadDatabase.getInstance().isSettingTwo() && (status == -2 || status == -3)) {
                    DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
                }
            } else {
                DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
            }

            switch (status){
                case -1:
                case -4:
                    // A failed or cancelled task arms the pending callback and re-registers the ad
                    // in the cache under the info's id, so the next update reports action type 2.
                    this.ensureCallback();
                    DownloadCache.getInstance().addAd(new AdDownloadInfo(taskInfo.model, taskInfo.eventConfig, taskInfo.controller, info.getId()));
                    break;
                case -2:
                    DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 4, info);
                    // The extra click event is sent only when no record exists yet for this id and
                    // log extra.
                    if (intercept && DownloadDatabase.getInstance().isSettingOne() && !DownloadDatabase.getInstance().hasRecord(this.downloadId, this.taskInfo.model.getLogExtra())) {
                        DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
                    }
                    break;
                case -3:
                    if(DownloadUtils.isAppInstalled(taskInfo.model)){
                        // A succeeded download whose app is already installed logs a warning
                        // instead of sending action event 5.
                        ExceptionReporter.getInstance().logWarning(decrypt_string.decrypt(new int[]{53390, 221, 219, 205, 205, 203, 221, 221, 203, 202, 174, 231, 253, 199, 224, 253, 250, 239, 226, 226, 235, 234, 207, 254, 254}));
                    }else {
                        DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 5, info);
                        if (intercept && DownloadDatabase.getInstance().isSettingOne() && !DownloadDatabase.getInstance().hasRecord(this.downloadId, this.taskInfo.model.getLogExtra())) {
                            DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    // These are the in-progress statuses; each sends action event type 3.
                    DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 3, info);
                    break;
            }
        }
    }

    /**
     * Does nothing for an empty list, and sends onIdle to every listener when info or shortInfo is
     * null. Otherwise it maps the raw info status to one listener call per listener, using
     * uiChange to choose between installed and finished on success.
     */
    void dispatchStatusToListeners(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners, boolean uiChange) {
        if (!listeners.isEmpty()) {
            if (info != null && shortInfo != null) {
                int percent = 0;

                try {
                    if (info.getTotalBytes() > 0L) {
                        percent = (int) (info.getCurBytes() * 100L / info.getTotalBytes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clamps a negative result, for example from a negative current byte count, to 0.
                percent = Math.max(percent, 0);
                shortInfo.updateFromNewDownloadInfo(info);
                DownloadProgressUtils.applyScaleToInfo(shortInfo);

                for (DownloadStatusChangeListener listener : listeners) {
                    switch (info.getStatus()) {
                        case 0:
                        case -4:
                            if (DownloadUtils.isAppInstalled(taskInfo.model)) {
                                // shortInfo is shared, so setting -3 here is what every later
                                // listener in the loop sees as well.
                                shortInfo.status = -3;
                                listener.onInstalled(shortInfo);
                            } else {
                                listener.onIdle();
                            }
                            break;
                        case -1:
                            listener.onDownloadFailed(shortInfo);
                            break;
                        case -2:
                            listener.onDownloadPaused(shortInfo, DownloadProgressUtils.applyCurveScale(info.getId(), percent));
                            break;
                        case -3:
                            if (uiChange) {
                                listener.onInstalled(shortInfo);
                            } else {
                                listener.onDownloadFinished(shortInfo);
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                            listener.onDownloadActive(shortInfo, DownloadProgressUtils.applyCurveScale(info.getId(), percent));
                            break;
                        // Status 11 gives DownloadObservers the raw info; other listeners see it
                        // as ordinary progress.
                        case 11:
                            if(listener instanceof DownloadObserver){
                                ((DownloadObserver) listener).onUpdate(info);
                            }else {
                                listener.onDownloadActive(shortInfo, DownloadProgressUtils.applyCurveScale(info.getId(), percent));
                            }
                            break;
                    }
                }
            } else {
                for (DownloadStatusChangeListener listener : listeners) {
                    listener.onIdle();
                }
            }
        }
    }

    /**
     * Accepts listeners stored directly or inside a SoftReference or WeakReference. Cleared
     * references and values of any other type are skipped. A null or empty map gives a new empty
     * list, never null.
     */
    public static List<DownloadStatusChangeListener> collectStatusListeners(Map<Integer, Object> listenerMap) {
        List<DownloadStatusChangeListener> result = new ArrayList<>();
        if (listenerMap != null && !listenerMap.isEmpty()) {
            for (Object value : listenerMap.values()) {
                if (value instanceof DownloadStatusChangeListener) {
                    result.add((DownloadStatusChangeListener) value);
                } else if (value instanceof SoftReference && ((SoftReference<?>) value).get() instanceof DownloadStatusChangeListener) {
                    result.add((DownloadStatusChangeListener) ((SoftReference<?>) value).get());
                } else if (value instanceof WeakReference && ((WeakReference<?>) value).get() instanceof DownloadStatusChangeListener) {
                    result.add((DownloadStatusChangeListener) ((WeakReference<?>) value).get());
                }
            }
        }

        return result;
    }

    /**
     * Same unwrapping as collectStatusListeners, but for DownloadObserver; a value that implements
     * both types appears in both lists.
     */
    public static List<DownloadObserver> collectDownloadObservers(Map<Integer, Object> observerMap) {
        List<DownloadObserver> result = new ArrayList<>();
        if (observerMap != null && !observerMap.isEmpty()) {
            for (Object value : observerMap.values()) {
                if (value instanceof DownloadObserver) {
                    result.add((DownloadObserver) value);
                } else if (value instanceof SoftReference && ((SoftReference<?>) value).get() instanceof DownloadObserver) {
                    result.add((DownloadObserver) ((SoftReference<?>) value).get());
                } else if (value instanceof WeakReference && ((WeakReference<?>) value).get() instanceof DownloadObserver) {
                    result.add((DownloadObserver) ((WeakReference<?>) value).get());
                }
            }
        }

        return result;
    }

    /**
     * Returns a pair with a fixed key, taking the value under that same key in the log-extra JSON;
     * optString gives an empty string when the key is absent. Empty input or invalid JSON returns
     * null, and the parse error goes to the global error listener.
     */
    private NameValuePair parseLogExtra(String logExtra) {
        String key = decrypt_string.decrypt(new int[]{38616, 187, 180, 177, 187, 179, 177, 188});

        try {
            if (!TextUtils.isEmpty(logExtra)) {
                JSONObject extra = new JSONObject(logExtra);
                String value = extra.optString(key);
                return new NameValuePair(key, value);
            }
        } catch (JSONException e) {
            DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{6772, 4, 21, 6, 7, 17, 56, 27, 19, 49, 12, 0, 6, 21, 84, 49, 6, 6, 27, 6}));
        }

        return null;
    }

    /**
     * Maps downloader callbacks to status codes: prepare 1, start 2, progress 4, pause -2, success
     * -3, failure -1, cancel -4, event 11. The failure exception is not forwarded, only the info.
     */
    static class StatusMessageListener extends LoggingDownloadListener {
        private CallbackHandler handler;

        StatusMessageListener(CallbackHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onPrepare(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, 1);
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, 2);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, 4);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, -2);
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, -3);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException baseException) {
            this.sendStatus(downloadInfo, -1);
        }

        @Override
        public void onCanceled(DownloadInfo downloadInfo) {
            this.sendStatus(downloadInfo, -4);
        }

        @Override
        public void onDownloadEvent(DownloadInfo downloadInfo){
            sendStatus(downloadInfo, 11);
        }

        /**
         * Message.obtain takes a pooled message. Once sent, the message belongs to the handler and
         * must not be reused here.
         */
        private void sendStatus(DownloadInfo info, int status) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = info;
            msg.arg1 = status;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Type of pendingCallback; accept runs at most once per installed callback.
     */
    public interface DownloadInfoCallback {
        void accept(DownloadInfo downloadInfo);
    }
}
