/*
 * Runs the download step of an ad click as one link in a chain of landing handlers. handle checks
 * that the required fields are present and that the device has a network, then dispatchAction
 * picks a compliance strategy and asks the subclass for a callback. It then either lets a
 * compliance dialog or the next handler take over, or posts the callback to the bridge. The
 * subclass hooks decide whether the ad is in download mode, and that choice steers the strategy
 * choice, the dialog's success path and notifyDownload. setAdInfo, setHandleMode, setNextHandler
 * and setNotifying must be called before handle, because dispatch reads those fields.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.download.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.action.InfoPanelRenderer;
import com.bytedance.sdk.openadsdk.core.launch.flow.callback.AdStateListener;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdPrecheck;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AutoDownloadStrategy;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.DefaultDownloadStrategy;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.ManualDownloadStrategy;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.LandingHandler;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback.ItemClickListener;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadStatusHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses fill the protected fields, usually in their constructor, and supply the five abstract
 * hooks that build callbacks and report the download mode.
 */
public abstract class BaseDownloadHandler implements LandingHandler {
    protected String appName;
    protected Context context;
    protected AdModel adModel;
    private AdSettings2 adInfo;
    protected AdInteractionHandler complianceHelper;
    private LandingHandler nextHandler;
    /**
     * Passed to notifyDownload at the start of dispatch, and reset to false once a callback is
     * sent or scheduled.
     */
    private volatile boolean isHandling;
    /**
     * When not in download mode, this flag picks DefaultDownloadStrategy over
     * ManualDownloadStrategy. It also turns on event logging in the market interceptor that
     * tryOpenWithSdk builds.
     */
    protected volatile boolean isNotifying = false;
    protected boolean isDownloadingFlag;
    /**
     * Read by dispatchByMode: 1 only tries to open the app, 2 looks up material on a background
     * executor, and any other value sends the callback straight away.
     */
    private int handleMode = 0;
    protected DownloadStatusHandler clickListener;
    /**
     * Taken once from the SDK singleton when the object is built. When it is null, canHandle fails
     * and every bridge call is skipped.
     */
    protected Bridge bridge = AdSdkManager.getInstance().getBridge();
    protected String tag;

    /**
     * True only when the ad model, context, bridge, a non-empty appName, a non-empty tag and the
     * compliance helper are all present.
     */
    protected boolean canHandle() {
        if (! (this.adModel == null || this.context == null || this.bridge == null || TextUtils.isEmpty(this.appName) || TextUtils.isEmpty(this.tag))) {
            return complianceHelper != null;
        }
        return false;
    }



    @Override
    public boolean handle(Map<String, Object> map) {
        // The map argument is ignored, and dispatch builds its own parameter map.
        if (!canHandle()) {
            return false;
        }
        return handleAction();
    }

    public boolean handleAction() {
        if (adModel.isInvalid()) {
            return false;
        }
        if (TextUtils.isEmpty(appName)) {
            return false;
        }
        // Network type 0 counts as offline: a short toast from a string resource is shown and true
        // is returned, so the click counts as handled although nothing is dispatched. A failed
        // resource lookup is swallowed.
        if (NetworkUtils.getNetworkType2(context) == 0) {
            try {
                Toast.makeText(context, ResourceUtils.getStringId(context, decrypt_string.decrypt(new int[]{
                        49429, 97, 97, 74, 123, 122, 74, 123, 112, 97, 98, 122, 103, 126
                })), 0).show();
            } catch (Exception ignored) {

            }
            return true;
        }
        dispatchAction();
        return true;
    }

    private void dispatchAction() {
        // Runs before any check, so in download mode (API version 5400 and up) auto download is
        // switched to the current isHandling value even if dispatch stops later.
        notifyDownload(isHandling);
        if (context == null || TextUtils.isEmpty(appName)) {
            return;
        }
        if (!checkAvailability()) {
            return;
        }
        // The strategy must be bound before showComplianceDialog, because that method calls
        // execute and handleEvent on this helper.
        complianceHelper.bindHandler(createComplianceHelper(), adModel);
        BridgeParams<String, Object> bridgeParams = new BridgeParams<>();
        String key = decrypt_string.decrypt(new int[]{
                43996, 184, 179, 171, 178, 176, 179, 189, 184, 137, 174, 176
        });
        // This one map, seeded with appName, travels through the subclass hook, the dialog
        // listener and the final bridge call, so every entry the subclass adds reaches the bridge.
        BridgeParams<String, Object> params = bridgeParams.add(key, appName);
        ComplianceCallback complianceCallback = createDownloadListener(params);
        // A null callback means the subclass has already dispatched the click itself, as
        // DownloadHandler does outside download mode.
        if (complianceCallback == null) {
            return;
        }
        // When the dialog or the next handler takes over, the callback runs later from the
        // dialog's success listener, or not at all.
        if (showComplianceDialog(null, complianceCallback, params)) {
            return;
        }
        // Auto download is enabled before the callback is posted, so the controller is already set
        // when the bridge receives the call.
        notifyDownload(true);
        postCallback(params, complianceCallback);
    }

    /**
     * Returns false, which stops dispatch, only when bridge call 6 answers true for appName; it
     * then shows a toast and blocks the click. A missing bridge, missing settings, a raw sample
     * quota of exactly 1 or a set enabled flag skip the query and allow the click.
     */
    private boolean checkAvailability() {
        if (bridge == null) {
            return true;
        }
        AdSettings2 s = adInfo;
        if (s == null) {
            return true;
        }
        if (s.getRawSampleQuota() == 1) {
            return true;
        }
        if (s.isEnabledFlagSet()) {
            return true;
        }
        BridgeParams<String, Object> bridgeParams = new BridgeParams<>();
        String key = decrypt_string.decrypt(new int[]{
                35810, 134, 141, 149, 140, 142, 141, 131, 134, 183, 144, 142
        });
        String call = appName;
        BridgeParams<String, Object> bridgeParamsAdd = bridgeParams.add(key, call);
        Bridge br = bridge;
        Boolean bl = br.call(6, BridgeCallFactory.create().put(0, bridgeParamsAdd).build(), Boolean.class);
        if (bl
        ) {
            // The toast is posted through ThreadUtils2.runOnMainThread, so it is shown from the
            // main thread whatever thread dispatch runs on.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, decrypt_string.decrypt(new int[]{
                            58802, 113446, 102554, 102097, 111258, 109497, 92879, 156, 156, 156
                    }), 0).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns false only when the helper's execute says no dialog is needed, and the caller then
     * proceeds directly. Otherwise the next handler gets the click first, with an empty map.
     * Failing that, the helper runs its event, and on success the callback is posted (download
     * mode) or invoked inline. In both of those cases true is returned.
     */
    boolean showComplianceDialog(AdMaterialInfo adMaterialInfo, final ComplianceCallback complianceCallback, final Map<String, Object> map) {
        if (!complianceHelper.execute()) {
            return false;
        }
        LandingHandler landingHandler = this.nextHandler;
        if (landingHandler != null && landingHandler.handle(new HashMap<String, Object>())) {
            return true;
        }
        complianceHelper.handleEvent(adMaterialInfo, tag, appName, new AdStateListener() {
            @Override
            public void onSuccess() {
                if (isDownloadMode()) {
                    notifyDownload(true);
                    postCallback(map, complianceCallback);
                } else {
                    invokeCallback(complianceCallback, map);
                }
            }
        });
        return true;
    }

    /**
     * Does nothing below API version 5400 or outside download mode, so subclasses only need to
     * handle the enabled path.
     */
    public void notifyDownload(boolean enabled) {
        if (SdkConstants.apiVersion < 5400) {
            return;
        }
        if (!isDownloadMode()) {
            return;
        }
        setAutoDownloadEnabled(enabled);
    }

    public void setIsDownloading(boolean downloading) {
        this.isDownloadingFlag = downloading;
    }

    public void setNotifying(boolean notifying) {
        this.isNotifying = notifying;
    }

    public void setClickListener(DownloadStatusHandler listener) {
        this.clickListener = listener;
    }

    public void setAdInfo(AdSettings2 settings) {
        this.adInfo = settings;
    }

    abstract ComplianceCallback createDownloadListener(Map<String, Object> map);

    abstract void setAutoDownloadEnabled(boolean enabled);

    abstract boolean isDownloadMode();

    abstract ItemClickListener createItemClickListener(Map<String, Object> map, BridgeParams<String, Object> bridgeParams);

    abstract ComplianceCallback createComplianceListener(AdMaterialInfo adMaterialInfo, Map<String, Object> map);

    public void setHandleMode(int mode) {
        this.handleMode = mode;
    }

    /**
     * isHandling is cleared as soon as the task is handed to RemoteConfig.execute, before the task
     * actually runs.
     */
    private void postCallback(Map<String, Object> map, final ComplianceCallback complianceCallback) {

        RemoteConfig.execute(new Runnable() {
            @Override
            public void run() {
                invokeCallback(complianceCallback, map);
            }
        }, adModel);
        isHandling = false;
    }

    /**
     * A non-null callback goes out as bridge call 17, and a null callback sends the bare map as
     * call 16. Any throwable is swallowed, and then isHandling keeps its old value.
     */
    void invokeCallback(ComplianceCallback complianceCallback, Map<String, Object> map) {
        try {
            if (complianceCallback != null) {
                sendCallbackEvent(complianceCallback, map);
                isHandling = false;
            } else {
                callbackResult(map);
                isHandling = false;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The parameters get a null listener slot under the first key, the callback under a second
     * key, then every entry of the map. Below API version 4500 they are sent as they stand; from
     * 4500 up, the null slot is first filled with the subclass's item click listener, which
     * receives these same parameters.
     */
    private void sendCallbackEvent(ComplianceCallback complianceCallback, Map<String, Object> map) {
        if (bridge == null) {
            return;
        }
        BridgeParams<String, Object> bridgeParams = new BridgeParams<>();
        String key = decrypt_string.decrypt(new int[]{
                40336, 249, 228, 245, 253, 211, 252, 249, 243, 251, 220, 249, 227, 228, 245, 254, 245, 226
        });
        BridgeParams<String, Object> bridgeParamsAdd = bridgeParams.add(key, null).add(decrypt_string.decrypt(new int[]{
                51052, 8, 3, 27, 2, 0, 3, 13, 8, 46, 25, 24, 24, 3, 2, 47, 0, 5, 15, 7, 32, 5, 31, 24, 9, 2, 9, 30
        }), complianceCallback).addAll(map);
        if (SdkConstants.apiVersion < 4500) {
            bridge.call(17, BridgeCallFactory.create().put(0, bridgeParamsAdd).build(), Void.class);
            return;
        }
        bridgeParamsAdd.put(key, createItemClickListener(map, bridgeParamsAdd));
        bridge.call(17, BridgeCallFactory.create().put(0, bridgeParamsAdd).build(), Void.class);

    }

    private void callbackResult(Map<String, Object> map) {
        Bridge br = bridge;
        if (br != null) {
            br.call(16, BridgeCallFactory.create().put(0, map).build(), Void.class);
        }
    }

    /**
     * Download mode takes priority: for example, with isNotifying true and the controller in mode
     * 2, AutoDownloadStrategy is still chosen.
     */
    protected AdPrecheck createComplianceHelper() {
        if (isDownloadMode()) {
            return new AutoDownloadStrategy();
        }
        if (isNotifying) {
            return new DefaultDownloadStrategy();
        }
        return new ManualDownloadStrategy();
    }

    /**
     * The interceptor is built without a next handler, so this returns true only when it actually
     * launched an activity.
     */
    private boolean tryOpenWithSdk() {
        MarketInterceptorHandler marketInterceptorHandler = new MarketInterceptorHandler(adModel.getReportInfo(), context, tag);
        marketInterceptorHandler.setAppInfo(adModel);
        marketInterceptorHandler.setEnableCallback(isNotifying);
        return marketInterceptorHandler.handle(new HashMap<String, Object>());
    }

    /**
     * Mode 1 only tries to open the app and shows a toast on failure. Mode 2 moves to a background
     * executor. Any other mode either builds the subclass's compliance listener (isNeedDialog) or
     * sends the map as bridge call 16.
     */
    void dispatchByMode(final Map<String, Object> reuseParamsCache, final boolean isNeedDialog) {
        int mode = handleMode;
        if (mode != 1) {
            if (mode == 2) {
                class MaterialCheckRunnable extends NamedRunnable {
                    MaterialCheckRunnable() {
                        super(decrypt_string.decrypt(new int[]{
                                21478, 146, 146, 185, 130, 137, 145, 136, 138, 137, 135, 130, 185, 133, 142, 131, 133, 141
                        }));
                    }

                    @Override
                    public void run() {
                        // A valid material takes the same dialog or direct path as the other
                        // modes. A missing or invalid material falls back to opening the app, then
                        // to a toast.
                        AdMaterialInfo materialInfo = AdSdkContext.getInstance().getMaterialInfo(adModel, appName);
                        if (materialInfo != null && materialInfo.isValid()) {
                            if (isNeedDialog) {
                                handleWithMaterial(materialInfo, reuseParamsCache);
                            } else {
                                invokeCallback((ComplianceCallback) null, reuseParamsCache);
                            }
                        } else if (!tryOpenWithSdk()) {
                            InfoPanelRenderer.showToast(AdSdkContext.getContext());
                        }
                    }
                }

                // Because of the executor, callbacks in mode 2 arrive off the calling thread.
                ExecutorConfig.execute(new MaterialCheckRunnable());
            } else if (isNeedDialog) {
                handleWithMaterial((AdMaterialInfo) null, reuseParamsCache);
            } else {
                invokeCallback((ComplianceCallback) null, reuseParamsCache);
            }
        } else if (tryOpenWithSdk()) {
        } else {
            InfoPanelRenderer.showToast(AdSdkContext.getContext());
        }
    }

    public void setNextHandler(LandingHandler landingHandler) {
        nextHandler = landingHandler;
    }

    /**
     * The listener is sent through invokeCallback, so a material-based dialog still ends as bridge
     * call 17.
     */
    private void handleWithMaterial(AdMaterialInfo adMaterialInfo, Map<String, Object> map) {
        ComplianceCallback createComplianceListener = createComplianceListener(adMaterialInfo, map);
        invokeCallback(createComplianceListener, map);
    }
}
