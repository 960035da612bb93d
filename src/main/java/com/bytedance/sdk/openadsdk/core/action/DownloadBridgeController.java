/*
 * Keeps one ad's download model, download controller and status tracker in step with the host
 * through numbered Bridge calls, and relays interaction reports and event listeners. The
 * constructor builds the model and controller from the AdModel's report info and pushes them
 * through refresh. Each later sendDownloadInfo re-sends them and marks a status report as pending,
 * which release sends through reportDownloadStatus. In multi-process mode, listeners added with
 * addEventAndSync are also registered with a remote AdService and queued in pendingEvents, so
 * flushPendingEvents can unregister them either at once or when the tracked Activity is destroyed.
 * The extraParams map is shared by fillParams, the setters and reportParams, which merges it into
 * every dynamic report.
 */
package com.bytedance.sdk.openadsdk.core.action;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.params.store.ExtraParamsStore;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadStatusHandler;
import com.bytedance.sdk.openadsdk.core.render.dynamic.report.DynamicReportHelper;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.EventCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AdEventCallbackStub;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 下载控制器：通过 Bridge 同步下载模型、下载状态与事件监听
 */
public class DownloadBridgeController extends DownloadRenderer {
    /**
     * Set by sendDownloadInfo and cleared by resetDownload or reportDownloadStatus, so bridge call
     * 4 is made at most once per batch of sent download info.
     */
    private final AtomicBoolean downloadReportPending = new AtomicBoolean(false);
    protected volatile boolean paused = false;
    protected AdModel adModel;
    /**
     * Held weakly so a host Activity can still be collected; release sets it to null, which
     * dispatchDownloadAction treats as destroyed, and getContext then falls back to AdSdkContext.
     */
    protected WeakReference<Context> contextRef;
    protected Bridge bridge;
    protected String codeId;
    /**
     * Stays null when the AdModel has no report info, so every use checks it first.
     */
    DownloadStatusHandler adStatusTracker;
    private DownloadModel downloadModel;
    private AdDownloadController downloadController;
    /**
     * Shared map that fillParams and the setters write into; getExtraParams hands out this same
     * instance, so callers see later changes.
     */
    private Map<String, Object> extraParams = new HashMap<>();
    private boolean enabled;
    /**
     * Event types passed to registerEventLogHandler; created lazily, and release sends bridge call
     * 3 for each one and then empties it.
     */
    private HashSet<Integer> pendingEventIds;
    /**
     * Built as hashCode plus ad id; because it is assigned to a String this is concatenation, e.g.
     * hash 123 and id "abc" give "123abc". Used as the remote registration key.
     */
    private final String clientKey;
    /**
     * Remote listener stubs registered with the AdService, kept so flushPendingEvents can
     * unregister them; access is also synchronized on the list itself.
     */
    private List<AdEventListener> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the double-checked locking in getHelper publishes a fully built handler.
     */
    private volatile AdInteractionHandler helper;
    /**
     * Non-null while a destroy runnable is waiting on the Activity, so scheduleFlush registers at
     * most one at a time.
     */
    private volatile Runnable flushTask;

    public DownloadBridgeController(Context context, AdModel adModel, String codeId1) {
        contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        bridge = AdSdkManager.getInstance().getBridge();
        // An empty code id falls back to the ad's material name, and if that is empty too, to a
        // fixed default string.
        if (TextUtils.isEmpty(codeId1)) {
            codeId1 = AdPolicy.getMaterialName(adModel);
        }
        this.codeId = TextUtils.isEmpty(codeId1)
                ? decrypt_string.decrypt(new int[]{33802, 111, 103, 104, 111, 110, 111, 110, 85, 107, 110}) : codeId1;
        clientKey = adModel.hashCode() + adModel.getAdId();
        ReportInfo info = adModel.getReportInfo();
        // Without report info the constructor stops here: tracker, model and controller stay null
        // and no initial refresh is sent, so isDownloadMode returns false and getDownloadStatus
        // returns 1.
        if (info == null) return;
        // Seeds the global context only if none is set, so later getContext fallbacks and service
        // lookups have one.
        if (AdSdkContext.getContext() == null) AdSdkContext.setContext(context);
        adStatusTracker = new DownloadStatusHandler(clientKey, info.getConfig());
        // The model is built from the resolved code id, so the material-name or default fallback
        // applies to it.
        downloadModel = AdDownloadHelper.createModelBuilderFromAd(this.codeId, adModel, null).build();
        downloadController = AdDownloadHelper.createControllerBuilder(adModel).build();
        // Pushes the first snapshot of tracker and model to the host.
        refresh();
    }

    @Override
    public AdInteractionHandler getHelper() {
        // Double-checked creation locking on this, the same monitor held by sendDownloadInfo and
        // reportDownloadStatus; re-entry from fillParams inside those locks is allowed because
        // Java monitors are reentrant.
        if (helper == null) {
            synchronized (DownloadBridgeController.this) {
                if (helper == null) {
                    helper = new AdInteractionHandler(getContext(), adModel);
                }
            }
        }
        return helper;
    }

    @Override
    public boolean isDownloadMode() {
        // True only when a controller exists and its download mode equals 2.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    public void refresh() {
        sendDownloadInfo();
    }

    @Override
    public void resume() {
        // 尝试初始化sdk
        if (AdSdkContext.getContext() == null)
            AdSdkContext.setContext(getContext());
        // Re-sends download info after resume so the host gets the current tracker and model.
        sendDownloadInfo();
    }

    @Override
    public void release() {
        if (adStatusTracker != null) adStatusTracker.clearListeners();
        // Runs before contextRef is cleared, because the dispatchDownloadAction call inside it
        // returns early once contextRef is null and would then leave remote listeners registered.
        reportDownloadStatus();
        if (pendingEventIds != null && pendingEventIds.size() > 0) {
            // Copies and clears the set first, so the main-thread runnable works on its own set
            // and later registrations start from an empty set.
            HashSet<Integer> items = new HashSet<>();
            items.addAll(pendingEventIds);
            pendingEventIds.clear();
            Iterator<Integer> iterator = items.iterator();
            ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{55664,
                    2, 21, 29, 31, 6, 21, 47, 28, 31, 23, 47, 24, 17, 30, 28, 20, 21, 2})) {
                @Override
                public void run() {
                    while (iterator.hasNext()) {
                        int next = iterator.next();
                        if (bridge != null) {
                            // One bridge call 3 per registered event type, each carrying a
                            // one-entry params map with the type id.
                            bridge.call(3,
                                    BridgeCallFactory.withCapacity(1).put(0,
                                            new BridgeParams<>().put(decrypt_string.decrypt(new int[]{45383, 47, 46, 35}), next)).build(), Void.class);
                        }
                        iterator.remove();
                    }
                }
            });
        }
        // Cleared last; from here on getContext returns only the global context.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        if (activity != null) {
            // Replaces the weak reference with the given Activity and re-sends download info for
            // it.
            contextRef = new WeakReference<Context>(activity);
            sendDownloadInfo();
        }
    }

    /**
     * Decides when remote listeners are unregistered: for an Activity tracked by AdSdkManager the
     * flush waits for its destroy, while any other context, including the global fallback, flushes
     * at once.
     */
    private void dispatchDownloadAction() {
        // 已经销毁
        if (contextRef == null) return;
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        if (activity != null && AdSdkManager.getInstance().isTracked(activity)) {
            scheduleFlush(activity);
        } else {
            flushPendingEvents();
        }
    }

    /**
     * Does nothing if there is no lifecycle tracker, leaving listeners registered; otherwise it
     * registers one destroy runnable per pending cycle.
     */
    private void scheduleFlush(Activity activity) {
        ActivityLifecycleTracker tracker = AdSdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) return;
        if (flushTask == null) {
            flushTask = new Runnable() {
                @Override
                public void run() {
                    // The runnable resets flushTask after flushing so the next scheduleFlush call
                    // can register a new one.
                    flushPendingEvents();
                    // 执行后立即置空，确保下一次创建新实例
                    flushTask = null;
                }
            };
            tracker.addActivityDestroyRunnable(activity, flushTask);
        }
    }

    /**
     * Under the instance lock, sends bridge call 4 with this object's hash and the model's
     * download URL, or a fixed fallback string when there is no model. It does this only if info
     * was sent since the last report, then always goes on to dispatch listener cleanup.
     */
    private void reportDownloadStatus() {
        synchronized (DownloadBridgeController.this) {
            if (downloadReportPending != null && downloadReportPending.get()) {
                downloadReportPending.set(false);
                if (bridge != null) {
                    bridge.call(4,
                            BridgeCallFactory.withCapacity(1)
                                    .put(0, new BridgeParams<>()
                                            .put(decrypt_string.decrypt(new int[]{60813, 229, 236, 254, 229, 206, 226, 233, 232}), hashCode())
                                            .put(decrypt_string.decrypt(new int[]{65039, 107, 96, 120, 97, 99, 96, 110, 107, 90, 125,
                                                    99}), (downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{7911}))))
                            .build(), Void.class);
                }
            }
            dispatchDownloadAction();
        }
    }

    /**
     * 下载状态更新
     */
    private void sendDownloadInfo() {
        // Refreshes extraParams, marks a status report as pending, then sends bridge call 5 with
        // this object's hash, the status tracker and the download model. It is called by the
        // constructor, refresh, resume, attachActivity, addEventAndSync and resetDownload.
        synchronized (DownloadBridgeController.this) {
            fillParams();
            downloadReportPending.set(true);
            if (bridge != null) {
                bridge.call(5,
                        BridgeCallFactory.create()
                                .put(0, new BridgeParams<>()
                                        .put(decrypt_string.decrypt(new int[]{25866, 98, 107, 121, 98, 73, 101, 110, 111}), hashCode())
                                        .put(decrypt_string.decrypt(new int[]{13967, 235, 224, 248, 225, 227, 224, 238, 235, 220, 251,
                                                238, 251, 250, 252, 204, 231, 238, 225, 232, 234, 195, 230, 252, 251, 234, 225, 234,
                                                253}), adStatusTracker)
                                        .put(decrypt_string.decrypt(new int[]{6054, 194, 201, 209, 200, 202, 201, 199, 194, 235, 201,
                                                194, 195, 202}), downloadModel))
                        .build(), Void.class);
            }

        }
    }

    /**
     * Rewrites the same keys on every call, so the map always holds the current model, controller,
     * tracker, code id and helper; keys set by the setters are left untouched.
     */
    private void fillParams() {
        extraParams.put(decrypt_string.decrypt(new int[]{13406, 58, 49, 41, 48, 50, 49, 63, 58, 1, 51, 49, 58, 59, 50}), downloadModel);
        extraParams.put(decrypt_string.decrypt(new int[]{7489, 37, 46, 54, 47, 45, 46, 32, 37, 30, 34, 46, 47, 53, 51, 46, 45,
                45, 36, 51}), downloadController);
        ReportInfo info = adModel.getReportInfo();
        if (info != null)
            extraParams.put(decrypt_string.decrypt(new int[]{33462, 210, 217, 193, 216, 218, 217, 215, 210, 233, 195, 196, 218}),
                    info.getExtra());
        extraParams.put(decrypt_string.decrypt(new int[]{43517, 153, 146, 138, 147, 145, 146, 156, 153, 162, 142, 137, 156, 137,
                136, 142, 162, 145, 148, 142, 137, 152, 147, 152, 143}), adStatusTracker);
        extraParams.put(decrypt_string.decrypt(new int[]{28995, 38, 53, 38, 45, 55, 28, 55, 34, 36}), codeId);
        LandingHandler landing = new LandingHandler() {
            @Override
            public boolean handle(Map<String, Object> map) {
                // Context is resolved when the landing handler runs, not when it is built.
                return DownloadBridgeController.this.openLanding(getContext(), adModel, codeId);
            }
        };
        extraParams.put(decrypt_string.decrypt(new int[]{39523, 7, 10, 2, 15, 12, 4, 60, 23, 12, 60, 15, 2, 13, 7, 10, 13, 4, 60,
                19, 2, 4, 6, 60, 0, 12, 13, 21, 6, 17, 23}), landing);
        extraParams.put(decrypt_string.decrypt(new int[]{52247, 115, 120, 96, 121, 123, 120, 118, 115, 72, 103, 120, 103, 98,
                103, 72, 122, 118, 121, 118, 112, 114, 101}), getHelper());
    }

    /**
     * Builds a fresh map for each report. Later puts replace earlier ones with the same key, in
     * this order: base entries, then this.extraParams, then tracker, code id, landing and helper,
     * then the ExtraParamsStore entries, then a final true flag. The result goes to
     * DynamicReportHelper with an empty event map.
     */
    @Override
    public void reportParams(JSONObject jsonObject) {
        // When dynamic reporting is off nothing is done, not even recordInteraction.
        if (!DynamicReportHelper.isEnabled()) {
            return;
        }
        AdPolicy.recordInteraction();
        HashMap<String, Object> extraParams = new HashMap<>();
        extraParams.put(decrypt_string.decrypt(new int[]{37788, 241, 253, 232, 249, 238, 245, 253, 240, 195, 241, 249, 232, 253}),
                adModel);
        Context context = getContext();
        extraParams.put(decrypt_string.decrypt(new int[]{31581, 62, 50, 51, 41, 56, 37, 41}), context);
        Boolean downloadMode = isDownloadMode();
        extraParams.put(decrypt_string.decrypt(new int[]{31845, 12, 22, 58, 8, 4, 23, 14, 0, 17, 58, 6, 10, 19, 0, 23, 17}), downloadMode);
        DownloadModel dModel = downloadModel;
        extraParams.put(decrypt_string.decrypt(new int[]{3818, 142, 133, 157, 132, 134, 133, 139, 142, 181, 135, 133, 142, 143,
                134}), dModel);
        AdDownloadController downloadController = this.downloadController;
        extraParams.put(decrypt_string.decrypt(new int[]{20114, 246, 253, 229, 252, 254, 253, 243, 246, 205, 241, 253, 252, 230,
                224, 253, 254, 254, 247, 224}), downloadController);
        ReportInfo info = adModel.getReportInfo();
        if (info != null)
            extraParams.put(decrypt_string.decrypt(new int[]{29809, 21, 30, 6, 31, 29, 30, 16, 21, 46, 4, 3, 29}), info.getExtra());

        // 扩展字段
        extraParams.putAll(this.extraParams);

        // Entries put from here on override any same-key values merged from this.extraParams.
        DownloadStatusHandler handler = this.adStatusTracker;
        extraParams.put(decrypt_string.decrypt(new int[]{27116, 136, 131, 155, 130, 128, 131, 141, 136, 179, 159, 152, 141, 152,
                153, 159, 179, 128, 133, 159, 152, 137, 130, 137, 158}), handler);

        String codeId = this.codeId;
        extraParams.put(decrypt_string.decrypt(new int[]{8285, 56, 43, 56, 51, 41, 2, 41, 60, 58}), codeId);
        Integer inames = AdPolicy.mapStringToType(codeId);
        extraParams.put(decrypt_string.decrypt(new int[]{12038, 117, 105, 115, 116, 101, 99}), inames);
        LandingHandler landing = new LandingHandler() {
            @Override
            public boolean handle(Map<String, Object> map) {
                return DownloadBridgeController.this.openLanding(getContext(), adModel, codeId);
            }
        };
        extraParams.put(decrypt_string.decrypt(new int[]{64266, 110, 99, 107, 102, 101, 109, 85, 126, 101, 85, 102, 107, 100,
                110, 99, 100, 109, 85, 122, 107, 109, 111, 85, 105, 101, 100, 124, 111, 120, 126}), landing);
        // 传递交互体信息
        AdInteractionHandler helper = getHelper();
        extraParams.put(decrypt_string.decrypt(new int[]{47575, 179, 184, 160, 185, 187, 184, 182, 179, 136, 167, 184, 167, 162,
                167, 136, 186, 182, 185, 182, 176, 178, 165}), helper);

        // Looks up stored params with a key built the same way as clientKey; its entries override
        // everything put before.
        extraParams.putAll(ExtraParamsStore.getInstance().getParams(adModel.hashCode() + adModel.getAdId()));
        // Put last so no merged map can override this flag.
        extraParams.put(decrypt_string.decrypt(new int[]{38034, 241, 253, 252, 228, 247, 224, 230, 205, 244, 224, 253, 255, 205,
                246, 253, 229, 252, 254, 253, 243, 246, 247, 224}), true);

        HashMap<String, Object> event = new HashMap<>();
        DynamicReportHelper.report(adModel, event,
                decrypt_string.decrypt(new int[]{8430, 141, 130, 135, 141, 133, 171, 152, 139, 128, 154}), extraParams, codeId
        );
    }

    @Override
    public void resetDownload() {
        // Clears the pending report, sends bridge call 8 with the download URL (or a fallback) and
        // a true flag, then sendDownloadInfo marks a report as pending again.
        if (downloadReportPending != null) {
            downloadReportPending.set(false);
        }
        if (bridge != null) {
            bridge.call(8,
                    BridgeCallFactory.create()
                            .put(0, new BridgeParams<>().put(decrypt_string.decrypt(new int[]{49992, 44, 39, 63, 38, 36, 39, 41, 44, 29, 58, 36}),
                                    (downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{49530})))
                                    .put(decrypt_string.decrypt(new int[]{4150, 80, 89, 68, 85, 83}), true)).build(), Void.class);
        }
        sendDownloadInfo();
    }

    @Override
    public boolean handleJsonCommand(JSONObject data) {
        return false;
    }

    /**
     * 特殊情况下，触发广告上报
     */
    @Override
    public void onAdReport(AdModel adModel, JSONObject extraJson) {
        // Skips the report when neither the weak reference nor the global context gives a Context.
        // The adModel argument is not passed on; reportParams uses the field set in the
        // constructor.
        if (getContext() == null) {
            return;
        }
        reportParams(extraJson);
    }

    @Override
    public void handleMessage(Message msg) {
        // not to impl
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void onStop() {
        // not to impl
    }

    @Override
    public boolean onCheckPermission(boolean view) {
        // not to impl
        return false;
    }

    @Override
    public boolean isAllowed() {
        return false;
    }

    /**
     * Prefers the live weakly held context and falls back to the global one when the reference is
     * null, cleared, or throws.
     */
    protected Context getContext() {
        try {
            if (contextRef == null) {
                return AdSdkContext.getContext();
            } else {
                Context context = contextRef.get();
                return context != null ? context : AdSdkContext.getContext();
            }
        } catch (Throwable throwable) {
            return AdSdkContext.getContext();
        }
    }

    @Override
    public void addEvent(final DownloadListener2 eventListener) {
        // Same as addEventAndSync with sync on.
        addEventAndSync(eventListener, true);
    }

    @Override
    public void addEventAndSync(DownloadListener2 eventListener, boolean isSync) {
        // A null listener is ignored completely, without re-sending info.
        if (eventListener == null) return;
        if (adStatusTracker != null) adStatusTracker.addListener(eventListener);
        // 同步更新事件
        if (isSync) {
            // 子进程处理
            sendEventToService(eventListener);
        }
        // Always re-sends info so the host sees the tracker with the new listener.
        sendDownloadInfo();
    }

    /**
     * Only in multi-process mode: on an executor thread, wraps the listener in a stub, registers
     * it under clientKey with the service from binder 3, and queues it for later unregistering. If
     * the service is missing or registration throws a RemoteException, the stub is not queued.
     */
    private void sendEventToService(final DownloadListener2 listener) {
        if (MultiProcessConfig.isMultiProcess() && listener != null) {
            ExecutorConfig.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AidlServiceProvider provider = AidlServiceProvider.getInstance(AdSdkContext.getContext());
                    final AdEventListener adlistener = new AdEventCallbackStub(listener);
                    AdService service = EventCallbackRegistry.asInterface(provider.getBinder(3));
                    if (service != null) {
                        try {
                            service.register(clientKey, adlistener);
                            synchronized (pendingEvents) {
                                pendingEvents.add(adlistener);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * In multi-process mode, on an executor thread, unregisters every queued stub under clientKey
     * and then empties the queue. If the service is missing or a RemoteException stops the loop,
     * the clear is not reached and the queue is left as it was.
     */
    private void flushPendingEvents() {
        if (!MultiProcessConfig.isMultiProcess())
            return;
        ExecutorConfig.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AidlServiceProvider provider = AidlServiceProvider.getInstance(AdSdkContext.getContext());
                AdService service = EventCallbackRegistry.asInterface(provider.getBinder(3));
                try {
                    synchronized (pendingEvents) {
                        if (service != null && pendingEvents.size() > 0) {
                            for (AdEventListener listener : pendingEvents) {
                                service.unregister(clientKey, listener);
                            }
                            pendingEvents.clear();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerEventLogHandler(final int eventType, final ITTDownloadAdapter.OnEventLogHandler logHandler) {
        // The set removes duplicates, so release sends call 3 once per event type even if it was
        // registered several times.
        if (pendingEventIds == null) pendingEventIds = new HashSet<>();
        pendingEventIds.add(eventType);
        if (bridge != null) {
            ValueSet set = BridgeCallFactory.create()
                    .put(0, new BridgeParams<>()
                            .put(decrypt_string.decrypt(new int[]{10018, 75, 70}), eventType)
                            .put(decrypt_string.decrypt(new int[]{42977, 142, 143, 164, 151, 132, 143, 149, 173, 142, 134, 169,
                                    128, 143, 133, 141, 132, 147}), logHandler)).build();
            // Bridge call 9 carries the event type and its log handler.
            bridge.call(9, set, Void.class);
        }
    }

    @Override
    public void setStatus(int status) {
        // Stored only in extraParams; fillParams does not overwrite this key, so it reaches the
        // host through the merge in reportParams.
        this.extraParams.put(decrypt_string.decrypt(new int[]{42299, 85, 94, 94, 95, 100, 88, 83, 94, 88, 80, 100, 88, 84, 86, 75, 87,
                82, 90, 85, 88, 94}), status);
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @Override
    public void setOpenDirectly(boolean open) {
        this.extraParams.put(decrypt_string.decrypt(new int[]{11627, 8, 4, 5, 29, 14, 25, 31, 52, 13, 25, 4, 6, 52, 7, 10, 5, 15, 2, 5,
                12, 52, 27, 10, 12, 14}), open);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setNotifyOnComplete(boolean notifiTriggerOnComplete) {
        extraParams.put(decrypt_string.decrypt(new int[]{52413, 212, 206, 226, 210, 205, 216, 211, 226, 210, 205, 205, 210, 226,
                208, 220, 207, 214, 216, 201, 226, 220, 200, 201, 210, 226, 217, 210, 202, 211, 209, 210, 220, 217}), notifiTriggerOnComplete);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Kept both in the field and in extraParams under its own key.
        this.enabled = enabled;
        extraParams.put(decrypt_string.decrypt(new int[]{40965, 108, 118, 90, 102, 105, 108, 102, 110, 90, 103, 112, 113, 113,
                106, 107}), enabled);
    }

    @Override
    public int getDownloadStatus() {
        // Returns 1 when there is no tracker, i.e. the ad had no report info; otherwise it returns
        // the tracker's current status.
        if (adStatusTracker == null) {
            return 1;
        }
        return adStatusTracker.getStatus();
    }
}
