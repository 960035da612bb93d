package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;

/**
 * Where SplashAdLoader takes a splash ad from without a network request: whether it has one for a
 * slot, and the ad itself.
 */
public interface SplashAdClient {
    boolean isValidSlot(String slotId);

    boolean isSlotUnavailable(AdSlot adSlot, boolean cached);

    void requestSplash(String codeId, Callback callback);

    interface Callback {
        void onSuccess(SplashAdInfo info);

        void onError();
    }
}
