/*
 * Loads a splash ad through SplashAdClient on the cached path and reports the outcome to a
 * SplashInfoCallback. loadAd checks the slot, asks the client for the ad, and either passes the
 * returned SplashAdInfo straight on or, when bidding is enabled, first runs an asynchronous
 * validation through AdCallbacks. Every failure is written into the one shared SplashLoadState
 * before it is handed to onFailure.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdClient;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

public class SplashAdLoader {

    private SplashAdClient adLoader;
    /**
     * Read once in the constructor, so later changes to the SDK-wide bid setting do not affect an
     * existing loader.
     */
    private final boolean bidEnabled;

    private AdSlot adSlot;
    private String slotId;
    /**
     * One instance is reused for every failure of every loadAd call, so fields set by an earlier
     * failure (source type, expire time) stay in place unless a later failure overwrites them.
     */
    private SplashLoadState result = new SplashLoadState();

    public SplashAdLoader(SplashAdClient adLoader) {
        this.adLoader = adLoader;
        this.bidEnabled = AdSdkContext.getInstance().isBidEnabled();
    }

    /**
     * With a null params or callback this returns without calling the callback at all. The cached
     * flag is set first so that every failure report from this loader carries it.
     */
    public void loadAd(SplashParams params, SplashInfoCallback<SplashAdInfo, SplashLoadState> callback) {
        if (params != null && callback != null) {
            result.setCached(true);
            adSlot = params.getAdSlot();
            slotId = params.getSlotId();
            // adSlot and slotId must be assigned before this check because isRequestValid reads
            // both fields.
            if (isRequestValid()) {
                requestSplash(slotId, callback);
            } else {
                callback.onFailure(result);
            }
        }
    }

    /**
     * The checks run in order and the first one that fails wins: an invalid slot id gives source
     * type 0, an unavailable slot gives source type 2, and both give status 1.
     */
    private boolean isRequestValid() {
        if (!adLoader.isValidSlot(slotId)) {
            result.setSourceType(0);
            result.setStatus(1);
            result.setErrorMessage(decrypt_string.decrypt(new int[]{27426,76,77,2,65,67,65,74,71}));
            return false;
        }

        if (adLoader.isSlotUnavailable(adSlot, true)) {
            result.setSourceType(2);
            result.setStatus(1);
            result.setErrorMessage(decrypt_string.decrypt(new int[]{19013,38,36,38,45,32,101,32,61,53,44,55,32,33}));
            return false;
        }
        return true;
    }

    /**
     * codeId is the slotId taken from the params in loadAd.
     */
    private void requestSplash(String codeId, SplashInfoCallback<SplashAdInfo, SplashLoadState> callback) {
        adLoader.requestSplash(codeId, new SplashAdClient.Callback() {

            @Override
            public void onSuccess(SplashAdInfo info) {
                // With bidding on, the null checks happen in preloadMaterial instead, which
                // reports its own message.
                if (bidEnabled) {
                    preloadMaterial(info, callback);
                } else {
                    // A null info and a null ad model are reported as separate messages, both with
                    // status 1.
                    if (info == null || info.getAdModel() == null) {
                        if (info == null) {
                            result.setStatus(1);
                            result.setErrorMessage(decrypt_string.decrypt(new int[]{57938,60,61,114,51,54,114,63,61,54,55,62,114,49,51,49,58,55}));
                            callback.onFailure(result);
                            return;
                        } else if (info.getAdModel() == null) {
                            result.setStatus(1);
                            result.setErrorMessage(decrypt_string.decrypt(new int[]{55688,230,231,168,251,248,228,233,251,224,168,229,233,252,237,250,225,233,228}));
                            callback.onFailure(result);
                            return;
                        }
                    }
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError() {
                // The client gives no detail on error, so a fixed message with status 1 is
                // reported.
                result.setStatus(1);
                result.setErrorMessage(decrypt_string.decrypt(new int[]{8203,123,106,121,120,110,43,102,106,127,110,121,98,106,103,43,109,106,98,103}));
                callback.onFailure(result);
            }
        });
    }

    private void preloadMaterial(SplashAdInfo info, SplashInfoCallback<SplashAdInfo, SplashLoadState> callback) {
        if (callback == null) {
            return;
        }

        // A missing info or model fails before validation, because the card height and shake
        // threshold come from the model.
        if (info == null || info.getAdModel() == null) {
            result.setStatus(1);
            result.setErrorMessage(decrypt_string.decrypt(new int[]{36912,83,88,85,83,91,16,67,85,66,70,85,66,16,83,81,83,88,85,16,85,66,66,95,66}));
            callback.onFailure(result);
            return;
        }

        AdModel adModel = info.getAdModel();
        // The outcome arrives later through onValidated; nothing is reported to the callback until
        // then.
        AdSdkContext.getAdCallbacks().requestValidation(
                adModel.getCardHeight(), adModel.getShakeThreshold(),
                new AdCallbacks.ValidateCallback() {

                    @Override
                    public void onValidated(boolean valid, long expiredAt, long serverTime) {
                        // Reported before branching, so both valid and invalid outcomes are
                        // recorded.
                        SplashAdHelper.reportValidation(adSlot, valid, expiredAt, serverTime);
                        if (valid) {
                            callback.onSuccess(info);
                        } else {
                            // Status 22 separates a failed validation from the status 1 failures,
                            // and the expiry time is attached so the caller can read it from the
                            // state.
                            result.setStatus(22);
                            result.setErrorMessage(decrypt_string.decrypt(new int[]{32274,113,122,119,113,121,50,97,119,96,100,119,96,50,113,115,113,122,119,50,103,124,115,100,115,123,126,115,112,126,119}));
                            result.setExpireTime(expiredAt);
                            callback.onFailure(result);
                        }
                    }
                }
        );
    }
}
