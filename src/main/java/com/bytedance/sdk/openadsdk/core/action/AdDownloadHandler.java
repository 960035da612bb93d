/*
 * Runs the click-to-download flow for one ad. The constructor builds a download model, controller
 * and event config from the ad, then registers the ad with the SDK bridge. onStartDownload checks
 * whether downloads are allowed, may fetch app details or open an already installed app, and lets
 * a compliance handler step in before the download event goes out. Every outward action is a
 * numbered Bridge call carrying a BridgeParams map, and several of them pass this handler's
 * hashCode alongside the ids. start and onResume repeat the registration, and onDestroy sends one
 * last request before dropping the context.
 */
package com.bytedance.sdk.openadsdk.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.download.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.launch.flow.callback.AdStateListener;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AutoDownloadStrategy;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.DefaultDownloadStrategy;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdPrecheck;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdDetail;
import com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the download state for a single ad. Its synchronized methods share this instance as their
 * lock, and that is the same monitor used in getComplianceHandler's double-checked creation.
 */
public class AdDownloadHandler extends BaseClickHandler {

    /**
     * Source of every decision about the ad: app ad or not, deep link, and interaction config. It
     * may be null, and isAppAdModel, tryOpenDeepLink and tryOpenAppByPackage each guard against
     * that.
     */
    private final AdModel adModel;

    private String logTag;

    private String creativeId;

    private boolean interceptFlag;
    /**
     * Set only by setPendingDownload(true), and reset to false after each bridge download call in
     * callDownloadEvent returns. While it is true, disableAutoDownload leaves the controller's
     * auto-download flag alone.
     */
    private volatile boolean autoDownloadPending;
    /**
     * Created lazily by getComplianceHandler. volatile is required so that double-checked locking
     * publishes a fully built handler to other threads.
     */
    private volatile AdInteractionHandler complianceHandler;
    /**
     * Set by setInteractionType. Values 1 and 2 select branches in fetchAppInfoAndDownload, and
     * any other value, including the default 0, goes straight to continueDownload.
     */
    private int interactionType = 0;

    /**
     * Held weakly so the handler does not keep a caller's Context alive. onDestroy nulls it, and
     * after that getContext falls back to the SDK-wide context.
     */
    private WeakReference<Context> contextRef;

    private DownloadEventConfig eventConfig;

    private DownloadModel downloadModel;

    private AdDownloadController downloadController;

    /**
     * Kept after the first build so the material-info path can later set icon, name and package on
     * it.
     */
    private AdDownloadModel.Builder modelBuilder;

    private Bridge bridge;

    public AdDownloadHandler(Context context, String codeId, AdModel adModel, String logTag) {
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.logTag = logTag;
        this.creativeId = codeId;
        this.modelBuilder = AdDownloadHelper.createModelBuilder(codeId, logTag, adModel, null);
        this.downloadModel = modelBuilder.build();
        this.downloadController = AdDownloadHelper.createControllerBuilder(adModel).build();
        this.eventConfig = AdDownloadHelper.createEventConfigBuilder(this.logTag).build();
        this.bridge = AdSdkManager.getInstance().getBridge();
        // start() must come last, because dispatchAdEvent reads bridge and downloadModel, which
        // are assigned just above.
        this.start();
    }

    /**
     * Uses the held context if it is still reachable. Otherwise it returns
     * AdSdkContext.getContext(), and it does the same when the reference is null or any Throwable
     * is raised.
     */
    private Context getContext() {
        try {
            if (this.contextRef == null) {
                return AdSdkContext.getContext();
            }
            final Context context = this.contextRef.get();
            return context == null ? AdSdkContext.getContext() : context;
        } catch (Throwable ig) {
            return AdSdkContext.getContext();
        }
    }

    @Override
    public AdInteractionHandler getComplianceHandler() {
        // The first check skips locking once the handler exists. The second check inside the lock
        // stops two threads from each creating one.
        if (this.complianceHandler == null) {
            synchronized (this) {
                if (this.complianceHandler == null) {
                    this.complianceHandler = new AdInteractionHandler(getContext(), this.adModel);
                }
            }
        }
        return this.complianceHandler;
    }

    /**
     * Picks the precheck strategy from the current mode. It is called again after
     * handleMarketFailedComplianceDialog resets the mode to 0, so the handler then gets the
     * default strategy.
     */
    private AdPrecheck createDownloadStrategy() {
        if (isAutoDownloadMode()) {
            return new AutoDownloadStrategy();
        } else {
            return new DefaultDownloadStrategy();
        }
    }

    @Override
    public void start() {
        dispatchAdEvent();
    }

    /**
     * Called only from onDestroy. App ads send call 18 with the model id, and other ads send call
     * 4 with the download URL, both with hashCode. Locking on this keeps it from interleaving with
     * dispatchAdEvent.
     */
    private void sendDownloadRequest() {
        synchronized (this) {
            if (this.bridge == null) {
                return;
            }
            if (isAppAdModel()) {
                final BridgeParams p = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{792, 113, 124}), this.downloadModel.getId()).add(decrypt_string.decrypt(new int[]{36576, 136, 129, 147, 136, 163, 143, 132, 133}), hashCode());
                this.bridge.call(18, BridgeCallFactory.create().add(0, p).build(), Boolean.class);
            } else {
                final BridgeParams pr = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{35709, 25, 18, 10, 19, 17, 18, 28, 25, 40, 15, 17}), this.downloadModel.getDownloadUrl()).add(decrypt_string.decrypt(new int[]{29959, 111, 102, 116, 111, 68, 104, 99, 98}), hashCode());
                this.bridge.call(4, BridgeCallFactory.create(1).add(0, pr).build(), Void.class);
            }
        }
    }

    /**
     * Non-app ads send call 5 with the whole download model and stop there. App ads first ask call
     * 19 with the model id, and only if it answers true do they send call 14 with id, log extra
     * and hashCode.
     */
    private void dispatchAdEvent() {
        synchronized (this) {
            if (this.bridge == null) {
                return;
            }
            if (!isAppAdModel()) {
                final BridgeParams p = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{45404, 56, 51, 43, 50, 48, 51, 61, 56, 17, 51, 56, 57, 48}), this.downloadModel).add(decrypt_string.decrypt(new int[]{10311, 47, 38, 52, 47, 4, 40, 35, 34}), hashCode());
                this.bridge.call(5, BridgeCallFactory.create().add(0, p).build(), Void.class);
                return;
            }
            final BridgeParams pinner = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{51970, 107, 102}), this.downloadModel.getId());
            Boolean bl = this.bridge.call(19, BridgeCallFactory.create().add(0, pinner).build(), Boolean.class);
            if (!bl) {
                return;
            }
            final BridgeParams params = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{34068, 125, 112}), this.downloadModel.getId()).add(decrypt_string.decrypt(new int[]{51593, 229, 230, 238, 204, 241, 253, 251, 232}), this.downloadModel.getLogExtra()).add(decrypt_string.decrypt(new int[]{29251, 43, 34, 48, 43, 0, 44, 39, 38}), hashCode());
            this.bridge.call(14, BridgeCallFactory.create().add(0, params).build(), Boolean.class);
        }
    }

    private boolean isAppAdModel() {
        // A null model counts as a non-app ad, so that case takes the URL-based bridge calls.
        return this.adModel != null && AdModelUtils.isAppAd(this.adModel);
    }

    @Override
    public void onResume() {
        dispatchAdEvent();
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void onDestroy() {
        // The request is sent before the context is cleared, while getContext can still return the
        // original context.
        this.sendDownloadRequest();
        if (this.contextRef != null) {
            this.contextRef.clear();
            this.contextRef = null;
        }
    }

    @Override
    public boolean isAutoDownloadMode() {
        // Mode 2 means auto download. With no controller the handler always behaves as not
        // automatic.
        return this.downloadController != null && this.downloadController.getDownloadMode() == 2;
    }

    @Override
    public void onStartDownload(JSONObject clientExtraInfo) {
        // The strategy is set before any check, so the compliance handler used later in
        // showComplianceDialog matches the current mode.
        this.getComplianceHandler().setHandler(createDownloadStrategy());
        if (!checkDownloadAllowed()) {
            return;
        }
        // In auto mode the info fetch is skipped. Otherwise fetchAppInfoAndDownload returns true
        // when it has taken over the flow, and only false (any interactionType other than 1 or 2)
        // continues here with no material info.
        if (isAutoDownloadMode() || !fetchAppInfoAndDownload()) {
            continueDownload(null);
        }
    }

    /**
     * Returns true whenever it owns the rest of the flow, even if that flow is still running on a
     * background thread. For example, with interactionType 1 and the app installed, tryLaunchApp
     * opens it and true is returned, so no download starts. With type 1 and nothing to open, the
     * info panel is shown instead, and type 1 never downloads.
     */
    private boolean fetchAppInfoAndDownload() {
        switch (this.interactionType) {
            case 2:
                ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{57711, 27, 27, 48, 11, 0, 24, 1, 3, 0, 14, 11, 48, 12, 7, 10, 12, 4})) {
                    @Override
                    public void run() {
                        // Runs off the main thread because it loads material info. An invalid or
                        // missing result shows the info panel instead of downloading.
                        final AdMaterialInfo adMaterialInfo = AdSdkContext.getInstance().getMaterialInfo(AdDownloadHandler.this.adModel, AdDownloadHandler.this.creativeId);
                        if (adMaterialInfo != null && adMaterialInfo.isValid()) {
                            final String materialInfoStr = adMaterialInfo.toJson();
                            JSONObject json = new JSONObject();
                            try {
                                // If parsing fails, the empty JSONObject created above is kept, so
                                // parseAdDetail always receives an object.
                                json = new JSONObject(materialInfoStr);
                            } catch (JSONException ignore) {
                            }
                            AdDetail adDetail = AdParser.parseAdDetail(json);
                            final AdDetail interactionConfig = AdDownloadHandler.this.adModel.getInteractionConfig();
                            // With no existing config the parsed detail is installed as it is.
                            // Otherwise nine app fields are copied onto the existing config,
                            // keeping its other settings.
                            if (interactionConfig == null) {
                                AdDownloadHandler.this.adModel.setInteractionConfig(adDetail);
                            } else {
                                interactionConfig.setAppName(adDetail.getAppName());
                                interactionConfig.setDeveloperName(adDetail.getDeveloperName());
                                interactionConfig.setVersionName(adDetail.getVersionName());
                                interactionConfig.setAppSize(adDetail.getAppSize());
                                interactionConfig.setPermissionUrl(adDetail.getPermissionUrl());
                                interactionConfig.setPackageName(adDetail.getPackageName());
                                interactionConfig.setAppIcon(adDetail.getAppIcon());
                                interactionConfig.setPrivacyUrl(adDetail.getPrivacyUrl());
                                interactionConfig.setScore(adDetail.getScore());
                                adDetail = interactionConfig;
                            }
                            // Launching is tried only after the merge, because tryOpenAppByPackage
                            // reads the package name from the interaction config just updated.
                            if (AdDownloadHandler.this.tryLaunchApp()) {
                                return;
                            }
                            AdDownloadHandler.this.modelBuilder.setAppIcon(adDetail.getAppIcon());
                            AdDownloadHandler.this.modelBuilder.setAppName(adDetail.getAppName());
                            AdDownloadHandler.this.modelBuilder.setPackageName(adDetail.getPackageName());
                            // The fetched material info goes on to the compliance handler through
                            // continueDownload.
                            AdDownloadHandler.this.continueDownload(adMaterialInfo);
                        } else {
                            InfoPanelRenderer.show(AdSdkContext.getContext());
                        }
                    }
                });
                return true;
            case 1:
                if (tryLaunchApp()) {
                    return true;
                }
                InfoPanelRenderer.show(AdSdkContext.getContext());
                return true;
            default:
                return false;
        }
    }

    private void continueDownload(AdMaterialInfo adMaterialInfo) {
        // The auto-download flag is turned off before any compliance handling, unless
        // setPendingDownload already marked the download as pending.
        this.disableAutoDownload();
        // When showComplianceDialog has taken over, it sends the event itself or not at all, so
        // this method must not send it again.
        if (this.showComplianceDialog(adMaterialInfo)) {
            return;
        }
        sendDownloadEvent();
    }

    private boolean tryLaunchApp() {
        // The deep link is tried first. The package launch is attempted only if that returns
        // false.
        return this.tryOpenDeepLink() || this.tryOpenAppByPackage();
    }

    private boolean tryOpenAppByPackage() {
        final AdDetail interactionConfig = this.adModel != null ? this.adModel.getInteractionConfig() : null;
        // Without an interaction config a fixed fallback string is used. An empty package name
        // yields no intent, so the method returns false.
        final String packageName = interactionConfig != null ? interactionConfig.getPackageName() : decrypt_string.decrypt(new int[]{44401});
        final Intent intentByPackage = TextUtils.isEmpty(packageName) ? null : AdPolicy.getLaunchIntent(getContext(), packageName);
        // Launching requires both a launch intent and a positive installed check from AdPolicy.
        if (intentByPackage == null || !AdPolicy.isAppInstalled(getContext(), packageName)) {
            return false;
        }
        try {
            getContext().startActivity(intentByPackage);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    private boolean tryOpenDeepLink() {
        if (this.adModel == null || this.adModel.getDeepLinkConfig() == null) {
            return false;
        }
        final String deepUrl = this.adModel.getDeepLinkConfig().getOpenUrl();
        if (TextUtils.isEmpty(deepUrl)) {
            return false;
        }
        final Uri uri = Uri.parse(deepUrl);
        final Intent intent = new Intent(decrypt_string.decrypt(new int[]{50585, 248, 247, 253, 235, 246, 240, 253, 183, 240, 247, 237, 252, 247, 237, 183, 248, 250, 237, 240, 246, 247, 183, 207, 208, 220, 206}));
        intent.setData(uri);
        // AdPolicy.openIntent decides whether the deep link may be opened. If startActivity
        // throws, the method falls through to false so the package launch can be tried.
        if (AdPolicy.openIntent(getContext(), intent)) {
            if (!(getContext() instanceof Activity)) {
                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                // startActivity is called from a non-Activity context.
                intent.addFlags(0x10000000);
            }
            try {
                getContext().startActivity(intent);
                return true;
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    /**
     * Returns true when it has taken over the download: either interceptDownload consumed it, or
     * the compliance handler will call back. It returns false when the handler's execute()
     * declines or the download is blocked, and continueDownload then sends the event directly.
     */
    private boolean showComplianceDialog(AdMaterialInfo adMaterialInfo) {
        final AdInteractionHandler compliance = this.getComplianceHandler();
        if (!compliance.execute()) {
            return false;
        }
        if (isDownloadBlocked()) {
            return false;
        }
        if (interceptDownload(getContext(), adModel, logTag)) {
            return true;
        }
        compliance.handleEvent(adMaterialInfo, logTag, creativeId, new AdStateListener() {
            @Override
            public void onSuccess() {
                // On success the event is sent first and the download marked pending afterwards,
                // so the pending flag is set after callDownloadEvent has reset it.
                AdDownloadHandler.this.sendDownloadEvent();
                AdDownloadHandler.this.setPendingDownload(true);
            }
        });
        return true;
    }

    /**
     * Downloads are allowed with no bridge, with check type 1, or for exempt ads. Otherwise a
     * blocked result shows a short toast and returns false, which ends onStartDownload.
     */
    private boolean checkDownloadAllowed() {
        if (this.bridge == null) {
            return true;
        }
        if (AdModelUtils.getDownloadCheckType(this.adModel) == 1) {
            return true;
        }
        if (AdModelUtils.isCheckExempt(this.adModel)) {
            return true;
        }
        if (isDownloadBlocked()) {
            // Android requires Toast to be shown from a thread with a Looper, so the toast is
            // posted to the main thread.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(),
                            decrypt_string.decrypt(new int[]{54089, 101853, 108129, 112682, 99425, 105794, 89140, 103, 103, 103}),
                            Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Asks bridge call 6 with the creative id. With no bridge the download is never treated as
     * blocked.
     */
    private boolean isDownloadBlocked() {
        if (this.bridge == null) {
            return false;
        }
        BridgeParams params = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{12612, 32, 43, 51, 42, 40, 43, 37, 32, 17, 54, 40}), this.creativeId);
        Boolean bl = this.bridge.call(6, BridgeCallFactory.create().add(0, params).build(), Boolean.class);
        if (!bl) {
            return false;
        }
        return true;
    }

    /**
     * Outside auto mode the event goes out at once with code 16. In auto mode a button-click
     * listener is attached first, and the event is posted through RemoteConfig with code 17.
     */
    private void sendDownloadEvent() {
        final Map<String, Object> params = this.buildEventParams();
        if (!isAutoDownloadMode()) {
            this.callDownloadEvent(16, params);
            return;
        }

        AdDownloadHelper.putButtonClickListener(params, new IDownloadButtonClickListener() {
            @Override
            public void handleComplianceDialog(boolean isBackupDownload) {
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
                if (params != null && AdDownloadHandler.this.downloadController != null) {
                    // With mode 0, isAutoDownloadMode turns false. The retried
                    // fetchAppInfoAndDownload or continueDownload then follows the normal path,
                    // and any event it sends uses code 16.
                    AdDownloadHandler.this.downloadController.setDownloadMode(0);
                    AdDownloadHandler.this.getComplianceHandler().setHandler(AdDownloadHandler.this.createDownloadStrategy());
                    params.remove(decrypt_string.decrypt(new int[]{25021, 217, 210, 202, 211, 209, 210, 220, 217, 255, 200, 201, 201, 210, 211, 254, 209, 212, 222, 214, 241, 212, 206, 201, 216, 211, 216, 207}));
                    if (AdDownloadHandler.this.fetchAppInfoAndDownload()) {
                        return;
                    }
                    AdDownloadHandler.this.continueDownload(null);
                }
            }
        });
        this.postDownloadEvent(params);
    }

    private void postDownloadEvent(final Map<String, Object> params) {
        RemoteConfig.execute(new Runnable() {
            @Override
            public void run() {
                AdDownloadHandler.this.callDownloadEvent(17, params);
            }
        }, this.adModel);
    }

    /**
     * Every bridge failure is swallowed. App ads ignore eventCode and always use call 13. For
     * other ads at API 4500 or above, an item-click listener is added to the map before the call.
     */
    private void callDownloadEvent(int eventCode, final Map<String, Object> params) {
        try {
            if (this.bridge == null) {
                return;
            }
            if (isAppAdModel()) {
                this.bridge.call(13, BridgeCallFactory.create().add(0, params).build(), Void.class);
                autoDownloadPending = false;
                return;
            }
            // Below SDK version 4500 the call is made without an item click listener.
            if (SdkConstants.apiVersion < 4500) {
                this.bridge.call(eventCode, BridgeCallFactory.create().add(0, params).build(), Void.class);
                autoDownloadPending = false;
                return;
            }
            final OnItemClickListener onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
                    // When an item is clicked, the download scene is set to 1 and the listener key
                    // removed, and the same eventCode call is sent again with the updated map.
                    AdDownloadHandler.this.eventConfig.setDownloadScene(1);
                    params.remove(decrypt_string.decrypt(new int[]{53740, 133, 152, 137, 129, 175, 128, 133, 143, 135, 160, 133, 159, 152, 137, 130, 137, 158}));
                    AdDownloadHandler.this.bridge.call(eventCode, BridgeCallFactory.create().add(0, params).build(), Void.class);
                }
            };
            params.put(decrypt_string.decrypt(new int[]{9432, 177, 172, 189, 181, 155, 180, 177, 187, 179, 148, 177, 171, 172, 189, 182, 189, 170}), onItemClickListener);
            this.bridge.call(eventCode, BridgeCallFactory.create().add(0, params).build(), Void.class);
            // The pending flag is reset only after a call returns without throwing. A failing call
            // leaves it as it was.
            autoDownloadPending = false;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Builds the map that callDownloadEvent sends. App ads get the model, event config,
     * controller, two null entries, a true flag and hashCode. Other ads get creative id, model id,
     * a constant 2, event config and controller.
     */
    private Map<String, Object> buildEventParams() {
        if (isAppAdModel()) {
            BridgeParams params = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{64087, 34, 36, 50, 37, 22, 48, 50, 57, 35}), null)
                        .add(decrypt_string.decrypt(new int[]{27664, 121, 99, 84, 121, 99, 113, 114, 124, 117, 84, 121, 113, 124, 127, 119}), true)
                        .add(decrypt_string.decrypt(new int[]{20820, 48, 59, 35, 58, 56, 59, 53, 48, 25, 59, 48, 49, 56}), this.downloadModel)
                        .add(decrypt_string.decrypt(new int[]{38317, 201, 194, 218, 195, 193, 194, 204, 201, 232, 219, 200, 195, 217, 238, 194, 195, 203, 196, 202}), this.eventConfig)
                        .add(decrypt_string.decrypt(new int[]{54499, 135, 140, 148, 141, 143, 140, 130, 135, 160, 140, 141, 151, 145, 140, 143, 143, 134, 145}), this.downloadController)
                        .add(decrypt_string.decrypt(new int[]{14695, 3, 8, 16, 9, 11, 8, 6, 3, 52, 19, 6, 19, 18, 20, 36, 15, 6, 9, 0, 2, 43, 14, 20, 19, 2, 9, 2, 21}), null);
            return params.add(decrypt_string.decrypt(new int[]{47839, 183, 190, 172, 183, 156, 176, 187, 186}), hashCode());
        }
        BridgeParams params = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{27085, 169, 162, 186, 163, 161, 162, 172, 169, 152, 191, 161}), this.creativeId)
                .add(decrypt_string.decrypt(new int[]{35659, 34, 47}), this.downloadModel.getId())
                .add(decrypt_string.decrypt(new int[]{39232, 33, 35, 52, 41, 47, 46, 31, 52, 57, 48, 37, 31, 34, 53, 52, 52, 47, 46}), 2)
                .add(decrypt_string.decrypt(new int[]{38317, 201, 194, 218, 195, 193, 194, 204, 201, 232, 219, 200, 195, 217, 238, 194, 195, 203, 196, 202}), this.eventConfig)
                .add(decrypt_string.decrypt(new int[]{54499, 135, 140, 148, 141, 143, 140, 130, 135, 160, 140, 141, 151, 145, 140, 143, 143, 134, 145}), this.downloadController);
        return params;
    }

    /**
     * Has no effect below API 5400, and false is ignored, so this method can only turn the pending
     * flag on. For example, at API 5300 it returns at once. The controller flag is enabled only in
     * auto mode.
     */
    @Override
    public void setPendingDownload(boolean pending) {
        if (SdkConstants.apiVersion < 5400) return;
        if (!pending) return;
        this.autoDownloadPending = pending;
        if (!isAutoDownloadMode()) return;
        if (this.downloadController == null) return;
        try {
            this.downloadController.setEnableOppoAutoDownload(pending);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setNeedsIntercept(boolean flag) {
        this.interceptFlag = flag;
    }

    /**
     * Turns the controller's auto-download flag off only at API 5400 or above, in auto mode, and
     * when no download is pending. Exceptions from the controller are ignored.
     */
    private void disableAutoDownload() {
        if (SdkConstants.apiVersion < 5400) return;
        if (!isAutoDownloadMode()) return;
        if (this.downloadModel == null) return;
        if (this.autoDownloadPending) return;
        if (this.downloadController == null) return;
        try {
            this.downloadController.setEnableOppoAutoDownload(false);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isBackPressHandled(boolean flag) {
        return false;
    }

    @Override
    public void bindActivity(Activity activity) {
    }

    @Override
    public boolean isInstallHandled() {
        return false;
    }

    @Override
    public void setDownloadListenerWithFlag(DownloadListener2 listener, boolean registerOnce) {
    }

    /**
     * Sends bridge call 8 with the download URL and a true flag. Nothing is sent when there is no
     * bridge.
     */
    @Override
    public void reportDownloadUrl() {
        if (this.bridge != null) {
            ValueSet adDownload = BridgeCallFactory.create()
                    .add(0, new BridgeParams<>()
                            .add(decrypt_string.decrypt(new int[]{11649, 229, 238, 246, 239, 237, 238, 224, 229, 212, 243, 237}), this.downloadModel.getDownloadUrl())
                            .add(decrypt_string.decrypt(new int[]{45102, 72, 65, 92, 77, 75}), true))
                    .build();
            this.bridge.call(8, adDownload, Void.class);
        }
    }

    @Override
    public void setInteractionType(int type) {
        this.interactionType = type;
    }

    /** The listener hears the download's status through a controller bound with its status tracker. */
    @Override
    public void setDownloadListener(DownloadListener2 listener) {
        if (listener != null) {
            // A new controller is built for every non-null listener. A null listener is ignored.
            new DownloadBridgeController(getContext(), this.adModel, this.logTag).addEvent(listener);
        }
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public Map<String, Object> getEventExtras() {
        // Returns a new empty map on every call, so callers cannot share or keep extras through
        // it.
        return new HashMap<>();
    }

    @Override
    public void setEventLogHandler(int eventCode, ITTDownloadAdapter.OnEventLogHandler handler) {
    }

    @Override
    public void onAdInfoUpdate(AdModel adModel, JSONObject extra) {
    }

    @Override
    public boolean processJson(JSONObject clientExtraInfo) {
        return false;
    }
}
