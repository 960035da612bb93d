/*
 * Runs the ad download flow for one download id and keeps listeners informed of its status.
 * Callers bind a model, context, controller, event config and status listeners, then call start(),
 * which looks up any existing DownloadInfo in the background and subscribes a main-thread listener
 * to it. performAction(1 or 2) sends a click through the compliance jump, the quick app or the
 * task helper, then either controls an existing task or starts a new one through DownloadStarter.
 * Status updates come back as what == 3 messages on a main-looper CallbackHandler and go out to
 * the listeners. Removing the last listener stops the handler and clears its task state.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.async.CompatAsyncTask;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DefaultStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.compliance.ComplianceRequest;
import com.ss.android.downloadlib.addownload.compliance.DownloadComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ResultCallback;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.downloadlib.addownload.interceptor.ActionCallback;
import com.ss.android.downloadlib.addownload.interceptor.HandlerChain;
import com.ss.android.downloadlib.addownload.interceptor.InterceptorChain;
import com.ss.android.downloadlib.addownload.store.AdEventLogger;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.addownload.store.StateHolder;
import com.ss.android.downloadlib.callback.AdDownloadScheduler;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.downloadlib.jump.AppLinkResolver;
import com.ss.android.downloadlib.jump.AsyncExecutor;
import com.ss.android.downloadlib.jump.CallbackHandler;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.PermissionUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Each instance tracks a single downloadId, model and downloadInfo in its own fields, and receives
 * its own CallbackHandler's messages through handleMessage.
 */
public class AdDownloadHandler implements DownloadHandler, CallbackHandler.HandlerCallback {
    private static final String TAG = "ci";
    /**
     * Bound to the main looper, so handleMessage, notifyInstalled's runnable and the status
     * messages from downloadListener all run on the main thread.
     */
    private final CallbackHandler mainHandler;
    /**
     * Each value is either the listener itself or a Weak/SoftReference to it, depending on the
     * switches in putListener, which is why the map holds Object. Readers go through
     * DownloadTaskHandler.collectStatusListeners, which yields DownloadStatusChangeListener
     * instances. Integer.MIN_VALUE is the key start() uses for the default listener.
     */
    private final Map<Integer, Object> listeners;
    /**
     * A single instance is registered as the task's main-thread listener and is also passed to
     * taskHelper.startDownload, so both routes report through mainHandler.
     */
    private final IDownloadListener downloadListener;
    /**
     * A weak reference, so a bound Activity is not kept alive by this handler; getContext falls
     * back to the global context once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Stays -1 until setModel or setDownloadId assigns an id; the DownloadCache registrations in
     * setController, setEventConfig and start are keyed by whatever value it holds at that moment.
     */
    private long downloadId;
    /**
     * Latest known task state, where null means no task is known. The loader, handleMessage and
     * the chain callbacks replace it, and it is set back to null when the last listener is
     * removed.
     */
    private DownloadInfo downloadInfo;
    private DownloadShortInfo shortInfo;
    private DownloadModel model;
    /**
     * One-shot: notifyItemClick clears it after a single use, so a new listener must be set for
     * each click.
     */
    private SoftReference<OnItemClickListener> itemClickListener;
    private DownloadEventConfig eventConfig;
    private DownloadController controller;
    /**
     * True when the event config's download scene is 0; refreshDownloadState uses it to choose
     * between the button-listener path and the compliance-dialog path.
     */
    private boolean isDefaultScene;
    /**
     * One-shot: handleCompliance drops it after a dialog call succeeds.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickListener;
    /**
     * Set by start() and cleared when the listener map empties; handleMessage ignores status
     * messages while it is false.
     */
    private boolean running;
    /**
     * Wall-clock millis of the last full stop in removeListener; it stays 0 until the first stop.
     */
    private long lastStopTime;
    private DownloadTaskHandler taskHelper;
    private DownloadStarter funnelHelper;
    private String extraUrl;
    private DownloadInfoLoader loadTask;
    /**
     * Read once in the constructor; if it is true, the listener is registered with the
     * three-argument setMainThreadListener overload and false.
     */
    private final boolean useSafeListener;

    /**
     * taskHelper gets this instance, and funnelHelper and downloadListener get the same
     * main-thread handler, so their work meets the state kept here.
     */
    public AdDownloadHandler() {
        this.mainHandler = new CallbackHandler(Looper.getMainLooper(), this);
        this.listeners = new ConcurrentHashMap<>();
        this.downloadListener = new DownloadTaskHandler.StatusMessageListener(mainHandler);
        this.downloadId = -1L;
        this.model = null;
        this.eventConfig = null;
        this.controller = null;
        this.taskHelper = new DownloadTaskHandler(this);
        this.funnelHelper = new DownloadStarter(mainHandler);
        // The settings switch is read only here, so changing it later has no effect on handlers
        // already built.
        this.useSafeListener = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{1732, 176, 176, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 155,
                167, 165, 168, 168, 166, 165, 167, 175, 155, 176, 179, 173, 167, 161}));
    }

    /**
     * The bind* methods are the interface forms of the typed setters below and return this for
     * chaining. setModel should run first, because setController reads the model's settings and
     * both setController and setEventConfig register under downloadId.
     */
    @Override
    public DownloadHandler bindListener(int key, DownloadStatusChangeListener listener) {
        return putListener(key, listener);
    }

    @Override
    public DownloadHandler bindContext(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadHandler bindController(DownloadController controller) {
        return setController(controller);
    }

    @Override
    public DownloadHandler bindEventConfig(DownloadEventConfig config) {
        return setEventConfig(config);
    }

    @Override
    public DownloadHandler bindModel(DownloadModel model) {
        return setModel(model);
    }

    /**
     * A null context keeps the previous reference; the context is also offered to DownloadGlobals
     * in case none is set there yet.
     */
    public AdDownloadHandler setContext(Context context) {
        if (context != null)
            contextRef = new WeakReference<>(context);
        DownloadGlobals.setContextIfAbsent(context);
        return this;
    }

    /**
     * Null listeners are ignored and a repeated key replaces the old entry. Two integer switches
     * in the extra JSON choose how it is stored: the first equal to 1 keeps a strong reference;
     * otherwise the second equal to 1 keeps a WeakReference, and anything else a SoftReference.
     * With the reference forms, a listener held nowhere else can be collected and then drops out
     * of every later notification.
     */
    public AdDownloadHandler putListener(int key, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{13907, 49, 50, 48, 56, 12, 38, 32, 54, 12, 32, 60, 53, 39,
                    33, 54, 53, 12, 63, 58, 32, 39, 54, 61, 54, 33})) == 1) {
                listeners.put(key, listener);
            } else {
                if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{55210, 223, 217, 207, 245, 221, 207, 203, 193, 216, 207,
                        204, 245, 198, 195, 217, 222, 207, 196, 207, 216})) == 1) {
                    listeners.put(key, new WeakReference<>(listener));
                } else {
                    listeners.put(key, new SoftReference<>(listener));
                }
            }
        }
        return this;
    }

    /**
     * A null model leaves the handler unchanged. Ad models with a non-positive id or an empty log
     * extra are only reported and still accepted.
     */
    public AdDownloadHandler setModel(DownloadModel model) {
        if (model != null) {
            if (model.isAd()) {
                if (model.getId() <= 0L || TextUtils.isEmpty(model.getLogExtra())) {
                    ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{22158, 253, 235, 250, 202, 225, 249, 224, 226, 225, 239,
                            234, 195, 225, 234, 235, 226, 174, 239, 234, 174, 235, 252, 252, 225, 252}));
                }
            } else if (model.getId() == 0L && model instanceof AdDownloadModel) {
                ExceptionReporter.getInstance().logInfo(false, decrypt_string.decrypt(new int[]{40350, 237, 251, 234, 218, 241, 233, 240, 242, 241, 255, 250,
                        211, 241, 250, 251, 242, 190, 247, 250, 163, 174}));
                if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{32358, 0, 15, 30, 57, 11, 9, 2, 3, 10, 57, 15, 2}))) {
                    ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                }
            }
            // The model must be cached before anything else, since buildBundle, getModel and
            // setDownloadId look it up by id in DownloadCache.
            DownloadCache.getInstance().addModel(model);
            downloadId = model.getId();
            this.model = model;
            // The cached ad record is updated to extra value 3 and saved only when it holds a
            // different value, so binding the same model again does not write the record a second
            // time.
            if (DownloadHelper.isAdDownloadModel(model)) {
                ((AdDownloadModel) model).setExtraValue(3L);
                AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(downloadId);
                if (adDownloadInfo != null && adDownloadInfo.getExtraValue() != 3L) {
                    adDownloadInfo.setExtraValue(3L);
                    AdRecordStore.getInstance().save(adDownloadInfo);
                }
            }
        }
        return this;
    }

    /**
     * A null controller is allowed; getController then creates and keeps a
     * DefaultDownloadController. This reads model settings and model.getExtra(), so setModel must
     * have run before it.
     */
    public AdDownloadHandler setController(DownloadController controller) {
        this.controller = controller;
        // When the per-model setting under this key equals 1, the controller is put in link mode
        // 1.
        if (com.ss.android.downloadlib.jump.DownloadSettings.getModelSettings(model).optInt(decrypt_string.decrypt(new int[]{10360, 30, 23, 10, 27, 29, 39, 25, 13, 12, 23, 39, 23, 8, 29, 22}))
                == 1) {
            getController().setLinkMode(1);
        }
        // When the global switch is on and the model's extra JSON holds a positive integer under
        // the key, the new-activity option is turned off; startDownload checks that option before
        // changing the file path.
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{57577, 143, 128, 145, 182, 154, 129, 134, 158, 182, 141, 128, 136,
                133, 134, 142}))) {
            JSONObject extra = model.getExtra();
            if (extra != null && extra.optInt(decrypt_string.decrypt(new int[]{11911, 244, 242, 229, 247, 245, 232, 228,
                    226, 244, 244})) > 0) {
                getController().setEnableNewActivity(false);
            }
        }
        // Registered under the current downloadId, so a model bound later with another id will not
        // find this entry; start() registers again under the id current at that time.
        DownloadCache.getInstance().addController(downloadId, getController());
        return this;
    }

    /**
     * A null config is allowed; the scene check then reads a freshly built default config. Scene 0
     * makes this the default scene.
     */
    public AdDownloadHandler setEventConfig(DownloadEventConfig config) {
        this.eventConfig = config;
        isDefaultScene = getEventConfig().getDownloadScene() == 0;
        DownloadCache.getInstance().addEventConfig(downloadId, getEventConfig());
        return this;
    }

    @Override
    public DownloadHandler setItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            itemClickListener = null;
        } else {
            itemClickListener = new SoftReference<>(listener);
        }
        return this;
    }

    /**
     * The config and controller are registered again here because the model, and so downloadId,
     * may have been bound after them. The id is then bound to taskHelper before the lookup starts.
     * startLoadingInfo reads model, so a model must be bound first.
     */
    @Override
    public void start() {
        running = true;
        DownloadCache.getInstance().addEventConfig(downloadId, getEventConfig());
        DownloadCache.getInstance().addController(downloadId, getController());
        taskHelper.bindDownloadId(downloadId);
        startLoadingInfo();
        // The extra-JSON switch defaults to 1 when absent, so a DefaultStatusChangeListener is
        // added under Integer.MIN_VALUE unless one is already there or the switch is set to
        // another value.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{54534, 99, 104, 103, 100, 106, 99, 89, 99, 107, 118, 114, 127,
                89, 106, 111, 117, 114, 99, 104, 99, 116}), 1) == 1 && listeners.get(Integer.MIN_VALUE) == null) {
            putListener(Integer.MIN_VALUE, new DefaultStatusChangeListener());
        }
    }

    /**
     * Key 0 clears every listener, including one actually stored under key 0; other keys remove
     * only their own entry. Returns true only when this leaves the map empty and the handler
     * stops.
     */
    @Override
    public boolean removeListener(int key) {
        if (key == 0) {
            listeners.clear();
        } else {
            listeners.remove(key);
        }
        if (listeners.isEmpty()) {
            running = false;
            lastStopTime = System.currentTimeMillis();
            // Detaches the main-thread listener from the task and cancels an unfinished lookup, so
            // no further updates arrive for this handler.
            if (downloadInfo != null)
                Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
            // Called before downloadInfo is cleared below, so taskHelper receives the last known
            // state.
            taskHelper.onDownloadUpdate(downloadInfo);
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{2250, 165, 164, 159, 164, 168, 163, 164, 174, 234, 184,
                    175, 167, 165, 188, 175, 137, 171, 166, 166, 168, 171, 169, 161, 185, 139, 164, 174, 135, 175, 185,
                    185, 171, 173, 175, 185, 230, 234, 174, 165, 189, 164, 166, 165, 171, 174, 159, 184, 166, 240})
                    + ((downloadInfo == null) ? decrypt_string.decrypt(new int[]{30536}) : downloadInfo.getUrl()), null);
            // A null token removes every pending message and runnable, including queued what == 3
            // updates and notifyInstalled posts.
            mainHandler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
            return true;
        }
        // When only the default MIN_VALUE listener is left, taskHelper flushes its pending
        // callback while the handler keeps running.
        if (listeners.size() == 1 && listeners.containsKey(Integer.MIN_VALUE)) {
            taskHelper.flushPendingCallback(downloadInfo);
        }
        return false;
    }

    /**
     * Does nothing while no task is known. With direct set, the app download action listener gets
     * event -4 with the package name, then the task is cancelled through Downloader with true.
     * Otherwise the cancel is handed to DownloadHandlerService as an intent that carries the task
     * id.
     */
    @Override
    public void cancelDownload(boolean direct) {
        if (downloadInfo != null) {
            if (direct) {
                DownloadActionListener actionListener = AppDownloadManager.getInstance().getDownloadActionListener();
                if (actionListener != null) actionListener.onDownloadEvent(downloadInfo.getId(), -4, downloadInfo.getPackageName(), 0, System.currentTimeMillis());
                Downloader.getInstance(DownloadEnvironment.getContext()).cancel(downloadInfo.getId(), true);
            } else {
                Intent cancelIntent = new Intent(DownloadGlobals.getContext(), DownloadHandlerService.class);
                cancelIntent.setAction(decrypt_string.decrypt(new int[]{29437, 156, 147, 153, 143, 146, 148, 153, 211, 142,
                        142, 211, 148, 147, 137, 152, 147, 137, 211, 156, 158, 137, 148, 146, 147, 211, 185, 178, 170,
                        179, 177, 178, 188, 185, 162, 185, 184, 177, 184, 169, 184}));
                int id = downloadInfo.getId();
                cancelIntent.putExtra(decrypt_string.decrypt(new int[]{32262, 99, 126, 114, 116, 103, 89, 101, 106, 111, 101,
                        109, 89, 98, 105, 113, 104, 106, 105, 103, 98, 89, 111, 98, 117}), id);
                DownloadGlobals.getContext().startService(cancelIntent);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Status 0 counts as not downloading, the same value canStartNew treats as free to start.
     */
    public boolean isDownloading() {
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    @Override
    public long getLastStopTime() {
        return lastStopTime;
    }

    /**
     * Switches only when DownloadCache already holds a model for the id; unknown ids are ignored
     * without a report. The event config and controller are left as they are. Id 0 is reported and
     * ignored.
     */
    @Override
    public DownloadHandler setDownloadId(long downloadId) {
        if (downloadId != 0L) {
            DownloadModel downloadModel = DownloadCache.getInstance().getModel(downloadId);
            if (downloadModel != null) {
                model = downloadModel;
                this.downloadId = downloadId;
                taskHelper.bindDownloadId(downloadId);
            }
        } else {
            ExceptionReporter.getInstance().logInfo(false, decrypt_string.decrypt(new int[]{29139, 160, 182, 167, 158, 188, 183, 182, 191, 154, 183}));
        }
        return this;
    }

    /**
     * funnelType must be 1 or 2, otherwise this throws. An invalid cached bundle is only reported
     * and the flow goes on. When the download manager can be used, the click goes to the
     * asynchronous compliance request and this method returns at once. Otherwise taskHelper gets
     * the click, and only when it does not take the click does the quick app or a fallback run.
     */
    @Override
    public void performAction(final int funnelType) {
        if (funnelType != 1 && funnelType != 2) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{20378, 255, 232, 232, 245, 232, 186,
                    251, 249, 238, 243, 245, 244, 206, 227, 234, 255}));
        }
        taskHelper.bindDownloadId(downloadId);
        if (!DownloadCache.getInstance().buildBundle(downloadId).isValid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{7226, 82, 91, 84, 94, 86, 95, 126, 85, 77, 84, 86, 85, 91, 94,
                    26, 119, 85, 94, 95, 86, 120, 85, 66, 26, 27, 83, 73, 105, 78, 72, 83, 89, 78, 108, 91, 86, 83, 94}));
        }
        if (taskHelper.canUseDownloadManager(funnelType, model)) {
            // The callbacks run later, after this method has returned, so they read downloadId,
            // model and downloadInfo as they are at that time.
            ComplianceRequest.getInstance().requestInfo(taskHelper.taskInfo, new ResultCallback() {
                @Override
                public void onSuccess(String url) {
                    // exParams carries a flag and the returned URL, and later a result flag, 1 or
                    // 0, that goes with the status sent back to ComplianceRequest.
                    JSONObject exParams = new JSONObject();
                    try {
                        exParams.putOpt(decrypt_string.decrypt(new int[]{59511, 19, 24, 0, 25, 27, 24, 22, 19, 40, 26, 30, 2,
                                30, 40, 25, 18, 0, 40, 26, 22, 5, 28, 18, 3}), 1);
                        exParams.putOpt(decrypt_string.decrypt(new int[]{37019, 255, 244, 236, 245, 247, 244, 250, 255, 196,
                                246, 242, 238, 242, 196, 246, 250, 233, 240, 254, 239, 196, 255, 254, 254, 235, 247,
                                242, 245, 240}), url);
                        boolean ret = AdJumpHelper.jump(AdDownloadHandler.this.getContext(), taskHelper.taskInfo, url, exParams, true, funnelType);
                        String resultKey = decrypt_string.decrypt(new int[]{20837, 1, 10, 18, 11, 9, 10, 4, 1, 58, 8, 12, 16,
                                12, 58, 15, 16, 8, 21, 58, 8, 4, 23, 14, 0, 17, 58, 22, 16, 6, 6, 0, 22, 22});
                        // A successful jump reports status 0 and stops. A failed jump reports
                        // status 1 and falls back to the normal flow below.
                        if (ret) {
                            exParams.putOpt(resultKey, 1);
                            ComplianceRequest.getInstance().sendStatusWithExtras(0, taskHelper.taskInfo, exParams);
                            return;
                        }
                        exParams.putOpt(resultKey, 0);
                        ComplianceRequest.getInstance().sendStatusWithExtras(1, taskHelper.taskInfo, exParams);
                        String suffix = decrypt_string.decrypt(new int[]{742, 202, 146, 148, 159, 182, 131, 148, 128, 137,
                                148, 139, 164, 147, 146, 146, 137, 136, 165, 138, 143, 133, 141, 220});
                        String prefix = decrypt_string.decrypt(new int[]{22169, 244, 240, 236, 240, 185, 247, 252, 238, 185,
                                235, 246, 245, 245, 251, 248, 250, 242, 185, 255, 248, 240, 245, 163, 185, 241, 248,
                                247, 253, 245, 252, 221, 246, 238, 247, 245, 246, 248, 253, 185, 240, 253, 163});
                        // Both branches log the same text; type 1 finishes the click action, type
                        // 2 resumes or starts the download.
                        switch (funnelType) {
                            case 1:
                                AdLogger.debug(TAG, prefix + downloadId + suffix, null);
                                finishAction(true);
                                break;
                            case 2:
                                AdLogger.debug(TAG, prefix + downloadId + suffix, null);
                                resumeDownload(true);
                                break;
                        }
                    } catch (Exception e) {
                        // If putting the JSON or the jump throws, the error is reported and no
                        // fallback runs, so that click ends here.
                        ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{62870, 241, 243, 248, 243, 228, 247, 226, 243, 182, 251,
                                255, 227, 255, 182, 248, 243, 225, 182, 251, 247, 228, 253, 243, 226, 182, 230, 247, 228,
                                247, 251, 182, 243, 228, 228, 249, 228}));
                    }
                }

                @Override
                public void onFailure() {
                    // On a failed compliance request the click falls back the same way as a failed
                    // jump, without any status report.
                    String suffix = decrypt_string.decrypt(new int[]{27621, 201, 145, 151, 156, 181, 128, 151, 131, 138,
                            151, 136, 167, 144, 145, 145, 138, 139, 166, 137, 140, 134, 142, 223});
                    String prefix = decrypt_string.decrypt(new int[]{57663, 82, 86, 74, 86, 31, 81, 90, 72, 31, 88, 90, 75,
                            31, 82, 86, 74, 86, 31, 91, 90, 90, 79, 83, 86, 81, 84, 31, 89, 94, 86, 83, 5, 31, 87, 94,
                            81, 91, 83, 90, 123, 80, 72, 81, 83, 80, 94, 91, 31, 86, 91, 5});
                    switch (funnelType) {
                        case 1:
                            AdLogger.debug(TAG, prefix + downloadId + suffix, null);
                            finishAction(true);
                            break;
                        case 2:
                            AdLogger.debug(TAG, prefix + downloadId + suffix, null);
                            resumeDownload(true);
                            break;
                    }
                }
            });
            return;
        }
        // For example, with funnelType 2, if the task helper does not take the click and no quick
        // app opens, the download is resumed through resumeDownload(true).
        if (!taskHelper.handleDownloadClick(getContext(), funnelType, isDefaultScene)) {
            boolean canClick = tryQuickApp(funnelType);
            String prefix = decrypt_string.decrypt(new int[]{9277, 85, 92, 83, 89, 81, 88, 121, 82, 74, 83, 81, 82, 92, 89,
                    29, 84, 89, 7});
            switch (funnelType) {
                case 1:
                    if (!canClick) {
                        AdLogger.debug(TAG, prefix + downloadId + decrypt_string.decrypt(new int[]{11630, 66, 30, 39, 45, 84}), null);
                        finishAction(true);
                    }
                    break;
                case 2:
                    if (!canClick) {
                        AdLogger.debug(TAG, prefix + downloadId + decrypt_string.decrypt(new int[]{1500, 240, 172, 158, 159, 230}), null);
                        resumeDownload(true);
                    }
                    break;
            }
        }
    }

    /**
     * A nonzero extra-JSON switch, default 0, turns quick apps off. Otherwise it needs a quick app
     * model with a non-empty open URL, a task still in its initial state, and an activity that can
     * handle an intent built from the action string and that URL.
     */
    public boolean canOpenQuickApp() {
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{27274, 251, 255, 227, 233, 225, 213, 235, 250, 250, 213, 239,
                228, 235, 232, 230, 239, 213, 249, 253, 227, 254, 233, 226}), 0) != 0) {
            return false;
        }
        if (model.getQuickAppModel() != null
                && !TextUtils.isEmpty(model.getQuickAppModel().getOpenUrl())
                && DownloadEventManager.isInitialState(downloadInfo)) {
            Context context = getContext();
            Uri uri = Uri.parse(model.getQuickAppModel().getOpenUrl());
            String action = decrypt_string.decrypt(new int[]{22546, 115, 124, 118, 96, 125, 123, 118, 60, 123, 124, 102, 119,
                    124, 102, 60, 115, 113, 102, 123, 125, 124, 60, 68, 91, 87, 69});
            if (DownloadUtils.isIntentResolvable(context, new Intent(action, uri))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Click type 1 maps to quick-app event 5 and type 2 to event 4. An AdDownloadModel is marked
     * with funnel type 3 before the open is tried, and it keeps that mark even if the open fails.
     */
    private boolean tryQuickApp(int funnelType) {
        if (!canOpenQuickApp()) {
            return false;
        }
        int quickAppEvent = -1;
        String openUrl = model.getQuickAppModel().getOpenUrl();
        switch (funnelType) {
            case 1:
                quickAppEvent = 5;
                break;
            case 2:
                quickAppEvent = 4;
                break;
        }
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        // On success a click event and the mapped action request are sent; on failure a quick-app
        // event with false and 0 is recorded. The result tells performAction whether it still
        // needs a fallback.
        boolean canClick = AppLinkResolver.openQuickApp(DownloadGlobals.getContext(), openUrl);
        if (canClick) {
            DownloadEventReporter.getInstance().sendClickEvent(downloadId, funnelType);
            Message message = Message.obtain();
            message.what = quickAppEvent;
            message.obj = model.getId();
            DownloadEventManager.getInstance().requestAction(this, quickAppEvent, model);
        } else {
            DownloadEventReporter.getInstance().sendQuickAppEvent(downloadId, false, 0);
        }
        return canClick;
    }

    /**
     * The flag is passed on unchanged as the screenUp argument of refreshDownloadState.
     */
    public void resumeDownload(final boolean screenUp) {
        startAndNotify(screenUp);
    }

    /**
     * A bound item-click listener is used once and then dropped; without one, or once it has been
     * collected, the global event listener receives the click with the current model, controller
     * and config.
     */
    private void notifyItemClick() {
        if (itemClickListener == null || itemClickListener.get() == null) {
            DownloadGlobals.getEventListener().onEvent(getContext(), model, getController(), getEventConfig());
        } else {
            itemClickListener.get().onItemClick(model, getEventConfig(), getController());
            itemClickListener = null;
        }
    }

    /**
     * With the flag set, a click event of type 1 is reported before the completion logic runs.
     */
    public void finishAction(boolean resumePause) {
        if (resumePause) {
            DownloadEventReporter.getInstance().sendClickEvent(downloadId, 1);
        }
        onTaskComplete();
    }

    /**
     * When the per-model setting equals 1 and a task is known, its notification is dismissed
     * before the state refresh.
     */
    private void startAndNotify(final boolean screenUp) {
        if (com.ss.android.downloadlib.jump.DownloadSettings.getModelSettings(model).optInt(decrypt_string.decrypt(new int[]{53434, 212, 213, 206, 211, 220, 211, 217, 219, 206, 211, 213, 212,
                229, 213, 202, 206, 229, 136})) == 1 && downloadInfo != null) {
            DownloadNotificationManager.getInstance().dismissNotification(downloadInfo.getId());
        }
        refreshDownloadState(screenUp);
    }

    /**
     * Posted to the main thread; every listener gets the same lazily created DownloadShortInfo. A
     * later full stop in removeListener drops the post if it has not run yet.
     */
    public void notifyInstalled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener chl : DownloadTaskHandler.collectStatusListeners(listeners)) {
                    chl.onInstalled(getShortInfo());
                }
            }
        });
    }

    /**
     * Only what == 3 messages are handled, and only while running; obj must be a DownloadInfo. It
     * replaces downloadInfo before taskHelper passes the message to the listeners.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null && running && msg.what == 3) {
            downloadInfo = (DownloadInfo) msg.obj;
            taskHelper.handleDownloadMessage(msg, getShortInfo(), listeners);
        }
    }

    private Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return DownloadGlobals.getContext();
    }

    /**
     * When no config is set, a new default is built on every call rather than stored, so each
     * caller gets its own instance.
     */
    private DownloadEventConfig getEventConfig() {
        return eventConfig == null ? new AdDownloadEventConfig.Builder().build() : eventConfig;
    }

    /**
     * Created lazily and then kept, so the DownloadCache registrations and later calls share one
     * controller.
     */
    private DownloadController getController() {
        if (controller == null) {
            controller = new DefaultDownloadController();
        }
        return controller;
    }

    /**
     * If taskHelper says the current task must be downloaded again, the state refresh runs with
     * false; otherwise the click only reaches the item-click path.
     */
    private void onTaskComplete() {
        AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{7224, 72, 113, 123, 124}), null);
        if (taskHelper.needsRedownload(downloadInfo)) {
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{40318, 14, 55, 61, 58, 94, 60, 61}), null);
            refreshDownloadState(false);
        } else {
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{15591, 151, 174, 164, 163, 199, 174, 164}), null);
            notifyItemClick();
        }
    }

    /**
     * When canStartNew allows it, a new task may start, subject to the scene and compliance rules.
     * Otherwise the existing task is inspected and resumed, controlled or restarted by its status.
     */
    private void refreshDownloadState(final boolean screenUp) {
        AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{10091, 27, 41, 40, 47}), null);
        if (canStartNew()) {
            DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
            // In the default scene with a button listener that applies, the download starts only
            // after the compliance dialog call succeeds and the cached controller asks for auto
            // download on card show; without such a listener it starts at once.
            if (isDefaultScene) {
                if (shouldUseButtonListener()) {
                    if (handleCompliance(false) && bundle.controller != null && bundle.controller.isAutoDownloadOnCardShow()) {
                        startDownload(screenUp, true);
                    }
                } else {
                    startDownload(screenUp, true);
                }
            } else {
                // The compliance dialog takes over the download when it is shown
                if (model.isAd()
                        && bundle.controller != null
                        && bundle.controller.enableShowComplianceDialog()
                        && bundle.model != null
                        && DownloadComplianceManager.getInstance().isDeepLinkUrlRejected(bundle.model)
                        && DownloadComplianceManager.getInstance().startDownload(bundle)) {
                    return;
                }
                startDownload(screenUp, true);
            }
        } else {
            // From here on the existing task's status decides what happens; only-WiFi is first set
            // again from the model.
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{38761, 25, 43, 42, 45, 73, 10, 6, 7, 29, 0, 7, 28, 12, 73, 13, 6,
                    30, 7, 5, 6, 8, 13, 69, 73, 26, 29, 8, 29, 28, 26, 83}) + downloadInfo.getStatus(), null);
            if (downloadInfo != null && model != null) {
                downloadInfo.setOnlyWifi(model.isNeedWifi());
            }
            final int downloadStatus = downloadInfo.getStatus();
            final int dId = downloadInfo.getId();
            final AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
            // Statuses -2 and -1 go to the resume branch at the end. The other statuses are split
            // into those PauseReserveOnWifi treats as reservable and the rest, which are reported
            // and handed straight to openDownloadApp.
            if (downloadStatus != -2 && downloadStatus != -1) {
                if (PauseReserveOnWifi.isReservableStatus(downloadStatus)) {
                    // If the model does not allow pausing, the click is ignored for reservable
                    // statuses.
                    if (!model.enablePause()) {
                        return;
                    }
                    // The starter is marked started before the chain runs, and a resume event is
                    // scheduled for the cached ad record.
                    funnelHelper.setStarted(true);
                    AdDownloadScheduler.getInstance().scheduleResumeEvent(DownloadCache.getInstance().getAd(downloadId));
                    boolean isTwoStep = false;
                    // An ad downloader config value of 1 under this key selects the
                    // InterceptorChain, which also gets a cancel listener that cancels the task
                    // directly; any other value selects the HandlerChain.
                    if (com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{57205, 22, 20, 27, 22, 16, 25, 42, 5, 20, 0, 6, 16, 42,
                            26, 5, 1, 28, 24, 28, 6, 16, 42, 6, 2, 28, 1, 22, 29}), 0) == 1) {
                        isTwoStep = true;
                    }
                    if (isTwoStep) {
                        CancelListener listener = new CancelListener() {
                            @Override
                            public void delete() {
                                AdDownloadHandler.this.cancelDownload(true);
                            }
                        };
                        InterceptorChain.getInstance().dispatch(adDownloadInfo, downloadStatus, new ActionCallback() {
                            @Override
                            public void proceed(AdDownloadInfo info) {
                                // The chain may finish after downloadInfo was cleared, for example
                                // by removeListener, so when the switch is on the task is read
                                // again by its captured id.
                                if (downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{7588, 194, 205, 220, 251, 204, 197, 202,
                                        192, 200, 193, 251, 212, 197, 209, 215, 193}))) {
                                    downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(dId);
                                }
                                taskHelper.reportStatusEvent(downloadInfo, screenUp);
                                // On WiFi with a pause-reserve flag set, the reservation is
                                // stopped, an event is sent and the download is not controlled
                                // further.
                                if (downloadInfo != null && IoUtils.isWifi(DownloadGlobals.getContext()) && downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventReporter reporter = DownloadEventReporter.getInstance();
                                    reporter.sendEvent(decrypt_string.decrypt(new int[]{9273, 90, 88, 87, 90, 92, 85, 102, 73, 88, 76,
                                            74, 92, 102, 75, 92, 74, 92, 75, 79, 92, 102, 78, 80, 95, 80, 102, 90, 88,
                                            87, 90, 92, 85, 102, 86, 87, 102, 78, 80, 95, 80}), adDownloadInfo);
                                    return;
                                }
                                openDownloadApp(dId, downloadStatus, downloadInfo);
                            }
                        }, listener);
                    } else {
                        // Same steps as the InterceptorChain callback above, without a cancel
                        // listener and using sendSimpleEvent for the WiFi case.
                        HandlerChain.getInstance().dispatch(adDownloadInfo, downloadStatus, new ActionCallback() {
                            @Override
                            public void proceed(AdDownloadInfo info) {
                                if (downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{21138, 244, 251, 234, 205, 250, 243, 252,
                                        246, 254, 247, 205, 226, 243, 231, 225, 247}))) {
                                    downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(dId);
                                }
                                taskHelper.reportStatusEvent(downloadInfo, screenUp);
                                if (downloadInfo != null && IoUtils.isWifi(DownloadGlobals.getContext()) && downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventReporter reporter = DownloadEventReporter.getInstance();
                                    reporter.sendSimpleEvent(decrypt_string.decrypt(new int[]{18049, 241, 224, 244, 242, 228, 222, 243, 228,
                                            242, 228, 243, 247, 228, 222, 246, 232, 231, 232, 222, 226, 224, 239, 226,
                                            228, 237, 222, 238, 239, 222, 246, 232, 231, 232}), adDownloadInfo);
                                    return;
                                }
                                openDownloadApp(dId, downloadStatus, downloadInfo);
                            }
                        });
                    }
                } else {
                    taskHelper.reportStatusEvent(downloadInfo, screenUp);
                    openDownloadApp(dId, downloadStatus, downloadInfo);
                }
            } else {
                // Status -2 or -1: the ad record's resume time and received bytes are updated, and
                // the reserve-WiFi flag is cleared, before the starter runs with the task's
                // current and total bytes.
                taskHelper.reportStatusEvent(downloadInfo, screenUp);
                if (adDownloadInfo != null) {
                    adDownloadInfo.setLastResumeTime(System.currentTimeMillis());
                    adDownloadInfo.setReceivedBytes(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                funnelHelper.setDownloadModel(new DownloadModelBundle(downloadId, model, getEventConfig(), getController()));
                // The continuation controls the existing task with its captured id and status
                // unless the starter reports it has already started.
                funnelHelper.startDownload(dId, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new Continuation() {
                    @Override
                    public void onComplete() {
                        if (funnelHelper.isStarted()) {
                            return;
                        }
                        openDownloadApp(dId, downloadStatus, downloadInfo);
                    }
                });
                // For status -2 and a config value of 1, message type 13 is shown after 500 ms on
                // the task manager's main handler.
                if (downloadStatus == -2
                        && com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{63778, 81, 74, 77, 85, 125, 82, 67, 87, 81, 71, 125, 65, 77,
                        76, 86, 75, 76, 87, 71, 125, 86, 77, 67, 81, 86}), 0) == 1) {
                    DownloadTaskManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadGlobals.getMessagePresenter().showMessage(13, DownloadGlobals.getContext(), model,
                                    decrypt_string.decrypt(new int[]{17074, 73536, 74448, 72639, 68793, 118223}), null, 0);
                        }
                    }, 500L);
                }
            }
        }
    }

    /**
     * The first flag reports a click event of type 2; the second is passed to startNewTask. When
     * none of the checked permissions is granted and the controller does not allow a new activity,
     * the model's file path is set to taskHelper's external download directory; below the API
     * level check one permission is tested, above it three.
     */
    public void startDownload(final boolean resumePause, final boolean screenUp) {
        if (resumePause) {
            DownloadEventReporter.getInstance().sendClickEvent(downloadId, 2);
        }
        if (!DownloadUtils.isHighApiLevel()) {
            if (!PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{52597, 20, 27, 17, 7, 26, 28, 17,
                    91, 5, 16, 7, 24, 28, 6, 6, 28, 26, 27, 91, 34, 39, 60, 33, 48, 42, 48, 45, 33, 48, 39, 59, 52, 57,
                    42, 38, 33, 58, 39, 52, 50, 48})) && !getController().enableNewActivity()) {
                model.setFilePath(taskHelper.getExternalDownloadDir());
            }
        } else if (!PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{44473, 216, 215, 221, 203, 214,
                208, 221, 151, 201, 220, 203, 212, 208, 202, 202, 208, 214, 215, 151, 235, 252, 248, 253, 230, 244, 252,
                253, 240, 248, 230, 240, 244, 248, 254, 252, 234}))
                && !PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{10259, 114, 125, 119, 97, 124,
                122, 119, 61, 99, 118, 97, 126, 122, 96, 96, 122, 124, 125, 61, 65, 86, 82, 87, 76, 94, 86, 87, 90, 82,
                76, 82, 70, 87, 90, 92}))
                && !PermissionUtils.hasPermission(decrypt_string.decrypt(new int[]{48807,
                198, 201, 195, 213, 200, 206, 195, 137, 215, 194, 213, 202, 206, 212, 212, 206, 200, 201, 137, 245, 226,
                230, 227, 248, 234, 226, 227, 238, 230, 248, 241, 238, 227, 226, 232}))
                && !getController().enableNewActivity()) {
            model.setFilePath(taskHelper.getExternalDownloadDir());
        }
        // With a retry count of 0, the file path and permissions are checked first and the task
        // starts only in onGranted; onDenied only logs, so no task starts. Any other count starts
        // at once.
        if (com.ss.android.downloadlib.jump.DownloadSettings.getRetryCount(model) == 0) {
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{39898, 170, 152, 153, 158, 250, 180, 181, 174, 250, 169, 174, 187,
                    168, 174}), null);
            taskHelper.checkFilePathAndDownload(new PermissionCallback() {
                @Override
                public void onGranted() {
                    AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{12011, 155, 169, 168, 175, 203, 152, 159, 138, 153, 159,
                            203, 143, 132, 156, 133, 135, 132, 138, 143}), null);
                    startNewTask(screenUp);
                }

                @Override
                public void onDenied(String failMsg) {
                    AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{33123, 19, 33, 32, 39, 67, 12, 13, 39, 6, 13, 10, 6, 7}), null);
                }
            });
        } else {
            startNewTask(screenUp);
        }
    }

    /**
     * With the switch on, a new task may start when no task is known, when status is -3 with no
     * bytes, when status is 0 or -4, or when IoUtils finds the saved file invalid; a thrown check
     * counts as false. With it off: no task, status other than -3 with a task the downloader
     * cannot resume, or status 0. For example, status -3 with 0 bytes gives true with the switch
     * on and false with it off.
     */
    private boolean canStartNew() {
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{42571, 45, 34, 51, 20, 40, 39, 34, 40, 32, 20, 56, 63, 42, 57, 63}))) {
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0L) {
                return true;
            }
            if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            }
            try {
                if (IoUtils.isDownloadFileInvalid(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName())) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
        if (downloadInfo == null) {
            return true;
        }
        if (downloadInfo.getStatus() != -3 && !Downloader.getInstance(DownloadGlobals.getContext()).canResume(downloadInfo.getId())) {
            return true;
        }
        return downloadInfo.getStatus() == 0;
    }

    /**
     * With the switch on, a status other than -3 whose id the downloader cache does not hold is
     * restarted as a fresh download; every other case is passed to AppDownloadManager as id and
     * status.
     */
    private void openDownloadApp(final int id, final int status, final DownloadInfo downloadInfo) {
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{60971, 77, 66, 83, 116, 72, 71, 66, 72, 64, 116, 88, 95, 74, 89, 95}))) {
            if (status != -3 && !com.ss.android.socialbase.downloader.downloader.DownloadCache.getInstance().containsTask(id)) {
                startDownload(false, false);
            } else {
                AppDownloadManager.getInstance().controlDownload(DownloadGlobals.getContext(), id, status);
            }
        } else {
            AppDownloadManager.getInstance().controlDownload(DownloadGlobals.getContext(), id, status);
        }
    }

    /**
     * The starter gets a fresh bundle of the current id, model, config and controller, with id and
     * byte counts of 0; doStart runs from the continuation only if the starter has not already
     * started.
     */
    private void startNewTask(final boolean screenUp) {
        funnelHelper.setDownloadModel(new DownloadModelBundle(downloadId, model, getEventConfig(), getController()));
        funnelHelper.startDownload(0, 0L, 0L, new Continuation() {
            @Override
            public void onComplete() {
                if (funnelHelper.isStarted()) {
                    return;
                }
                doStart(screenUp);
            }
        });
    }

    /**
     * Listeners hear onDownloadStart before the task is created. The local downloadId shadows the
     * field and holds the id returned by taskHelper, where 0 means no task was created.
     */
    private void doStart(final boolean screenUp) {
        for (DownloadStatusChangeListener chl : DownloadTaskHandler.collectStatusListeners(listeners)) {
            chl.onDownloadStart(model, getController());
        }
        int downloadId = taskHelper.startDownload(DownloadGlobals.getContext(), downloadListener);
        AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{38869, 183, 176, 178, 188, 187, 145, 186, 162, 187, 245, 188, 177, 239}) + downloadId, null);
        if (downloadId != 0) {
            // With a known task and the switch off, its status is reported; otherwise screenUp
            // only asks taskHelper to make sure its callback is in place.
            if (downloadInfo != null && !DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{12199, 193, 206, 223, 248, 196, 203, 206, 196, 204, 248, 212,
                    211, 198, 213, 211}))) {
                taskHelper.reportStatusEvent(downloadInfo, false);
            } else if (screenUp) {
                taskHelper.ensureCallback();
            }
        } else {
            // On failure, a DownloadInfo with status -1 for the model URL is posted as a what == 3
            // message, which handleMessage applies only while running. A fail event with code 2 is
            // sent for the field id, and a warning is logged.
            DownloadInfo info = new DownloadInfo.Builder(model.getDownloadUrl()).build();
            info.setStatus(-1);
            sendInfoMessage(info);
            DownloadEventReporter.getInstance().sendDownloadFailEvent(this.downloadId, new BaseException(2, decrypt_string.decrypt(new int[]{27954, 65, 70, 83, 64, 70, 18, 86, 93, 69, 92, 94, 93, 83, 86, 18,
                    84, 83, 91, 94, 87, 86, 30, 18, 91, 86, 15, 2})));
            ExceptionReporter.getInstance().logWarning(decrypt_string.decrypt(new int[]{51289, 59, 60, 62, 48, 55, 29, 54, 46, 55}));
        }
        // In taskHelper's two-step mode the item-click path also runs once the start is attempted,
        // whether or not a task was created.
        if (taskHelper.isTwoStepMode(isDownloading())) {
            AdLogger.debug(TAG, decrypt_string.decrypt(new int[]{28683, 105, 110, 108, 98, 101, 79, 100, 124, 101, 43, 66, 72, 43,
                    98, 111, 49}) + downloadId, null);
            notifyItemClick();
        }
    }

    /**
     * Without listeners nothing happens and the status is kept. Otherwise each listener gets
     * onIdle and the known task is marked -4, which canStartNew and onInfoLoaded treat as idle.
     */
    public void notifyIdle() {
        if (listeners.size() == 0) return;
        for (DownloadStatusChangeListener chl : DownloadTaskHandler.collectStatusListeners(listeners)) {
            chl.onIdle();
        }
        if (downloadInfo != null) downloadInfo.setStatus(-4);
    }

    /**
     * Uses what == 3, the only code handleMessage accepts.
     */
    private void sendInfoMessage(DownloadInfo info) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        mainHandler.sendMessage(message);
    }

    /**
     * An unfinished earlier lookup is cancelled so that only the newest result is applied. The
     * parameters are the download URL and package name, plus extraUrl as a third entry when it is
     * set.
     */
    private void startLoadingInfo() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        loadTask = new DownloadInfoLoader();
        if (!TextUtils.isEmpty(extraUrl)) {
            AsyncExecutor.execute(loadTask, new String[]{model.getDownloadUrl(), model.getPackageName(), extraUrl});
        } else {
            AsyncExecutor.execute(loadTask, new String[]{model.getDownloadUrl(), model.getPackageName()});
        }
    }

    /**
     * Created once and reused, so all listeners and taskHelper calls share and update the same
     * object.
     */
    private DownloadShortInfo getShortInfo() {
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    /**
     * Removes this id's cached entries from DownloadCache.
     */
    @Override
    public void onCancel() {
        DownloadCache.getInstance().removeById(downloadId);
    }

    /**
     * Empty values are ignored, so once set, extraUrl cannot be cleared through this method.
     */
    @Override
    public DownloadHandler setExtraUrl(String url) {
        if (!TextUtils.isEmpty(url))
            extraUrl = url;
        return this;
    }

    @Override
    public DownloadHandler setButtonClickListener(IDownloadButtonClickListener buttonClickListener) {
        if (buttonClickListener == null) {
            this.buttonClickListener = null;
        } else {
            this.buttonClickListener = new SoftReference<>(buttonClickListener);
        }
        return this;
    }

    /**
     * False when no button listener was set; otherwise DownloadHelper decides, with whatever the
     * soft reference still holds.
     */
    public boolean shouldUseButtonListener() {
        if (buttonClickListener == null) return false;
        return DownloadHelper.isAdWithListener(model, buttonClickListener.get());
    }

    /**
     * The flag chooses the market-failed dialog instead of the normal one. A missing or collected
     * listener, or an exception from it, logs a warning and returns false. On success the listener
     * is dropped, so one compliance call uses it up.
     */
    public boolean handleCompliance(boolean marketFailed) {
        String err = decrypt_string.decrypt(new int[]{196, 169, 128, 171, 179, 170, 168, 171, 165, 160, 134, 177, 176,
                176, 171, 170, 135, 168, 173, 167, 175, 136, 173, 183, 176, 161, 170, 161, 182, 228, 172, 165, 183, 228,
                182, 161, 167, 189, 167, 168, 161, 160});
        if (buttonClickListener == null || buttonClickListener.get() == null) {
            ExceptionReporter.getInstance().logWarning(err);
            return false;
        }
        try {
            if (!marketFailed) {
                buttonClickListener.get().handleComplianceDialog(true);
            } else {
                buttonClickListener.get().handleMarketFailedComplianceDialog();
            }
        } catch (Exception e) {
            ExceptionReporter.getInstance().logWarning(err);
            return false;
        }
        buttonClickListener = null;
        return true;
    }

    interface OnIdResolved {
        void onIdResolved(long id);
    }

    /**
     * Callback given to DownloadStarter.startDownload; both users return early when the starter is
     * already marked started.
     */
    interface Continuation {
        void onComplete();
    }

    /**
     * Looks up a stored DownloadInfo off the main thread and applies it in onPostExecute. It reads
     * the outer model field from the background thread.
     */
    private class DownloadInfoLoader extends CompatAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return loadInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onInfoLoaded((DownloadInfo) result);
        }

        /**
         * Null params give null. The third entry, when present and non-empty, is the lookup key;
         * otherwise a fixed fallback string is used. With a model file path set, the downloader is
         * searched by key and path, or by URL and path when the key is empty; when that finds
         * nothing, AppDownloadManager is queried by key, or by URL when the key is empty.
         */
        protected DownloadInfo loadInfo(String... params) {
            DownloadInfo info = null;
            if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
                String key = (params.length >= 3 && !TextUtils.isEmpty(params[2])) ? params[2] : decrypt_string.decrypt(new int[]{16643});
                String url = params[0];
                if (model != null && !TextUtils.isEmpty(model.getFilePath())) {
                    if (!TextUtils.isEmpty(key)) {
                        int id = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadId(key, model.getFilePath());
                        info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                    } else {
                        info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(url, model.getFilePath());
                    }
                }
                if (info == null) {
                    if (!TextUtils.isEmpty(key)) {
                        info = AppDownloadManager.getInstance().queryDownloadInfo(DownloadGlobals.getContext(), key);
                    } else {
                        info = AppDownloadManager.getInstance().queryDownloadInfo(DownloadGlobals.getContext(), url);
                    }
                }
            }
            return info;
        }

        /**
         * Skipped when cancelled or without a model. An info with a nonzero id is kept when the
         * app is installed, or when the downloader does not report it as succeeded with its file
         * missing. For example, a finished task whose file was deleted and whose app is not
         * installed falls to the else branch, loses its notification, and leaves the listeners
         * idle.
         */
        protected void onInfoLoaded(DownloadInfo info) {
            super.onPostExecute(info);
            if (!isCancelled() && model != null) {
                try {
                    StateHolder state = DownloadUtils.checkInstalledState(model.getPackageName(), model.getVersionCode(), model.getVersionName());
                    AdEventLogger.getInstance().reportDownloadEvent(model.getVersionCode(), state.getMode(), DownloadCache.getInstance().findAdByDownloadInfo(info));
                    boolean appInstalled = state.isReady();
                    // A kept task has any earlier main listener removed first, so one registration
                    // replaces it.
                    if (info != null && info.getId() != 0 && (appInstalled || !Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                        Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(info.getId());
                        // A task already marked -4 by notifyIdle is dropped rather than replaced
                        // by the stored one, so the handler starts over without a task.
                        if (downloadInfo != null && downloadInfo.getStatus() == -4) {
                            downloadInfo = null;
                        } else {
                            downloadInfo = info;
                            if (useSafeListener) {
                                Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                            } else {
                                Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                            }
                        }
                        taskHelper.dispatchStatusToListeners(downloadInfo, getShortInfo(), DownloadTaskHandler.collectStatusListeners(listeners), appInstalled);
                    } else {
                        if (info != null && Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                            DownloadNotificationManager.getInstance().dismissNotification(info.getId());
                            downloadInfo = null;
                        }
                        if (downloadInfo != null) {
                            Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
                            if (useSafeListener) {
                                Downloader.getInstance(AdDownloadHandler.this.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                            } else {
                                Downloader.getInstance(AdDownloadHandler.this.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                            }
                        }
                        if (appInstalled) {
                            downloadInfo = new DownloadInfo.Builder(model.getDownloadUrl()).build();
                            downloadInfo.setStatus(-3);
                            taskHelper.dispatchStatusToListeners(downloadInfo, getShortInfo(), DownloadTaskHandler.collectStatusListeners(listeners), appInstalled);
                        } else {
                            for (DownloadStatusChangeListener chl : DownloadTaskHandler.collectStatusListeners(listeners)) {
                                chl.onIdle();
                            }
                            downloadInfo = null;
                        }
                    }
                    // Runs for every branch above, with whatever task, possibly null, the handler
                    // now holds.
                    taskHelper.reportDownloadStart(downloadInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
