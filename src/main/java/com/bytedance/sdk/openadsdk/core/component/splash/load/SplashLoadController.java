/*
 * Loads a splash ad from two sources and forwards the outcome to the caller's callback, picking
 * the order by load mode. The two sources are a SplashAdRequester and a SplashAdLoader built with
 * the client config. Mode 0 uses only the requester. Mode 1 tries the loader first and falls back
 * to the requester. Modes 2 and 3 start both sources, with mode 3 letting the first success win.
 * The anonymous callbacks share the instance fields: cachedState and firstResult let a source that
 * finishes later copy ad type and expiry onto the other source's data, and three volatile flags
 * sequence the mode 3 outcome.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.load;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdClient;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.component.splash.task.SplashAdLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.task.SplashAdRequester;
import com.bytedance.sdk.openadsdk.core.log.LogFacade;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.common.decrypt_string;

public class SplashLoadController {
    /**
     * Failure state from the loader in modes 2 and 3. A requester success that arrives after it
     * takes this state's ad type and expiry time.
     */
    private SplashLoadState cachedState;
    private SplashInfoCallback<SplashAdInfo, SplashLoadState> callback;
    private SplashAdClient config;
    /**
     * Result the requester produced in modes 2 and 3. A later loader failure writes its ad type
     * and expiry onto this object, even though the caller may already hold it.
     */
    private SplashAdInfo firstResult;
    private SplashParams request;
    /**
     * Set by whichever source succeeds first in mode 3, so a later success returns early. The
     * three flags are volatile so a write made in one callback is visible to the other if they run
     * on different threads.
     */
    volatile boolean responded = false;
    /**
     * Set when the requester fails in mode 3. The loader's failure handler reads it to decide
     * whether both sources have failed.
     */
    volatile boolean cacheReady = false;
    /**
     * Set when the loader fails in mode 3. The requester's failure handler reads it to decide
     * whether both sources have failed.
     */
    volatile boolean splashReady = false;

    /**
     * If request or callback is null, every field stays null and loadForType later returns without
     * doing anything. The config may be null and is handed to SplashAdLoader as it is.
     */
    public SplashLoadController(SplashParams request, SplashInfoCallback<SplashAdInfo, SplashLoadState> callback, SplashAdClient config) {
        if (request == null || callback == null) {
            return;
        }
        this.request = request;
        this.callback = callback;
        this.config = config;
    }

    /**
     * Only starts the loads and returns; results arrive later through the callbacks. Modes outside
     * 0 to 3 start nothing and never call the callback.
     */
    public void loadForType(int loadMode) {
        if (this.request == null || this.callback == null) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{33853, 81, 82, 92, 89, 124, 89, 29, 105, 68, 77, 88, 29});
        String msg = tag + loadMode;
        LogUtils.debug(decrypt_string.decrypt(new int[]{32496, 163, 128, 156, 145, 131, 152, 175, 182, 133, 156, 156, 188, 153, 158, 155}), msg);
        LogFacade.logInfo(decrypt_string.decrypt(new int[]{32496, 163, 128, 156, 145, 131, 152, 175, 182, 133, 156, 156, 188, 153, 158, 155}), tag + loadMode);
        // The mode decides which source runs first, or whether both run side by side
        switch (loadMode) {
            case 0:
                // Mode 0: the requester reports straight to the caller's callback, with no
                // merging.
                new SplashAdRequester().requestAd(this.request, this.callback);
                return;
            case 1:
                // Mode 1: a loader success goes to the caller unchanged, and the requester is
                // never started.
                new SplashAdLoader(this.config).loadAd(this.request, new SplashInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((SplashAdInfo) result);
                    }

                    @Override
                    public void onFailure(Object failure) {
                        handleFailure((SplashLoadState) failure);
                    }

                    public void handleResult(SplashAdInfo result) {
                        SplashLoadController.this.callback.onSuccess(result);
                    }

                    public void handleFailure(SplashLoadState failure) {
                        // Before falling back, the request takes the failure's ad type and expiry
                        // so the requester sees them. A null failure leaves the request as it was,
                        // but the fallback still runs.
                        if (failure != null && SplashLoadController.this.request != null) {
                            SplashLoadController.this.request.setAdType(failure.getAdType());
                            SplashLoadController.this.request.setExpireTime(failure.getExpireTime());
                        }
                        new SplashAdRequester().requestAd(SplashLoadController.this.request, SplashLoadController.this.callback);
                    }
                });
                return;
            case 2:
                // Mode 2: both sources forward both success and failure, so the caller may get one
                // call from each. The loader is skipped when shouldBlockLoad holds.
                new SplashAdRequester().requestAd(this.request, new SplashInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((SplashAdInfo) result);
                    }

                    @Override
                    public void onFailure(Object failure) {
                        handleFailure((SplashLoadState) failure);
                    }

                    public void handleResult(SplashAdInfo result) {
                        SplashLoadController.this.firstResult = result;
                        // If the loader has already failed, its ad type and expiry override the
                        // requester's values on this result before delivery.
                        if (SplashLoadController.this.cachedState != null && result != null) {
                            result.setAdType(SplashLoadController.this.cachedState.getAdType());
                            result.setExpireTime(SplashLoadController.this.cachedState.getExpireTime());
                        }
                        String logMsg = decrypt_string.decrypt(new int[]{62809, 110279, 102575, 100144, 102592, 108537, 96804, 104265, 108486, 121, 48, 42, 26, 56, 58, 49, 60, 121}) + result.getSummary();
                        LogFacade.logInfo(decrypt_string.decrypt(new int[]{23563, 88, 123, 103, 106, 120, 99, 84, 77, 126, 103, 103, 71, 98, 101, 96}), logMsg);
                        SplashLoadController.this.callback.onSuccess(result);
                    }

                    public void handleFailure(SplashLoadState failure) {
                        LogFacade.logInfo(decrypt_string.decrypt(new int[]{12428, 223, 252, 224, 237, 255, 228, 211, 202, 249, 224, 224, 192, 229, 226, 231}), decrypt_string.decrypt(new int[]{13298, 92268, 87556, 82331, 87659, 90450, 113807, 92867, 114391, 210}));
                        SplashLoadController.this.callback.onFailure(failure);
                    }
                });
                AdSlot slot = this.request != null ? this.request.getAdSlot() : null;
                SplashParams splashParams = this.request;
                // When blocked, only the requester's callback ever fires in this mode.
                if (shouldBlockLoad(slot, splashParams != null ? splashParams.getSessionState() : null)) {
                    return;
                }
                new SplashAdLoader(this.config).loadAd(this.request, new SplashInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((SplashAdInfo) result);
                    }

                    @Override
                    public void onFailure(Object failure) {
                        handleFailure((SplashLoadState) failure);
                    }

                    public void handleResult(SplashAdInfo result) {
                        String logMsg = decrypt_string.decrypt(new int[]{19062, 79205, 69934, 79903, 77807, 71894, 115979, 75878, 71913, 86, 31, 5, 53, 23, 21, 30, 19, 86}) + result.getSummary();
                        LogFacade.logInfo(decrypt_string.decrypt(new int[]{61405, 142, 173, 177, 188, 174, 181, 130, 155, 168, 177, 177, 145, 180, 179, 182}), logMsg);
                        SplashLoadController.this.callback.onSuccess(result);
                    }

                    public void handleFailure(SplashLoadState failure) {
                        // Kept so that a requester success arriving after this failure can pick up
                        // the ad type and expiry.
                        SplashLoadController.this.cachedState = failure;
                        LogFacade.logInfo(decrypt_string.decrypt(new int[]{38416, 67, 96, 124, 113, 99, 120, 79, 86, 101, 124, 124, 92, 121, 126, 123}), decrypt_string.decrypt(new int[]{28686, 69405, 76630, 66151, 71063, 74414, 130931, 76095, 130347, 46, 46}));
                        // If the requester already delivered, its result is changed after the
                        // caller received it.
                        if (SplashLoadController.this.firstResult != null && failure != null) {
                            SplashLoadController.this.firstResult.setAdType(failure.getAdType());
                            SplashLoadController.this.firstResult.setExpireTime(failure.getExpireTime());
                        }
                        SplashLoadController.this.callback.onFailure(failure);
                    }
                });
                return;
            case 3:
                // Mode 3: the first success is delivered and the other is dropped. A failure is
                // reported only after both sources have failed.
                new SplashAdRequester().requestAd(this.request, new SplashInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((SplashAdInfo) result);
                    }

                    @Override
                    public void onFailure(Object failure) {
                        handleFailure((SplashLoadState) failure);
                    }

                    public void handleResult(SplashAdInfo result) {
                        // Recorded before the responded check so a later loader failure can still
                        // stamp its values on this result.
                        SplashLoadController.this.firstResult = result;
                        if (SplashLoadController.this.responded) {
                            return;
                        }
                        if (SplashLoadController.this.cachedState != null && result != null) {
                            result.setAdType(SplashLoadController.this.cachedState.getAdType());
                            result.setExpireTime(SplashLoadController.this.cachedState.getExpireTime());
                        }
                        SplashLoadController.this.responded = true;
                        SplashLoadController.this.callback.onSuccess(result);
                    }

                    public void handleFailure(SplashLoadState failure) {
                        // Example: the requester fails first, so cacheReady becomes true while
                        // splashReady is false and nothing is reported. When the loader then
                        // fails, it sees cacheReady and reports its own failure state. If either
                        // source succeeds, no failure reaches the caller.
                        SplashLoadController.this.cacheReady = true;
                        if (SplashLoadController.this.splashReady) {
                            SplashLoadController.this.callback.onFailure(failure);
                        }
                    }
                });
                new SplashAdLoader(this.config).loadAd(this.request, new SplashInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((SplashAdInfo) result);
                    }

                    @Override
                    public void onFailure(Object failure) {
                        handleFailure((SplashLoadState) failure);
                    }

                    public void handleResult(SplashAdInfo result) {
                        // A loader success is delivered as it is, with no ad type or expiry copied
                        // onto it.
                        if (SplashLoadController.this.responded) {
                            return;
                        }
                        SplashLoadController.this.responded = true;
                        SplashLoadController.this.callback.onSuccess(result);
                    }

                    public void handleFailure(SplashLoadState failure) {
                        // Stored for a requester success that may still arrive, which will take
                        // this ad type and expiry.
                        SplashLoadController.this.cachedState = failure;
                        if (SplashLoadController.this.firstResult != null && failure != null) {
                            SplashLoadController.this.firstResult.setAdType(failure.getAdType());
                            SplashLoadController.this.firstResult.setExpireTime(failure.getExpireTime());
                        }
                        SplashLoadController.this.splashReady = true;
                        if (SplashLoadController.this.cacheReady) {
                            SplashLoadController.this.callback.onFailure(failure);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * True only when slot and state are both non-null, the slot payload is non-empty, and
     * state.count is zero or less. Example: payload "x" with count 0 gives true; count 1 gives
     * false.
     */
    public static boolean isAdValid(AdSlot slot, SessionState state) {
        return (slot == null || state == null || TextUtils.isEmpty(slot.getPayload()) || state.count > 0) ? false : true;
    }

    // Bit 8 of the settings value turns off the second source for valid slots
    public static boolean shouldBlockLoad(AdSlot slot, SessionState state) {
        // Example: an interval of 12 (binary 1100) gives 12 & 8 = 8, which blocks when the slot is
        // valid. An interval of 7 gives 0, which never blocks.
        return isAdValid(slot, state) && (SettingsCache.getInstance().getInterval() & 8) == 8;
    }
}
