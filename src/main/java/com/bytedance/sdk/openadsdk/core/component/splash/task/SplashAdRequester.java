/*
 * Requests a fresh splash ad through AdCallbacks.loadAd and turns the response into a SplashAdInfo
 * for the callback. Every result is marked as not cached, and failures reuse one SplashLoadState
 * holding status, error code and message.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.common.decrypt_string;

public class SplashAdRequester {
    private final AdCallbacks adLoader;
    private SplashLoadState result;
    /**
     * Set to 3 by the constructor and passed unchanged to every loadAd call.
     */
    private int timeoutSeconds;

    public SplashAdRequester() {
        result = new SplashLoadState();
        timeoutSeconds = 3;
        adLoader = AdSdkContext.getAdCallbacks();
    }


    public void requestAd(SplashParams params, final SplashInfoCallback<SplashAdInfo, SplashLoadState> callback) {
        // Returns silently, without calling the callback, when no AdCallbacks instance is
        // available or params is null.
        if (adLoader == null || params == null) {
            return;
        }
        result.setCached(false);
        adLoader.loadAd(
                params.getAdSlot(), params.getRequestId(), timeoutSeconds,
                new AdCallbacks.RequestCallback() {

                    @Override
                    public void onError(int code, String message, AdEventRecord record) {
                        result.setStatus(code);
                        // The error code field holds the record's retry count, or 0 when no record
                        // is given.
                        result.setErrorCode(record != null ? record.getRetryCount() : 0);
                        // A null or empty message is replaced by a fixed fallback, so the state
                        // never carries an empty message.
                        if (TextUtils.isEmpty(message)) {
                            message = decrypt_string.decrypt(new int[]{44748,160,163,173,168,236,173,168,236,169,190,190,163,190});
                        }
                        result.setErrorMessage(message);
                        callback.onFailure(result);
                    }

                    @Override
                    public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                        // A response without an ad model counts as a failure with status 1.
                        if (response == null || response.getAdModel() == null) {
                            result.setStatus(1);
                            result.setErrorMessage(decrypt_string.decrypt(new int[]{57802,164,165,234,171,174,234,165,184,234,167,171,190,175,184,163,171,166}));
                            callback.onFailure(result);
                        } else {
                            // Timing values are copied from the event record, while splash type
                            // and show mode come from the request params.
                            SplashAdInfo info = new SplashAdInfo(response, false);
                            info.setLoadTime(record.getLoadTime());
                            info.setShowTime(record.getShowTime());
                            info.setCloseTime(record.getCloseTime());
                            info.setCreateTime(record.getCreateTime());
                            info.setSplashType(params.getSplashType());
                            info.setShowMode(params.getShowMode());

                            callback.onSuccess(info);
                        }
                    }
                }
        );
    }


}
