/*
 * Carries out the download step for an ad that has a download controller and a download model.
 * createDownloadListener loads the shared parameter map with the download id, a fixed mode value,
 * an event config built from the tag and the ad JSON, and the controller. Outside download mode it
 * dispatches by handle mode itself and returns null. In download mode it returns a callback that
 * falls back to normal mode when the market step fails. Turning auto download on or off first
 * installs or clears a market interceptor, and the item click and compliance listeners route later
 * clicks back through the bridge or a landing router.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.landing.click.chain.download.callback.ItemClickListener;
import com.bytedance.sdk.openadsdk.core.landing.route.LandingRouter;
import com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载处理器
 *
 */
public class DownloadHandler extends BaseDownloadHandler {
    /**
     * Its download mode decides download mode for the whole handler: 2 means download mode.
     */
    private AdDownloadController adController;
    private DownloadModel downloadModel;

    /**
     * Does not set the AdSettings2 info, so checkAvailability lets the click through unless
     * setAdInfo is called later.
     */
    public DownloadHandler(final AdModel adInfo, Context context, final String tag
            , AdInteractionHandler eventHandler, String appName, AdDownloadController controller, DownloadModel model) {
        this.adController = controller;
        this.downloadModel = model;
        this.adModel = adInfo;
        this.context = context;
        this.tag = tag;
        this.complianceHelper = eventHandler;
        this.appName = appName;
    }

    @Override
    ComplianceCallback createDownloadListener(Map<String, Object> reuseParamsCache) {

        DownloadEventConfig eventConfig = AdDownloadHelper.createEventConfigBuilder(tag).build();
        // The event config carries the ad's JSON as an extra event object, so events reported for
        // this download include it.
        eventConfig = AdDownloadHelper.withExtraEventObject(eventConfig, adModel.toJson());
        Map<String, Object> tempMap = reuseParamsCache;
        Long downloadId = downloadModel.getId();
        String decrypted = decrypt_string.decrypt(new int[]{
                64591, 38, 43
        });
        tempMap.put(decrypted, downloadId);
        Map<String, Object> paramsCache = reuseParamsCache;
        // The value 2 is stored under its key, matching the controller mode that isDownloadMode
        // treats as download mode.
        Integer mode = 2;
        String modeKey = decrypt_string.decrypt(new int[]{
                48827, 218, 216, 207, 210, 212, 213, 228, 207, 194, 203, 222, 228, 217, 206, 207, 207, 212, 213
        });
        paramsCache.put(modeKey, mode);
        Map<String, Object> eventConfig2 = reuseParamsCache;
        String configKey = decrypt_string.decrypt(new int[]{
                29862, 194, 201, 209, 200, 202, 201, 199, 194, 227, 208, 195, 200, 210, 229, 201, 200, 192, 207, 193
        });
        eventConfig2.put(configKey, eventConfig);
        Map<String, Object> controller = reuseParamsCache;
        AdDownloadController downloadController = adController;
        String decrypted3 = decrypt_string.decrypt(new int[]{
                22106, 62, 53, 45, 52, 54, 53, 59, 62, 25, 53, 52, 46, 40, 53, 54, 54, 63, 40
        });
        controller.put(decrypted3, downloadController);
        // Outside download mode, dispatch is done here with a dialog requested, and null tells the
        // base dispatch to stop.
        if (!isDownloadMode()) {
            dispatchByMode(reuseParamsCache, true);
            return null;
        }
        // Only the market failure hook does anything; the plain dialog hook is empty.
        class MarketFailedCallback implements ComplianceCallback {
            final Map paramsCache;

            MarketFailedCallback(Map map) {
                this.paramsCache = map;
            }

            @Override
            public void handleComplianceDialog(boolean isContinue) {
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
                Map<String, Object> map = this.paramsCache;
                if (map == null || adController == null) {
                    return;
                }
                // Setting mode 0 makes isDownloadMode false. The rebuilt strategy is then Default
                // or Manual, and the retried dialog's success path invokes the callback directly
                // instead of posting it.
                adController.setDownloadMode(0);
                complianceHelper.setHandler(createComplianceHelper());
                Map<String, Object> cache = this.paramsCache;
                String decrypted = decrypt_string.decrypt(new int[]{
                        6692, 64, 75, 83, 74, 72, 75, 69, 64, 102, 81, 80, 80, 75, 74, 103, 72, 77, 71, 79, 104, 77, 87, 80, 65, 74, 65, 86
                });
                // One entry is taken out of the shared map, so the retry does not carry it.
                cache.remove(decrypted);
                // The retry passes no callback. If no dialog is needed and the next handler does
                // not take over, it dispatches by handle mode with a dialog requested.
                if (showComplianceDialog(null, null, this.paramsCache)) {
                    return;
                }
                dispatchByMode(this.paramsCache, true);
            }
        }
        ComplianceCallback complianceCallback = new MarketFailedCallback(reuseParamsCache);
        // The callback is also registered in the map through the helper, alongside the entry the
        // base class adds when it sends the call.
        AdDownloadHelper.putButtonClickListener(reuseParamsCache, complianceCallback);
        return complianceCallback;
    }

    @Override
    protected boolean canHandle() {
        // Both the controller and the download model must be present, because
        // createDownloadListener reads the model id and stores the controller.
        if (adController == null || downloadModel == null) {
            return false;
        }
        return super.canHandle();
    }

    /**
     * The interceptor is set up before the flag is toggled. Any throwable is swallowed, so a
     * failure during setup leaves the auto download flag unchanged.
     */
    @Override
    void setAutoDownloadEnabled(boolean enabled) {
        if (adController == null) {
            return;
        }
        try {
            dispatchAction();
            adController.setEnableOppoAutoDownload(enabled);

        } catch (Throwable ignored) {
            return;
        }
    }

    /**
     * 发送事件给外层 分发动作
     */
    private void dispatchAction() {
        // Needs a non-empty unique key and API version 6400 or later. A listener restored from
        // that key, a non-empty landing config and fallback mode 1 are all required; otherwise a
        // message is logged and any installed interceptor is removed.
        if (adModel == null) {
            return;
        }
        final String tag = adModel.getUniqueKey();
        if (TextUtils.isEmpty(tag) || SdkConstants.apiVersion < 6400) {
            return;
        }
        final String ratioSettings = adModel.getRatioSettings();
        final String extraData = adModel.getExtraData();
        final DownloadListener2 listener = AdStatUtils.fromJson(tag, DownloadListener2.class);
        if (listener == null || TextUtils.isEmpty(adModel.getLandingConfig()) || adModel.getFallback().getMode() != 1) {
            String decrypted = decrypt_string.decrypt(new int[]{
                    59470, 54, 41, 45, 17, 42, 33, 45
            });
            String decrypted2 = decrypt_string.decrypt(new int[]{
                    40056, 11, 23, 21, 29, 12, 16, 17, 22, 31, 88, 17, 22, 14, 25, 20, 17, 28
            });
            LogUtils.info(decrypted, decrypted2);
            adController.setDownloadMarketInterceptor(null);
            return;
        }
        // For a non-null map, a false flag is stored under a key when no download is in progress,
        // and the value under that same key is read back. The listener is then notified with code
        // 100 and the result is applied. A null map only reports an event with both flags false.
        // The same map is always returned.
        class ObmMarketInterceptor implements DownloadMarketInterceptor {
            @Override
            public Map<String, Object> interceptObmMarket(Map<String, Object> map) {
                Boolean flag = false;
                if (map != null) {
                    String decrypted = decrypt_string.decrypt(new int[]{
                            62401, 185, 166, 162, 158, 165, 174, 162
                    });
                    String decrypted2 = decrypt_string.decrypt(new int[]{
                            64918, 249, 250, 242, 182, 255, 248, 226, 243, 228, 219, 247, 228
                    });
                    LogUtils.debug(decrypted, decrypted2);
                    if (!isDownloadingFlag) {
                        String key = decrypt_string.decrypt(new int[]{
                                29290, 3, 25, 53, 8, 31, 30, 30, 5, 4
                        });
                        map.put(key, flag);
                    }
                    Object obj = map.get(decrypt_string.decrypt(new int[]{
                            29290, 3, 25, 53, 8, 31, 30, 30, 5, 4
                    }));
                    listener.notifyInterceptor(100, map);
                    BaseClickHandler.applyInterceptResult(map, obj, ratioSettings, extraData);
                } else {
                    EventReporter2.getInstance().reportObjects(flag, flag, decrypt_string.decrypt(new int[]{
                            60117, 160, 182, 189, 180, 188, 187, 245, 165, 180, 167, 180, 184, 245, 188, 166, 245, 187, 160, 185, 185
                    }), ratioSettings, extraData);
                }
                return map;
            }
        }

        adController.setDownloadMarketInterceptor(new ObmMarketInterceptor());
    }

    @Override
    boolean isDownloadMode() {
        // True only for a present controller whose mode is exactly 2.
        AdDownloadController downloadController = this.adController;
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    ItemClickListener createItemClickListener(final Map<String, Object> reuseParamsCache, final BridgeParams<String, Object> bridgeParams) {

        class DownloadItemClickListener extends ItemClickListener {
            DownloadItemClickListener() {
            }

            @Override
            public void onItemClick(DownloadModel downloadModel, DownloadEventConfig getEventConfig, DownloadController controller) {
                // When notifying or the ad is already handled, the click resends bridge call 17
                // only if the map holds a DownloadEventConfig. In that case the scene is set to 1
                // and one entry is removed from the parameters first; without a config the click
                // is dropped.
                if (isNotifying || adModel.isHandled()) {
                    Map<String, Object> map = reuseParamsCache;
                    String key = decrypt_string.decrypt(new int[]{
                            3856, 116, 127, 103, 126, 124, 127, 113, 116, 85, 102,
                            117, 126, 100, 83, 127, 126, 118, 121, 119
                    });
                    Object obj = map.get(key);
                    DownloadEventConfig eventConfig = obj instanceof DownloadEventConfig ? (DownloadEventConfig) obj : null;
                    if (eventConfig != null) {
                        eventConfig.setDownloadScene(1);
                        String removeKey = decrypt_string.decrypt(new int[]{
                                3492, 205, 208, 193, 201, 231, 200, 205, 199, 207, 232, 205, 215, 208, 193, 202, 193, 214
                        });
                        bridgeParams.remove(removeKey);
                        bridge.call(17, BridgeCallFactory.create().put(0, bridgeParams).build(), Void.class);
                        return;
                    }
                    return;
                }
                // Otherwise the click goes to a landing router that fills its parameters, with the
                // type derived from the tag.
                LandingRouter router = new LandingRouter(adModel, context, tag, AdPolicy.mapStringToType(tag));
                router.setFillParams(true);
                router.handle(new HashMap<String, Object>());
            }
        }

        return new DownloadItemClickListener();
    }

    @Override
    ComplianceCallback createComplianceListener(final AdMaterialInfo materialInfo, final Map<String, Object> reuseParamsCache) {

        class ComplianceDialogCallback implements ComplianceCallback {
            ComplianceDialogCallback() {
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
            }

            @Override
            public void handleComplianceDialog(boolean isContinue) {
                // If the user declines, or the follow-up dialog with this material is not shown,
                // the map is sent as bridge call 16. If a dialog is shown, its own listener
                // finishes the flow.
                if (!isContinue || !showComplianceDialog(materialInfo, null, reuseParamsCache)) {
                    invokeCallback((ComplianceCallback) null, reuseParamsCache);
                }
            }
        }

        return new ComplianceDialogCallback();
    }
}
