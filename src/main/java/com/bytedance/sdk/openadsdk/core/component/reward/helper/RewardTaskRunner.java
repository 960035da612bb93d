/*
 * Chooses which of two reward callbacks runs once a load settles. If a fallback callback is set
 * when the load completes, it wins; otherwise the show callback runs once the ad is ready. Callers
 * set the callbacks, arm a delayed run with scheduleTimeout and report progress through
 * markAdReady, markCompleted or start, and each of these calls tryFinish to check the shared
 * flags. finish lets only the first choice execute and calls onDismiss on the other callback.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.settings2.SettingsStore;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardTaskRunner implements Runnable {

    private RewardListener listener;
    private RewardAdBase.RewardCallback showCallback;
    private RewardAdBase.RewardCallback fallbackCallback;
    /**
     * Set when the delayed run fires. It lets a ready show callback win even before the load is
     * marked completed.
     */
    private final AtomicBoolean runFinished = new AtomicBoolean(false);


    /**
     * Flips once, on the first finish, so that only one callback ever executes.
     */
    private final AtomicBoolean resultSet = new AtomicBoolean(false);
   
    private final AtomicBoolean readyFlag = new AtomicBoolean(false);


    /**
     * Set by markAdReady and required before the show callback can win.
     */
    private final AtomicBoolean adReadyFlag = new AtomicBoolean(false);
   
    /**
     * Set by markCompleted or start. After it is set, tryFinish prefers the fallback callback.
     */
    private final AtomicBoolean completedFlag = new AtomicBoolean(false);
    /**
     * State of the winning finish: 1 for the fallback callback, 2 for the show callback, -1 before
     * any finish.
     */
    private int lastState = -1;

   
    /**
     * Passed to listener.onError only when the load has completed and the ad is ready but no show
     * callback is set.
     */
    private int resultType;
    private String errorMessage;
    private SettingsStore.LimitConfig config;

    public RewardTaskRunner(SettingsStore.LimitConfig config) {
        this.config = config;
    }

    public void setFallbackCallback(RewardAdBase.RewardCallback cb) {
        LogUtils.log(decrypt_string.decrypt(new int[]{12657, 50, 30, 28, 1, 16, 3, 20, 48, 21, 62, 19, 27, 20, 18, 5}), decrypt_string.decrypt(new int[]{16232, 15, 13, 28, 72, 6, 13, 28, 31, 7, 26, 3}));
        fallbackCallback = cb;
    }

    public void setShowCallback(RewardAdBase.RewardCallback cb) {
        LogUtils.log(decrypt_string.decrypt(new int[]{23905, 34, 14, 12, 17, 0, 19, 4, 32, 5, 46, 3, 11, 4, 2, 21}), decrypt_string.decrypt(new int[]{5617, 150, 148, 133, 209, 146, 144, 146, 153, 148, 149}));
        showCallback = cb;
    }

    /**
     * Stores the listener and the error details, then marks the load completed just as
     * markCompleted does and checks for a result.
     */
    public void start(RewardListener listener, int resultType, String errorMessage) {
        LogUtils.log(decrypt_string.decrypt(new int[]{62164, 151, 187, 185, 164, 181, 166, 177, 149, 176, 155, 182, 190, 177, 183, 160}), decrypt_string.decrypt(new int[]{62587, 21, 30, 15, 12, 20, 9, 16, 91, 30, 9, 9, 20, 9}));
        this.listener = listener;
        this.resultType = resultType;
        this.errorMessage = errorMessage;
        readyFlag.set(true);
        completedFlag.set(true);
        tryFinish();
    }

   
    /**
     * Posts this runnable on MainHandler after the configured delay. A finish after completion
     * removes the post.
     */
    public void scheduleTimeout() {
        LogUtils.log(decrypt_string.decrypt(new int[]{62427, 152, 180, 182, 171, 186, 169, 190, 154, 191, 148, 185, 177, 190, 184, 175}), decrypt_string.decrypt(new int[]{10046, 77, 74, 95, 76, 74}));
        MainHandler.getHandler().postDelayed(this, config.getDelay());
    }

    @Override
    public void run() {
        LogUtils.log(decrypt_string.decrypt(new int[]{53166, 237, 193, 195, 222, 207, 220, 203, 239, 202, 225, 204, 196, 203, 205, 218}), decrypt_string.decrypt(new int[]{2850, 86, 75, 79, 71, 77, 87, 86}));
        runFinished.set(true);
        tryFinish();
    }

   
    /**
     * Once completed, the fallback callback wins as state 1 if it is set; otherwise, if the ad is
     * ready, the show callback wins as state 2, or the listener gets onError. For example,
     * completed with no fallback and the ad not ready returns and waits for markAdReady. Before
     * completion, only a timeout that has already fired, together with a ready ad and a show
     * callback, finishes.
     */
    public void tryFinish() {
        if (completedFlag.get()) {
            if (fallbackCallback != null) {
                MainHandler.getHandler().removeCallbacks(this);
                finish(fallbackCallback, 1);
                return;
            }
            if (adReadyFlag.get()) {
                MainHandler.getHandler().removeCallbacks(this);
                if (showCallback != null) {
                    finish(showCallback, 2);
                } else if (listener != null) {
                    listener.onError(resultType, errorMessage);
                }
            }
            return;
        }
        if (runFinished.get() && adReadyFlag.get() && showCallback != null) {
            finish(showCallback, 2);
        }
    }

    /**
     * The compareAndSet picks a single winner. On the main thread the callback executes at once;
     * otherwise it is posted to the main handler, and onDismiss on the other callback may run
     * before it.
     */
    private void finish(RewardAdBase.RewardCallback callback, int state) {
        if (resultSet.compareAndSet(false, true)) {
            LogUtils.log(decrypt_string.decrypt(new int[]{30448, 179, 159, 157, 128, 145, 130, 149, 177, 148, 191, 146, 154, 149, 147, 132}), decrypt_string.decrypt(new int[]{51884, 192, 195, 205, 200, 248, 213, 220, 201, 150}) + state);

            lastState = state;
            if (VideoNetUtils.isMainThread()) {
                callback.execute();
            } else {
                RewardAdBase.RewardCallback actualCallback = callback;
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        actualCallback.execute();
                    }
                });
            }
            // Dismisses the callback that lost, so the losing callback can return its ad to a
            // cache.
            if (state == 1 && showCallback != null) {
                showCallback.onDismiss();
            }
            if (state == 2 && fallbackCallback != null) {
                fallbackCallback.onDismiss();
            }
        } else if (state != lastState) {
            callback.onDismiss();
        }
    }

   
    public void markAdReady() {
        adReadyFlag.set(true);
        tryFinish();
    }

   
    public void markCompleted() {
        completedFlag.set(true);
        tryFinish();
    }
}
