/*
 * Serves action requests that a web page sends over a bridge on behalf of one app-promoting ad.
 * Each request is dispatched by its action string: some actions answer at once with a numeric
 * code, while others (download, pause, cancel, install, confirm) answer later through the
 * CommandListener. Asynchronous actions record the calling route per package in pendingPackages
 * and register one status listener with ApkDownloadManager, so each later state change of a
 * tracked package is pushed to that route as JSON. A download or install can first pass through a
 * secondary confirmation, handled either by a confirm listener registered for the app id (only
 * when the context is an Activity) or by a dialog posted to the UI thread. Reports go out at each
 * step, and a nested callback registered with the installer reports the result and continues
 * installation when it succeeds.
 */
package com.qq.e.comm.plugin.action.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdInfoApplier;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.ads.comm.plugin.apkmanager.ApkInstaller;
import com.qq.ads.comm.plugin.apkmanager.InstallHandler;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.install.InstallStat;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.LaunchTracker;
import com.qq.e.comm.plugin.dialog.AdDialogs;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.install.AdGate;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ActionParams;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.e.comm.plugin.request.DownloadConfirmRegistry;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.ThirdAppLauncher;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is bound to a single ad and keeps its route map, extra values and listener
 * registration across every bridge call it handles.
 */
public class AppActionHandler extends ActionProcessor {
    private static final String TAG = "e";

    /**
     * Holds the listener from the most recent registerDownloadListener call. The shared status
     * listener sends updates for every tracked package through it, so a newer call redirects
     * updates for older routes as well.
     */
    private CommandListener responseSender;
    /**
     * Makes the status listener get added to ApkDownloadManager at most once per handler, even
     * when several calls register at the same time.
     */
    private AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    /**
     * Maps a package name to the route id of the page call that waits for its status updates. A
     * package holds at most one route; rememberPackage closes the previous route before replacing
     * it. The status listener reads this map while the bridge handlers write it.
     */
    private ConcurrentHashMap<String, String> pendingPackages = new ConcurrentHashMap<String, String>();
    /**
     * Filled by storeExtra with integer keys. buildExtraJson copies all entries into the task
     * report, and handleOpenAction passes the value under key 2 to downloadApk. Storing the same
     * key again overwrites the earlier value.
     */
    private Map<Integer, String> extraParams = new HashMap<Integer, String>();
    /**
     * May be null; getAppId, handleDownloadConfirm and handleDownloadRequest each check for that
     * before using it.
     */
    private AdInfo2 adData;
    private ReportParams reportContext;

    public AppActionHandler(AdInfo2 adData) {
        this.adData = adData;
        // Built once from the ad and reused by every report this handler sends.
        this.reportContext = ReportParams.from(adData);
    }

    // Maps download manager state flags to the state codes reported to the page
    private int mapDownloadState(int state) {
        // Each input is a single flag bit, so a combined value such as 12 (4|8) matches no case
        // and yields 0, as do 2 and any unknown value. Example: 8 maps to 4, and 128 maps to 10.
        switch (state) {
            case 1:
                return 1;
            case 4:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 6;
            case 64:
                return 9;
            case 128:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Builds the extra object attached to a task report. If one entry fails to be added, the
     * failure is printed and the remaining entries are still added.
     */
    private JSONObject buildExtraJson() {
        JSONObject extra = new JSONObject();
        for (Map.Entry<Integer, String> item : this.extraParams.entrySet()) {
            try {
                // The JSON key is the integer's decimal text followed by a constant suffix. For
                // example, key 2 produces a name that starts with "2".
                extra.put(item.getKey() + decrypt_string.decrypt(new int[]{8024}), item.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extra;
    }

    /**
     * A single listener shared by every route of this handler. It is added to the download manager
     * once and is not removed anywhere in this class.
     */
    private ApkStatusListener downloadStatusListener = new ApkStatusListener() {

        @Override
        public void onStatusChanged(final String packageName, int state, int progress, long bytesReceived) {
            // Ignores state 128, empty package names and packages without a waiting route. The
            // entry is not removed here, so a route keeps receiving updates until rememberPackage
            // replaces it.
            if (state != 128 && !TextUtils.isEmpty(packageName) && pendingPackages.containsKey(packageName)) {

                final String routeId = pendingPackages.get(packageName);

                // The response has a top-level code of 0 and a nested object that holds the mapped
                // state, the progress and the byte count reported by the manager.
                JSONObject resultJson = new JSONObject();
                JSONObject stateJson;
                try {
                    resultJson.put(decrypt_string.decrypt(new int[]{35691, 8, 4, 15, 14}), 0);
                    stateJson = new JSONObject();
                    stateJson.put(decrypt_string.decrypt(new int[]{53990, 149, 146, 135, 146, 147, 149}),
                            mapDownloadState(state));
                    stateJson.put(decrypt_string.decrypt(new int[]{5213, 45, 47, 50, 58, 47, 56, 46, 46}),
                            progress);
                    stateJson.put(decrypt_string.decrypt(new int[]{22091, 63, 36, 63, 42, 39}),
                            bytesReceived);
                    resultJson.put(decrypt_string.decrypt(new int[]{41697, 133, 128, 149, 128}), stateJson);

                } catch (JSONException e) {
                    Logger2.logException(e.getMessage(), e);
                }

                // If building the JSON fails partway, whatever was already put is still sent. The
                // trailing 1 is the status value that marks this as an ongoing update, unlike the
                // 2 that sendEmptyResult uses.
                responseSender.evaluateEvent(new JsMessage(new RouteRequest(routeId), JsMessage.ResultStatus.RESPONSE, resultJson, 1));
            }

        }

    };

    /**
     * Only shows a confirmation dialog on the UI thread. The download itself starts from
     * confirmCallback.onConfirm. The dialog type is 8 when secondaryConfirm is true and 0
     * otherwise.
     */
    private void startDownloadOnUi(final Context context, final ConfirmCallback confirmCallback, final String cgiParam, final boolean secondaryConfirm) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                AdDialogs.showDialog(context, adData, confirmCallback, secondaryConfirm ? 8 : 0);
            }
        });
    }

    /**
     * Always replaces responseSender, even when the status listener is already registered, so the
     * latest caller's channel receives all later updates.
     */
    private void registerDownloadListener(CommandListener listener) {
        this.responseSender = listener;
        if (this.listenerRegistered.compareAndSet(false, true)) {
            ApkDownloadManager.getInstance().addListener(this.downloadStatusListener);
        }
    }

    /**
     * Closes a route that another call for the same package has displaced, so the page does not
     * wait forever on it.
     */
    private void sendEmptyResult(CommandListener listener, String routeId) {
        listener.evaluateEvent(new JsMessage(new RouteRequest(routeId), JsMessage.ResultStatus.RESPONSE, decrypt_string.decrypt(new int[]{45462}), 2));
    }

    /**
     * Sends a single JSON object that holds one code. The handlers use it for immediate outcomes:
     * 10 for an empty package name, 15 when resume or cancel fails, 16 for an empty APK path, 17
     * when the package is not downloaded, 18 when the cached file is missing, 19 when the
     * installer fails, 20 when the user cancels and 22 when a pause fails.
     */
    private void sendResultCode(CommandListener listener, String routeId, int code) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{54245, 134, 138, 129, 128}), code);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }

        listener.evaluateEvent(new JsMessage(new RouteRequest(routeId), JsMessage.ResultStatus.RESPONSE, result));
    }

    /**
     * The success flag is true only for errorCode 0. Any other code adds an error object holding
     * the code and the detail. Example: code 315 with a URL detail yields success false plus an
     * error object carrying 315 and that URL. The state argument is forwarded as the message
     * status: tryLaunchInstalledApp passes 0 on success and 1 on failure.
     */
    private void sendLaunchResult(CommandListener listener, String routeId, int errorCode, String errorDetail, int state) {
        JSONObject launchInfo = new JSONObject();
        boolean success = errorCode == 0;
        try {
            launchInfo.put(decrypt_string.decrypt(new int[]{25912, 85, 89, 74, 83, 93, 76, 106, 93, 75, 77, 84, 76}), success);
            if (!success) {
                JSONObject error = new JSONObject();
                error.put(decrypt_string.decrypt(new int[]{18178, 97, 109, 102, 103}), errorCode);
                error.put(decrypt_string.decrypt(new int[]{37059, 176, 160, 171, 166, 174, 166}), errorDetail);
                launchInfo.put(decrypt_string.decrypt(new int[]{47617, 100, 115, 115, 110, 115, 76, 100, 114, 114, 96, 102, 100}), error);
            }
            Logger2.logArgs(decrypt_string.decrypt(new int[]{57779, 220, 195, 214, 221, 242, 195, 195, 254, 210, 193, 216, 214, 199, 225, 214, 192, 198, 223, 199, 147, 150, 192}), launchInfo);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }

        listener.evaluateEvent(new JsMessage(new RouteRequest(routeId), JsMessage.ResultStatus.RESPONSE, launchInfo, state));
    }

    private void rememberPackage(CommandListener listener, String packageName, String routeId) {
        // Nothing is recorded when either value is empty, so such a call gets no status updates.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(routeId)) {
            String existing = this.pendingPackages.remove(packageName);
            if (!TextUtils.isEmpty(existing)) {
                sendEmptyResult(listener, existing);
            }

            this.pendingPackages.put(packageName, routeId);
        }
    }
    /**
     * Does not download anything. It pairs a DownloadCallback with a task flagged by
     * openAfterInstall (1 or 0) and registers both with the installer's callback registry. apkPath
     * is forwarded to the callback, which uses it as a URL for a GET request.
     */
    private void downloadApk(String packageName, boolean openAfterInstall, String apkPath) {
        DownloadCallback callback = new DownloadCallback(packageName, apkPath, openAfterInstall,
                this.adData, this.reportContext);

        ApkDownloadTask task = new ApkDownloadTask(packageName, this.adData);
        task.putInt(decrypt_string.decrypt(new int[]{62706, 147, 130, 130, 161, 134, 157, 128, 151}),
                openAfterInstall ? 1 : 0);

        ApkInstaller.CallbackRegistry.instance.registerCallback(callback, task);
    }

    /**
     * Tries to open the already installed app before downloading. It returns true only when
     * startActivity succeeds, after sending a success launch result. Every failure sends a failure
     * result with status 1 and returns false: 206 for no context or empty package, 314 when the
     * launch flag is off, 315 when no intent can be built and 317 when startActivity throws.
     */
    private boolean tryLaunchInstalledApp(Context context, CommandListener listener, String routeId, ApkDownloadTask task, long launchParam) {
        // The package to open comes from the task's getTrackUrl value.
        String packageName = task.getTrackUrl();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{40909, 185, 191, 180, 130, 189, 168, 163, 140, 189, 189, 128, 172, 191, 166, 168, 185, 225, 237, 189, 174, 166, 131, 172, 160, 168, 237, 240, 237, 232, 190, 225, 237, 190, 184, 189, 189, 162, 191, 185, 128, 172, 191, 166, 168, 185, 237, 240, 237, 232, 190}), new Object[] { packageName, launchParam});
        ReportManager.report(1100418, this.reportContext, 2);
        Intent intent = null;
        int state = 0;
        String error = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            // The decision rests only on launchParam, which is the ad's launch parameter and is 0
            // when the ad is null.
            boolean canLaunch = ThirdAppLauncher.isFlagEnabled(launchParam);
            if (canLaunch) {
                ApkReportBase.getStat(packageName).launchMode = 1;
                intent = ThirdAppLauncher.buildLaunchIntent(context, packageName, launchParam);
                if(null == intent)
                {
                    state = 315;
                    ReportManager.report(1100420, this.reportContext, Integer.valueOf(2), Integer.valueOf(state), null);
                    // The detail for a missing intent is a URL formatted from the package name.
                    error = ThirdAppLauncher.formatUrl(packageName);
                }else{
                    try {
                        context.startActivity(intent);
                        // The success response goes out before the tracking and registration
                        // steps, so the page learns of the launch even if a later step throws
                        // (which the catch below would also handle).
                        sendLaunchResult(listener, routeId, 0, null, 0);
                        LaunchTracker.recordLaunch(task, null);
                        ReportManager.report(1100419, this.reportContext, 2);
                        // Registers the install callback with openAfterInstall true and the launch
                        // report URL, which DownloadCallback later requests.
                        downloadApk(packageName, true, LaunchTracker.getLaunchReportUrl(task));
                        return true;
                    } catch (Throwable e) {
                        Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{11176, 220, 218, 209, 231, 216, 205, 198, 229, 201, 218, 195, 205, 220, 238, 201, 193, 196}), e);
                        state = 317;
                        // For a failed start, the error detail is the intent's data string.
                        error = intent.getDataString();
                        ReportManager.report(1100420, this.reportContext, Integer.valueOf(2), Integer.valueOf(state), null);
                    }
                }
            } else {
                state = 314;
                ReportManager.report(1100420, this.reportContext, Integer.valueOf(2), Integer.valueOf(state), null);
            }
        } else {
            state = 206;
            ReportManager.report(1100420, this.reportContext, Integer.valueOf(2), Integer.valueOf(state), null);
        }

        sendLaunchResult(listener, routeId, state, error, 1);
        return false;
    }

    private String getAppId() {
        // Falls back to a constant id when no ad is bound, so the registry lookup still receives a
        // key.
        if(null == this.adData)
        {
            return decrypt_string.decrypt(new int[]{51340});
        }
        return this.adData.getAppId();
    }

    /**
     * A success report uses type 3. A failure report uses type 4 and sets error code 1. Elapsed
     * time is set only when startTime is positive. Example: handleOpenAction passes 0, so no
     * duration is sent; DownloadCallback passes its creation time, so a callback created 5000 ms
     * earlier reports 5000.
     */
    private static void reportDownloadStat(int eventId, boolean success, long startTime, ReportParams reportParams) {
        ActionParams reportable = new ActionParams(reportParams);
        int actionSubIdx;
        if (success) {
            actionSubIdx = 3;
        } else {
            reportable.setErrorCode(1);
            actionSubIdx = 4;
        }

        reportable.setType(actionSubIdx);
        if (startTime > 0L) {
            reportable.setTimestamp(System.currentTimeMillis() - startTime);
        }
        ReportManager.report(eventId, reportable);
    }

    /**
     * Only checks whether the package named in params is installed and returns 1 if so or 0
     * otherwise; nothing is launched.
     */
    public int openInstalledApp(Context context, JSONObject params) {
        Logger2.log(decrypt_string.decrypt(new int[]{63974, 129, 130, 146, 185, 146, 135, 129, 185, 130, 137, 145, 136, 138, 137, 135, 130, 185, 135, 150, 141}), decrypt_string.decrypt(new int[]{2069, 124, 102, 84, 101, 101, 92, 123, 102, 97, 116, 121, 121, 61, 118, 122, 123, 97, 112, 109, 97, 57, 53, 122, 101, 97, 124, 122, 123, 60}));
        return ApkPackageUtil.isPackageInstalled(context, params.optString(decrypt_string.decrypt(new int[]{7226, 74, 91, 89, 81, 91, 93, 95, 116, 91, 87, 95}))) ? 1 : 0;
    }

    /**
     * Returns 10 for an empty package name, 15 when no task exists or startTask returns false, and
     * 0 when the task restarted. The event is reported before the start is attempted.
     */
    public int resumeDownloadTask(JSONObject params) {
        Logger2.log(decrypt_string.decrypt(new int[]{38116, 131, 128, 144, 187, 144, 133, 131, 187, 128, 139, 147, 138, 136, 139, 133, 128, 187, 133, 148, 143}), decrypt_string.decrypt(new int[]{25282, 178, 163, 183, 177, 167, 134, 173, 181, 172, 174, 173, 163, 166, 234, 173, 178, 182, 171, 173, 172, 235}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{13184, 240, 225, 227, 235, 225, 231, 229, 206, 225, 237, 229}));
        if (TextUtils.isEmpty(packageName)) {
            return 10;
        } else {
            ApkDownloadTask task = ApkDownloadManager.getInstance().findTask(packageName);
            boolean resumed = false;
            if (task != null) {
                ApkReportBase.reportTaskEvent(4001004, task, 1, 102);
                resumed = ApkDownloadManager.getInstance().startTask(task);
            }

            return !resumed ? 15 : 0;
        }
    }

    @Override
    public BridgeResult<String> handle(ActionContext context, RouteRequest request) {
        JSONObject params = request.getParams();
        if (params == null) {
            // Requests without params get a fixed result string and are not dispatched.
            return new BridgeResult<>(decrypt_string.decrypt(new int[]{47742, 79, 77}));
        } else {
            if (context.getView() == null) {
                // A null view leaves no Context for launching or dialogs, so the request is
                // dropped with a null result.
                return new BridgeResult<>(null);
            } else {
                CommandListener commandListener = context.getListener();
                Context ctx = context.getView().getContext();
                String action = request.getAction();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{9931, 140, 143, 159, 138, 187, 187, 131, 170, 165, 175, 167, 174, 185, 235, 163, 170, 165, 175, 167, 174, 138, 168, 191, 162, 164, 165, 235, 238, 184, 231, 238, 184}), new Object[] { action, params });
                // Every later response for this request, including status updates, is addressed
                // with this route id.
                String routeId = request.getTarget();
                // Action names are compared with equals, so they must match exactly, including
                // case. The first match handles the request.
                if (decrypt_string.decrypt(new int[]{39066, 245, 234, 255, 244, 219, 234, 234}).equals(action)) {
                    int state = this.openDeepLink(ctx, params);
                    return new BridgeResult<>(state + decrypt_string.decrypt(new int[]{56765}));
                } else {
                    int response;
                    if (decrypt_string.decrypt(new int[]{43530, 99, 121, 75, 122, 122, 67, 100, 121, 126, 107, 102, 102}).equals(action)) {
                        response = this.openInstalledApp(ctx, params);
                        return new BridgeResult<>(response + decrypt_string.decrypt(new int[]{56765}));
                    } else if (decrypt_string.decrypt(new int[]{5179, 92, 94, 79, 127, 84, 76, 85, 87, 84, 90, 95, 104, 79, 90, 79, 78, 72}).equals(action)) {
                        response = this.queryDownloadState(params);
                        return new BridgeResult<>(response + decrypt_string.decrypt(new int[]{56765}));
                    } else if (decrypt_string.decrypt(new int[]{1203, 195, 210, 198, 192, 214, 247, 220, 196, 221, 223, 220, 210, 215}).equals(action)) {
                        response = this.resumeDownloadTask(params);
                        return new BridgeResult<>(response + decrypt_string.decrypt(new int[]{56765}));
                    } else if (decrypt_string.decrypt(new int[]{5471, 44, 43, 62, 45, 43, 27, 48, 40, 49, 51, 48, 62, 59}).equals(action)) {
                        // Replies come later through commandListener, either as a result code or
                        // as status updates after rememberPackage.
                        this.handleDownloadRequest(ctx, commandListener, params, routeId);
                        return new BridgeResult<>(null);
                    } else if (decrypt_string.decrypt(new int[]{34781, 175, 184, 174, 168, 176, 184, 153, 178, 170, 179, 177, 178, 188, 185}).equals(action)) {
                        this.handleCancelDownload(commandListener, params, routeId);
                        return new BridgeResult<>(null);
                    } else if (decrypt_string.decrypt(new int[]{50607, 221, 202, 194, 192, 217, 202, 235, 192, 216, 193, 195, 192, 206, 203}).equals(action)) {
                        this.handleResumeDownload(commandListener, params, routeId);
                        return new BridgeResult<>(null);
                    } else if (decrypt_string.decrypt(new int[]{53910, 228, 243, 241, 255, 229, 226, 243, 228, 218, 255, 229, 226, 243, 248, 243, 228}).equals(action)) {
                        this.handleInstallAction(commandListener, params, routeId);
                        return new BridgeResult<>(null);
                    } else if (decrypt_string.decrypt(new int[]{11981, 164, 163, 190, 185, 172, 161, 161, 140, 189, 189}).equals(action)) {
                        this.handleDownloadConfirm(ctx, commandListener, params, routeId);
                        return new BridgeResult<>(null);
                    } else if (decrypt_string.decrypt(new int[]{47692, 56, 53, 60, 41}).equals(action)) {
                        return new BridgeResult<>(this.getNetworkType());
                    } else if (decrypt_string.decrypt(new int[]{54244, 150, 129, 148, 139, 150, 144, 169, 151, 131, 166, 157, 177, 150, 136}).equals(action)) {
                        response = this.storeExtra(params);
                        return new BridgeResult<>(response + decrypt_string.decrypt(new int[]{56765}));
                    } else {
                        // The module is checked only when no action matched. A matching module is
                        // passed to a new DelegateHandler for each request.
                        String module = request.getModule();
                        if (decrypt_string.decrypt(new int[]{4894, 112, 123, 106, 105, 113, 108, 117}).equals(module)) {
                            DelegateHandler delegateHandler = new DelegateHandler();
                            return delegateHandler.handle(context, request);
                        } else {
                            Logger2.log(decrypt_string.decrypt(new int[]{38692, 113, 74, 87, 81, 84, 84, 75, 86, 80, 65, 64, 4, 69, 71, 80, 77, 75, 74, 4}) + action);
                            return new BridgeResult<>(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs an APK that is already downloaded. The checks run in order: empty package gives 10,
     * a state not counted as downloaded gives 17, a missing cached file gives 18 and a failed
     * installer launch gives 19. Only after all four pass is the route subscribed to status
     * updates.
     */
    public void handleOpenAction(Context context, CommandListener processing, JSONObject prepare, String routeId) {
        Logger2.log(decrypt_string.decrypt(new int[]{48325, 162, 161, 177, 154, 177, 164, 162, 154, 161, 170, 178, 171, 169, 170, 164, 161, 154, 164, 181, 174}), decrypt_string.decrypt(new int[]{31615, 22, 17, 12, 11, 30, 19, 19, 62, 15, 15, 87, 86}));
        String packageName = prepare.optString(decrypt_string.decrypt(new int[]{11581, 77, 92, 94, 86, 92, 90, 88, 115, 92, 80, 88}));
        if (TextUtils.isEmpty(packageName)) {
            this.sendResultCode(processing, routeId, 10);
        } else {
            int downloadState = ApkDownloadManager.getInstance().getAppState(packageName);
            if (!ApkFileChecker.isDownloaded(downloadState)) {
                Logger2.logArgs(String.format(decrypt_string.decrypt(new int[]{39468, 69, 66, 95, 88, 77, 64, 64, 12, 79, 77, 64, 64, 12, 74, 77, 69, 64, 73, 72, 4, 9, 95, 0, 9, 95, 5}), new Object[] { downloadState, packageName }), new Object[0]);
                this.sendResultCode(processing, routeId, 17);
            } else {
                // The cached file is looked up by the package name plus a constant suffix. A state
                // that says downloaded without that file on disk still yields 18.
                File apkFile = CacheFileUtil.getCachedFile(packageName + decrypt_string.decrypt(new int[]{1226, 228, 171, 186, 161}));
                if (apkFile == null || !apkFile.exists()) {
                    this.sendResultCode(processing, routeId, 18);
                    return;
                }

                // Reported with the failure flag and no duration, before the installer is started.
                reportDownloadStat(4001010, false, 0L, this.reportContext);
                ApkDownloadTask task = new ApkDownloadTask(packageName, this.adData);
                ApkInstaller processor = new ApkInstaller(context, task);
                boolean installed = processor.launchInstaller(apkFile);
                if (!installed) {
                    this.sendResultCode(processing, routeId, 19);
                    return;
                }

                // These stat fields are set only after the installer launched successfully.
                InstallStat stat = ApkReportBase.getStat(packageName);
                stat.installScene = 3;
                stat.launchMode = 2;
                stat.installSource = 8;
                stat.installTrigger = 1;
                ApkReporter.reportTaskWithLevel(1100905, task);
                this.rememberPackage(processing, packageName, routeId);
                this.registerDownloadListener(processing);
                // Registers the install callback with openAfterInstall false and the value stored
                // under extra key 2, which is null if storeExtra never stored that key.
                this.downloadApk(packageName, false, this.extraParams.get(2));
            }
        }
    }

    /**
     * Installs nothing itself: it subscribes the route to status updates for the package, or
     * answers 10 when the name is empty.
     */
    public void handleInstallAction(CommandListener callListener, JSONObject callParams, String callRoute) {
        Logger2.log(decrypt_string.decrypt(new int[]{10155, 204, 207, 223, 244, 223, 202, 204, 244, 207, 196, 220, 197, 199, 196, 202, 207, 244, 202, 219, 192}), decrypt_string.decrypt(new int[]{16925, 111, 120, 122, 116, 110, 105, 120, 111, 81, 116, 110, 105, 120, 115, 120, 111, 53, 52}));
        String packageName = callParams.optString(decrypt_string.decrypt(new int[]{8016, 32, 49, 51, 59, 49, 55, 53, 30, 49, 61, 53}));
        if (TextUtils.isEmpty(packageName)) {
            this.sendResultCode(callListener, callRoute, 10);
        } else {
            this.rememberPackage(callListener, packageName, callRoute);
            this.registerDownloadListener(callListener);
        }
    }

    /**
     * Returns 11 when the URL uses either of two rejected schemes, 12 when neither the deep link
     * nor the package's launch intent resolves, 1000 when starting the activity throws, and 0 on
     * success.
     */
    public int openDeepLink(Context context, JSONObject callParams) {
        Logger2.log(decrypt_string.decrypt(new int[]{2895, 40, 43, 59, 16, 59, 46, 40, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 46, 63, 36}), decrypt_string.decrypt(new int[]{24239, 192, 223, 202, 193, 238, 223, 223, 135, 134}));
        String url = callParams.optString(decrypt_string.decrypt(new int[]{38900, 129, 134, 152}));
        String packageName = callParams.optString(decrypt_string.decrypt(new int[]{61095, 215, 198, 196, 204, 198, 192, 194, 233, 198, 202, 194}));
        Intent targetIntent = new Intent();
        // Falls back to the package's launch intent when no resolvable deep link is given
        boolean fallback = true;
        if (!TextUtils.isEmpty(url)) {
            Uri dataUri = Uri.parse(url);
            String scheme = dataUri.getScheme();
            // Both scheme checks ignore case, so an upper-case form of a rejected scheme is also
            // refused.
            if (decrypt_string.decrypt(new int[]{55722, 194, 222, 222, 218}).equalsIgnoreCase(scheme)) {
                return 11;
            }

            scheme = dataUri.getScheme();
            if (decrypt_string.decrypt(new int[]{40172, 132, 152, 152, 156, 159}).equalsIgnoreCase(scheme)) {
                return 11;
            }

            targetIntent.setData(dataUri);
            targetIntent.setAction(decrypt_string.decrypt(new int[]{33701, 196, 203, 193, 215, 202, 204, 193, 139, 204, 203, 209, 192, 203, 209, 139, 196, 198, 209, 204, 202, 203, 139, 243, 236, 224, 242}));
            // Restricting the intent to the package keeps a deep link from resolving to another
            // app.
            if (!TextUtils.isEmpty(packageName)) {
                targetIntent.setPackage(packageName);
            }

            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept default
            // intents count as resolvable.
            if (context.getPackageManager().resolveActivity(targetIntent, 65536) != null) {
                fallback = false;
            }
        }

        if (fallback) {
            targetIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (targetIntent == null) {
                return 12;
            }

            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is added on the fallback path before
            // the second resolve check.
            targetIntent.addFlags(268435456);
            if (context.getPackageManager().resolveActivity(targetIntent, 65536) == null) {
                return 12;
            }
        }

        try {
            // The last argument is true only when the deep link itself resolved.
            ApkInstallHelper.applyOpenFlags(targetIntent, packageName, url, !fallback);
            context.startActivity(targetIntent);
            InstallStat reporter = ApkReportBase.getStat(packageName);
            reporter.installScene = 3;
            reporter.openMode = 1;
            // Reports success only after startActivity returned without throwing.
            ApkReporter.reportPackageState(packageName, this.reportContext, true);
            return 0;
        } catch (Exception error) {
            ApkReporter.reportPackageState(packageName, this.reportContext, false);
            Logger2.log(decrypt_string.decrypt(new int[]{58196, 59, 36, 49, 58, 116, 21, 36, 36, 116, 17, 44, 55, 49, 36, 32, 61, 59, 58, 117}));
            return 1000;
        }
    }

    /**
     * Returns 0 both for an empty package name and for an unmapped state. Example: a manager state
     * of 16 is returned as 5.
     */
    public int queryDownloadState(JSONObject packageName) {
        String packageNameStr = packageName.optString(decrypt_string.decrypt(new int[]{24249, 201, 216, 218, 210, 216, 222, 220, 247, 216, 212, 220}));
        return TextUtils.isEmpty(packageNameStr) ? 0 : this.mapDownloadState(ApkDownloadManager.getInstance().getAppState(packageNameStr));
    }

    /**
     * Confirms an install of a downloaded APK. With an ad that passes AdGate.canDisplay(ad, 8),
     * the confirm listener registered for the app id decides when the context is an Activity;
     * without such a listener or Activity, a type-8 dialog decides. Otherwise handleOpenAction
     * runs at once. A cancel on either confirm path answers 20.
     */
    public void handleDownloadConfirm(Context listener, CommandListener callListener, JSONObject callParams, String callRoute) {
        // The confirmation info falls back to a constant when no ad is bound, and secondaryConfirm
        // is then false.
        String cgiParam = this.adData != null ? this.adData.getConfirmInfo() : decrypt_string.decrypt(new int[]{17500});
        boolean secondaryConfirm = this.adData != null && AdGate.canDisplay(this.adData, 8);
        String appId = getAppId();
        DownloadConfirmListener confirmListener = DownloadConfirmRegistry.getInstance().getListener(appId);
        Logger2.logArgs(decrypt_string.decrypt(new int[]{10395, 223, 244, 236, 245, 247, 244, 250, 255, 216, 244, 245, 253, 242, 233, 246, 187, 236, 254, 249, 187, 242, 245, 232, 239, 250, 247, 247, 187, 239, 233, 250, 248, 254, 210, 255, 161}) + appId + decrypt_string.decrypt(new int[]{27322, 154, 214, 211, 201, 206, 223, 212, 223, 200, 128}) + confirmListener, new Object[0]);
        if (secondaryConfirm && confirmListener != null && listener instanceof Activity) {
            // 258 is the value this path hands to the registered listener, unlike the 2 used by
            // handleDownloadRequest.
            confirmListener.onDownloadConfirm((Activity)listener, 258, cgiParam, new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    handleOpenAction(listener, callListener, callParams, callRoute);
                }

                @Override
                public void onCancel() {
                    sendResultCode(callListener, callRoute, 20);
                }
            });
        } else if (secondaryConfirm) {
            final Context finalListener = listener;
            ConfirmCallback confirmCallback = new ConfirmCallback() {
                @Override
                public void onShow(boolean result) {
                }

                @Override
                public void onDismiss(boolean result) {
                    // A dismissal with false counts as a cancel. A true dismissal does nothing
                    // here because onConfirm has already run handleOpenAction.
                    if (!result) {
                        this.onCancel();
                    }

                }

                @Override
                public void onCancel() {
                    sendResultCode(callListener, callRoute, 20);
                }

                @Override
                public boolean onConfirm() {
                    handleOpenAction(finalListener, callListener, callParams, callRoute);
                    return true;
                }
            };
            this.startDownloadOnUi(listener, confirmCallback, cgiParam, true);
        } else {
            this.handleOpenAction(listener, callListener, callParams, callRoute);
        }

    }

    /**
     * Pauses the download: setTaskPaused is called with true. Empty package gives 10; a missing
     * task or a failed pause gives 22. Only a successful pause subscribes the route to status
     * updates.
     */
    public void handleResumeDownload(CommandListener callback, JSONObject params, String routeId) {
        Logger2.log(decrypt_string.decrypt(new int[]{57597, 154, 153, 137, 162, 137, 156, 154, 162, 153, 146, 138, 147, 145, 146, 156, 153, 162, 156, 141, 150}), decrypt_string.decrypt(new int[]{27708, 78, 89, 81, 83, 74, 89, 120, 83, 75, 82, 80, 83, 93, 88, 20, 21}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{34691, 243, 226, 224, 232, 226, 228, 230, 205, 226, 238, 230}));
        boolean paused = false;
        if (TextUtils.isEmpty(packageName)) {
            this.sendResultCode(callback, routeId, 10);
        } else {
            ApkDownloadTask task = ApkDownloadManager.getInstance().findTask(packageName);
            if (task != null) {
                ApkReportBase.getStat(packageName).operation = 4;
                // Reported before the pause attempt; the second report follows only a successful
                // pause.
                ReportManager.report(4001074, ReportParams.from(task.getAd()), 1);
                paused = ApkDownloadManager.getInstance().setTaskPaused(task, true);
                if (paused) {
                    ReportManager.report(4001075, ReportParams.from(task.getAd()), 1);
                    this.rememberPackage(callback, packageName, routeId);
                    this.registerDownloadListener(callback);
                } else {
                    this.sendResultCode(callback, routeId, 22);
                }
            } else {
                this.sendResultCode(callback, routeId, 22);
            }

        }
    }

    /**
     * The null check matters only for direct callers, since handle never passes null params. A
     * missing numeric key reads as 0, and storing a key again overwrites the earlier value.
     */
    public int storeExtra(JSONObject params) {
        if (params == null) {
            return 21;
        } else {
            int key = params.optInt(decrypt_string.decrypt(new int[]{16503, 3, 14, 7, 18}));
            String value = params.optString(decrypt_string.decrypt(new int[]{15549, 207, 216, 205, 210, 207, 201, 232, 207, 209}));
            this.extraParams.put(key, value);
            return 0;
        }
    }

    public String getNetworkType() {
        // A disconnected device returns its own label before the connection type is read.
        if (!NetworkUtil.isNetworkConnected()) {
            return decrypt_string.decrypt(new int[]{43521, 111, 110, 111, 100});
        }
        else{
            // Wi-Fi, 2G, 3G and 4G each return their own constant label; any other connection type
            // returns the default label.
            switch (PluginManager.getInstance().getHolder().getConnectionType()) {
                case WIFI:
                    return decrypt_string.decrypt(new int[]{33183, 232, 246, 249, 246});
                case MOBILE_2G:
                    return decrypt_string.decrypt(new int[]{57143, 5, 80});
                case MOBILE_3G:
                    return decrypt_string.decrypt(new int[]{12245, 230, 178});
                case MOBILE_4G:
                    return decrypt_string.decrypt(new int[]{63169, 245, 166});
                default:
                    return decrypt_string.decrypt(new int[]{17175, 98, 121, 124, 121, 120, 96, 121});
            }
        }

    }

    /**
     * Starts an APK download for the page. It checks the package name (10) and the APK path (16),
     * builds a task from the params merged with the ad, optionally tries to open the installed app
     * first, then subscribes the route and starts the download directly or after a confirmation.
     */
    public void handleDownloadRequest(final Context context, final CommandListener callback, JSONObject params, final String routeId) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{3887, 72, 75, 91, 112, 91, 78, 72, 112, 75, 64, 88, 65, 67, 64, 78, 75, 112, 78, 95, 68}), decrypt_string.decrypt(new int[]{22231, 164, 163, 182, 165, 163, 147, 184, 160, 185, 187, 184, 182, 179, 255, 180, 184, 185, 163, 178, 175, 163, 251, 247, 162, 185, 157, 164, 149, 165, 190, 179, 176, 178, 251, 247, 184, 167, 163, 190, 184, 185, 234, 242, 164, 251, 247, 180, 182, 187, 187, 181, 182, 180, 188, 158, 179, 254}), new Object[] { params.toString()});
        String packageName = params.optString(decrypt_string.decrypt(new int[]{2614, 70, 87, 85, 93, 87, 81, 83, 120, 87, 91, 83}));
        String apkPath = params.optString(decrypt_string.decrypt(new int[]{4302, 187, 188, 162}));
        // A missing field defaults to 1, so an absent value means open after install. Any value
        // other than 1 (for example 0 or 2) means false.
        boolean openAfterInstall = params.optInt(decrypt_string.decrypt(new int[]{36842, 139, 159, 158, 133, 163, 132, 153, 158, 139, 134, 134}), 1) == 1;
        String posId;
        boolean secondaryConfirm = false;
        long originalDuration = 0L;
        String traceId = null;
        if (TextUtils.isEmpty(packageName)) {
            this.sendResultCode(callback, routeId, 10);
        } else if (TextUtils.isEmpty(apkPath)) {
            this.sendResultCode(callback, routeId, 16);
        } else {
            traceId = params.optString(decrypt_string.decrypt(new int[]{4580, 136, 133, 145, 138, 135, 140, 177, 150, 136}));
            String appName = params.optString(decrypt_string.decrypt(new int[]{58547, 210, 195, 195, 253, 210, 222, 214}));
            String defaultValue = decrypt_string.decrypt(new int[]{29683, 134, 157, 152, 157, 156, 132, 157});
            String iconUrl = params.optString(decrypt_string.decrypt(new int[]{8097, 192, 209, 209, 232, 194, 206, 207}), defaultValue);
            String extraInfo = params.optString(decrypt_string.decrypt(new int[]{25485, 236, 233, 196, 227, 235, 226}));
            String secondaryPosId = null;
            JSONObject extraJson = null;
            // Extra info that is present but is not valid JSON leaves both extraJson and
            // secondaryPosId null. Extra info that is absent gives the default value instead.
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    extraJson = new JSONObject(extraInfo);
                    secondaryPosId = extraJson.optString(decrypt_string.decrypt(new int[]{4082, 145, 158, 155, 145, 153, 187, 150}), defaultValue);
                } catch (JSONException e) {
                    Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{16477, 46, 41, 60, 47, 41, 25, 50, 42, 51, 49, 50, 60, 57, 125, 56, 47, 47, 50, 47}), e);
                }
            } else {
                secondaryPosId = defaultValue;
            }

            // Without a bound ad, the confirmation info is a constant, the launch parameter stays
            // 0 and secondaryConfirm stays false.
            if (this.adData != null) {
                posId = this.adData.getConfirmInfo();
                originalDuration = this.adData.getLaunchParam();
                // A trace id from the request wins; the ad's trace id is used only when the
                // request has none.
                if (TextUtils.isEmpty(traceId)) {
                    traceId = this.adData.getTraceId();
                }

                int downloadState = ApkDownloadManager.getInstance().getAppState(packageName);
                secondaryConfirm = AdGate.passesLimit(this.adData, downloadState);
            } else {
                posId = decrypt_string.decrypt(new int[]{50100});
            }

            // Either argument may be null: the ad when none is bound, the JSON when extra info is
            // missing or invalid.
            AdInfo2 mergedAd = AdInfoApplier.applyTo(this.adData, extraJson);
            final ApkDownloadTask task = new ApkDownloadTask(mergedAd, secondaryPosId, iconUrl, apkPath, appName, packageName, 0);
            // Attaches the trace id, every stored extra value and the open-after-install choice to
            // the task's report.
            task.reportWithJson(traceId, this.buildExtraJson(), openAfterInstall);

            boolean launched;
            long realDuration = params.optLong(decrypt_string.decrypt(new int[]{42441, 186, 188, 185, 185, 166, 187, 189, 132, 168, 187, 162, 172, 189}));
            // The launch attempt runs only when the request carries a positive value under this
            // key; a missing key reads as 0 and skips it.
            launched = realDuration > 0L;
            // A failed launch has already sent a failure response on routeId, yet the download
            // still proceeds and the same route is subscribed below.
            if (launched && this.tryLaunchInstalledApp(context, callback, routeId, task, originalDuration)) {
                return;
            }

            InstallStat reporter = ApkReportBase.getStat(packageName);
            reporter.operation = 4;
            reporter.launchMode = 2;
            reporter.installScene = 3;
            // The route is subscribed before the download starts, so the first status change
            // already reaches the page.
            this.rememberPackage(callback, packageName, routeId);
            this.registerDownloadListener(callback);
            String appId = getAppId();
            DownloadConfirmListener confirmListener = DownloadConfirmRegistry.getInstance().getListener(appId);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{19221, 81, 122, 98, 123, 121, 122, 116, 113, 86, 122, 123, 115, 124, 103, 120, 53, 98, 112, 119, 53, 113, 122, 98, 123, 121, 122, 116, 113, 53, 97, 103, 116, 118, 112, 92, 113, 47}) + appId + decrypt_string.decrypt(new int[]{18845, 189, 241, 244, 238, 233, 248, 243, 248, 239, 167}) + confirmListener, new Object[0]);
            ReportManager.report(4001024, this.reportContext, 4);
            // confirmMode records which path ran: 5 for the registered listener, 6 for the dialog
            // and 1 for a direct start.
            if (secondaryConfirm && confirmListener != null && context instanceof Activity) {
                reporter.confirmMode = 5;
                ReportManager.report(4001025, this.reportContext, 4, 104, null);
                ApkReporter.reportPackage(packageName, 1100910, this.reportContext);
                final String pkgClosure = packageName;
                DownloadConfirmCallBack confirmCallback = new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        ApkDownloadManager.getInstance().startDownload(task);
                        ReportManager.report(4001026, reportContext, 4, 104, null);
                        ApkReporter.reportPackage(pkgClosure, 1100911, reportContext);
                    }

                    @Override
                    public void onCancel() {
                        sendResultCode(callback, routeId, 20);
                        ReportManager.report(4001027, reportContext, 4, 104, null);
                        ApkReporter.reportPackage(pkgClosure, 1100912, reportContext);
                    }
                };
                // The download starts only in onConfirm. onCancel answers 20 and sends the cancel
                // reports.
                confirmListener.onDownloadConfirm((Activity)context, 2, posId, confirmCallback);
            } else if (secondaryConfirm) {
                reporter.confirmMode = 6;
                ReportManager.report(4001025, this.reportContext, 4, 104, null);
                ApkReporter.reportPackage(packageName, 1100910, this.reportContext);
                final String pkgClosure = packageName;
                ConfirmCallback confirmCallback = new ConfirmCallback() {
                    @Override
                    public void onShow(boolean result) {
                    }

                    @Override
                    public void onCancel() {
                        sendResultCode(callback, routeId, 20);
                        ReportManager.report(4001027, reportContext, 4, 104, null);
                        ApkReporter.reportPackage(pkgClosure, 1100912, reportContext);
                    }

                    @Override
                    public void onDismiss(boolean result) {
                        // A false dismissal runs onCancel (code 20 and its reports) and then sends
                        // one extra dismissal report.
                        if (!result) {
                            this.onCancel();
                            ApkReporter.reportPackage(pkgClosure, 1100922, reportContext);
                        }

                    }

                    @Override
                    public boolean onConfirm() {
                        ApkDownloadManager.getInstance().startDownload(task);
                        ReportManager.report(4001026, reportContext, 4, 104, null);
                        ApkReporter.reportPackage(pkgClosure, 1100911, reportContext);
                        return true;
                    }
                };
                // Passes false, so this dialog is type 0, unlike the type-8 dialog in
                // handleDownloadConfirm.
                this.startDownloadOnUi(context, confirmCallback, posId, false);
            } else {
                reporter.confirmMode = 1;
                ApkReporter.reportPackage(packageName, 1100911, this.reportContext);
                // Without confirmation the download starts at once, and the page receives only
                // status updates.
                ApkDownloadManager.getInstance().startDownload(task);
            }

        }
    }

    /**
     * Cancels a download: empty package gives 10. The removal result alone decides the reply:
     * success subscribes the route to status updates, and failure answers 15.
     */
    public void handleCancelDownload(CommandListener callback, JSONObject params, String routeId) {
        Logger2.log(decrypt_string.decrypt(new int[]{11131, 28, 31, 15, 36, 15, 26, 28, 36, 31, 20, 12, 21, 23, 20, 26, 31, 36, 26, 11, 16}), decrypt_string.decrypt(new int[]{8863, 237, 250, 236, 234, 242, 250, 219, 240, 232, 241, 243, 240, 254, 251, 183, 182}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{65221, 181, 164, 166, 174, 164, 162, 160, 139, 164, 168, 160}));
        if (TextUtils.isEmpty(packageName)) {
            this.sendResultCode(callback, routeId, 10);
        } else {
            ApkDownloadTask task = ApkDownloadManager.getInstance().findTask(packageName);
            if (task != null) {
                // The found task is refreshed from this handler's ad before the cancel event is
                // reported.
                task.updateFromAd(this.adData);
                ApkReportBase.getStat(packageName).operation = 4;
                ApkReportBase.reportTaskEvent(4001005, task, 1, 102);
            }

            // removeTask receives whatever findTask returned, so the outcome for an unknown
            // package rests on the manager.
            if (ApkDownloadManager.getInstance().removeTask(task)) {
                this.rememberPackage(callback, packageName, routeId);
                this.registerDownloadListener(callback);
            } else {
                this.sendResultCode(callback, routeId, 15);
            }

        }
    }

    /**
     * Installer callback registered by downloadApk. Its fields are fixed at creation, and
     * startTime marks when downloadApk ran, so reported durations run from registration to
     * onResult.
     */
    private static class DownloadCallback implements InstallHandler.Listener {
        private final String packageName;
        private final String apkPath;
        private final boolean openAfterInstall;
        private final AdInfo2 adData;
        private final ReportParams reporter;
        private final long startTime;

        public DownloadCallback(String packageName, String apkPath, boolean openAfterInstall, AdInfo2 adData, ReportParams reporter) {
            this.packageName = packageName;
            this.apkPath = apkPath;
            this.openAfterInstall = openAfterInstall;
            this.adData = adData;
            this.reporter = reporter;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onResult(int resultCode, String resultMsg, boolean cancelled) {
            // Only a zero result that was not cancelled is acted on; every other outcome is
            // ignored.
            if (resultCode == 0 && !cancelled) {
                // apkPath holds the URL passed to downloadApk (the launch report URL or extra key
                // 2), not a file path.
                HttpReporter.sendGetRequest(this.apkPath);
                InstallStat reporter = ApkReportBase.getStat(this.packageName);
                ApkDownloadTask task;

                // Both values start from the same constant. With an ad bound, the name comes from
                // the ad's detail when one exists and the id becomes the ad's trace id.
                String appName = decrypt_string.decrypt(new int[]{48263});
                String posId = appName;

                if (this.adData != null) {
                    AdDetail detail = this.adData.getExtra();
                    if (detail != null) {
                        appName = detail.getName();
                    }

                    posId = this.adData.getTraceId();
                    task = new ApkDownloadTask(this.adData, null, null, null, appName, this.packageName, 0);
                } else {
                    task = new ApkDownloadTask(this.packageName);
                }

                task.reportWithJson(posId, null, true);
                // The launch path (true) records source 9 and reports success with elapsed time.
                // The installer path (false) reports a different event with the failure type.
                if (this.openAfterInstall) {
                    reporter.installSource = 9;
                    ApkReporter.reportTaskWithLevel(1100905, task);
                    AppActionHandler.reportDownloadStat(4001043, true, this.startTime, this.reporter);
                } else {
                    AppActionHandler.reportDownloadStat(4001011, false, this.startTime, this.reporter);
                }

                reporter.openMode = 2;
                // Installation is attempted after all reports, with openMode set to 2.
                ApkInstallHelper.tryInstall(task);
            }

        }

        @Override
        public boolean isBackground() {
            // Always false for this callback.
            return false;
        }
    }
}
