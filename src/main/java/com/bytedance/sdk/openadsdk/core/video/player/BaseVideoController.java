/*
 * Plays an ad video inside a container view and drives a VideoController overlay that shows
 * progress, loading and end states. The first call to play picks a player implementation for the
 * ad, attaches statusListener, and then hands the media config to the player. Player callbacks
 * arrive through statusListener. UI changes go through mHandler, and events are forwarded to
 * renderListener and playStateListener. playCount, completeCount and lastPosition track loops for
 * replay, auto-resume and cumulative progress. Once the player reports a video size, the render
 * view is resized. Fullscreen, orientation and the traffic tip are handled through the activity
 * and network callbacks, and release drops the player and every pending handler task.
 */
package com.bytedance.sdk.openadsdk.core.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.component.video.api.PlayerStatus;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoError;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.controller.PlayerController;
import com.bykv.vk.openvk.component.video.api.controller.PlayerInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;
import com.bykv.vk.openvk.component.video.player.util.PlayerUtils;
import com.bytedance.sdk.component.media.engine.EngineVideoPlayer;
import com.bytedance.sdk.component.media.live.LiveVideoPlayer;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.utils.NetworkStateMonitor;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.activity.LoadingStateHost;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.model.AdLayoutPolicy;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoController;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.widget.TrafficTipView;
import com.bytedance.sdk.openadsdk.video.VideoInfoUtils;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;
import com.bytedance.sdk.openadsdk.ttderive.UIConfig;
import com.bytedance.sdk.openadsdk.ttderive.video.lottie.LottieVideoPlayer;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mPlayer, mHandler, mPosition, mMaxPosition, mVideoController, mAdModel and
 * mContextRef are not declared here, so they come from the superclass. Subclasses must supply
 * getPlayerType. Its values 1, 2, 3 and 5 choose the control-hide delay, and 1 and 2 choose which
 * event labels the reporting methods use.
 */
public abstract class BaseVideoController extends com.bytedance.sdk.openadsdk.core.video.player2.BaseVideoController implements VideoEngine, PlayerController {

    /**
     * Set by updateProgress from each applied progress callback, so it stays 0 until the first
     * one. getPlayPercent and onProgressChanged scale by it, and onProgressChanged forces
     * seekProgress to 0 while it is not positive.
     */
    public long totalDuration;
    /**
     * Written once by startAt. onPrepared passes its duration argument, so this holds that value,
     * and buildEventParams hands it to AdPolicy.buildPlayParams.
     */
    protected long startPosition = 0;
    /**
     * Set on each play call. It is true only when the cache path does not begin with the fixed
     * prefix checked there and the ad is not eligible for click reporting.
     */
    protected boolean needPrefetch = false;
    protected boolean playbackStarted = false;

    /**
     * Held weakly so the controller does not keep the fullscreen listener alive. enterFullScreen
     * reads it after each toggle and skips the callback once the referent is gone.
     */
    private WeakReference<VideoEngine.FullscreenListener> renderRef;
    private final int adType;
    protected ViewGroup container;
    protected AdClickHandler videoAdInfo;
    private final String slotId;
    private long startTime;
    private VideoEngine.VideoListener renderListener;
    protected Map<String, Object> extraParams = null;
    /**
     * Counts replays that happen after the loop limit is used up. replay increments it only when
     * isBelowLoopLimit is false, and hasReplayed is true once it passes 0.
     */
    private final AtomicInteger playCount = new AtomicInteger(0);
    /**
     * Counts every replay call. When the ad has a loop limit, getPlayCount returns this value and
     * the loop-limit checks compare it to the VideoInfo loop count.
     */
    private final AtomicInteger completeCount = new AtomicInteger(0);
    /**
     * Reset to the current time by startPlayback, once before and once inside the deferred start.
     * handleComplete subtracts it to get loadDuration.
     */
    private long loadStartTime = 0;
    /**
     * Elapsed time from the last deferred start to completion, computed in handleComplete. play
     * resets it to 0, so an error before completion passes 0 to renderListener.onPlayError.
     */
    private long loadDuration =0;
    private PlayStateListener playStateListener;
    private int videoWidth;
    private int videoHeight;
    /**
     * Target position in milliseconds, derived from the seek bar percent in onProgressChanged and
     * consumed by onSeek. It keeps its last value between drags.
     */
    private long seekProgress;
    /**
     * Posted with a delay by scheduleHideControls. Each callback that hides the loading view
     * removes it first, and release removes it, so a stale hide does not fire after playback
     * resumes.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (renderListener != null) {
                renderListener.onControlsHidden();
            }
            if(playStateListener!=null){
                playStateListener.onControlsHidden();
            }
        }
    };
    /**
     * Makes startAt one-shot. Nothing here resets it, so only the first prepare sets startPosition
     * and calls markPlayStart.
     */
    private boolean started = false;
    /**
     * Becomes true the first time resumeOrPrepare runs its body. While it is false, the shared
     * guard in pause, resume and resumeIfReady passes even without replays.
     */
    private boolean prepared = false; // 添加标志变量判断是否已经准备过
    /**
     * Set when the traffic tip's CONTINUE action is taken and cleared by applyOrientation. While
     * it is true, handleNetworkChange records the new network type but does not post a tip check.
     */
    private boolean fullscreenPending = false;
    /**
     * Reflects buffering rather than the player's own pause state. onBufferStart sets it, and
     * onPrepared and onBufferEnd clear it. isPaused returns it.
     */
    private boolean paused = false;
    private boolean autoPlay=true;
    /**
     * Set only after applyAspectLayout has applied layout params without an early return or
     * exception. It is never cleared here.
     */
    private boolean layoutFitted = false; // tracks whether the video layout has been fitted


    /**
     * Receives player status callbacks. Work that touches views or listeners is posted to
     * mHandler, while reportPlayEvent, reportPlayStart, reportError and
     * playStateListener.onPlayStarted run directly in the callback.
     */
    PlayerStatus.Callback statusListener = new PlayerStatus.Callback() {
        @Override
        public void onCompletion(PlayerStatus player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{13512, 138, 169, 187, 173, 158, 161, 172, 173, 167, 139, 167, 166, 188, 186, 167, 164, 164, 173, 186}), decrypt_string.decrypt(new int[]{53551, 102, 121, 70, 75, 74, 64, 127, 67, 78, 86, 74, 93, 108, 78, 67, 67, 77, 78, 76, 68, 15, 64, 65, 108, 64, 66, 95, 67, 74, 91, 70, 64, 65, 21, 15}));
            // Because handleComplete is posted, reportPlayEvent(4) below runs before completion
            // handling reaches the UI.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleComplete(false);
                }
            });
            reportPlayEvent(4);
        }

        @Override
        public void onStopped(PlayerStatus player) {

        }

        @Override
        public void onPrepared(PlayerStatus player, final long totalDuration) {
            LogUtils.d(decrypt_string.decrypt(new int[]{44359, 5, 38, 52, 34, 17, 46, 35, 34, 40, 4, 40, 41, 51, 53, 40, 43, 43, 34, 53}), decrypt_string.decrypt(new int[]{24638, 119, 104, 87, 90, 91, 81, 110, 82, 95, 71, 91, 76, 125, 95, 82, 82, 92, 95, 93, 85, 30, 81, 80, 108, 91, 80, 90, 91, 76, 109, 74, 95, 76, 74, 4, 30}));

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoController != null) {
                        updateLoadingState(View.VISIBLE);
                        mVideoController.hideLoading();
                        mHandler.removeCallbacks(hideControlsTask);
                        paused = false;
                    }
                    startAt(totalDuration);
                }
            });
            // Recorded on every prepare, including those after restarts. reportPlayEvent therefore
            // measures from the most recent prepare.
            startTime = System.currentTimeMillis();
            reportPlayStart();
            if(playStateListener!=null){
                playStateListener.onPlayStarted();
            }
        }

        @Override
        public void onRelease(PlayerStatus player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{57944, 26, 57, 43, 61, 14, 49, 60, 61, 55, 27, 55, 54, 44, 42, 55, 52, 52, 61, 42}), decrypt_string.decrypt(new int[]{3892, 125, 98, 93, 80, 81, 91, 100, 88, 85, 77, 81, 70, 119, 85, 88, 88, 86, 85, 87, 95, 20, 91, 90, 102, 81, 88, 81, 85, 71, 81, 14, 20}));
        }

        @Override
        public void onRenderStart(PlayerStatus player) {
            LogUtils.d(decrypt_string.decrypt(new int[]{17692, 94, 125, 111, 121, 74, 117, 120, 121, 115, 95, 115, 114, 104, 110, 115, 112, 112, 121, 110}), decrypt_string.decrypt(new int[]{46433, 40, 55, 8, 5, 4, 14, 49, 13, 0, 24, 4, 19, 34, 0, 13, 13, 3, 0, 2, 10, 65, 14, 15, 49, 19, 4, 17, 0, 19, 4, 5, 91, 65}));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(hideControlsTask);
                    if (mVideoController != null) {
                        updateLoadingState(View.VISIBLE);
                        mVideoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onError(final PlayerStatus player, final VideoError info) {
            // A null error is ignored completely: no UI update, no listener call and no report.
            if (info == null) {
                return;
            }

            final String errorMessage = decrypt_string.decrypt(new int[]{21626, 51, 44, 19, 30, 31, 21, 42, 22, 27, 3, 31, 8, 57, 27, 22, 22, 24, 27, 25, 17, 90, 12, 19, 30, 31, 21, 37, 10, 19, 10, 37, 24, 19, 29, 37, 31, 8, 8, 21, 8, 90, 21, 20, 63, 8, 8, 21, 8, 64, 90, 25, 21, 30, 31, 64}) + info.getCode() + decrypt_string.decrypt(new int[]{19364, 132, 201, 215, 195, 158}) + info.getMessage();
            LogUtils.d(decrypt_string.decrypt(new int[]{34936, 58, 25, 11, 29, 46, 17, 28, 29, 23, 59, 23, 22, 12, 10, 23, 20, 20, 29, 10}), errorMessage);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int errorCode=info.getCode();
                    // For error 308 from a DefaultVideoPlayer that is not the current mPlayer and
                    // whose HTTP response was 200 or 203, the posted task only logs and returns.
                    // Listeners are not told, but reportError below has already run outside the
                    // task.
                    if(errorCode ==308 && mPlayer!=null && mPlayer!= player && player instanceof DefaultVideoPlayer){
                        int responseCode=((DefaultVideoPlayer) player).getResponseCode();
                        if (responseCode == 200 || responseCode == 203) {
                            String strError=decrypt_string.decrypt(new int[]{3873, 72, 70, 79, 78, 83, 68, 1, 68, 83, 83, 78, 83, 98, 78, 69, 68, 27})+errorCode+decrypt_string.decrypt(new int[]{58416, 16, 67, 68, 81, 68, 85, 10})+responseCode;
                            LogUtils.e(decrypt_string.decrypt(new int[]{36795, 249, 218, 200, 222, 237, 210, 223, 222, 212, 248, 212, 213, 207, 201, 212, 215, 215, 222, 201}),strError);
                            return ;
                        }
                    }
                    final int code = info.getExtraCode();
                    final String detail = info.getMessage();
                    // Passes the main code, the extra code and the message to onVideoError. Then
                    // it cancels the pending hide, hides the loading view and notifies both
                    // listeners.
                    onVideoError(errorCode, code, detail);
                    mHandler.removeCallbacks(hideControlsTask);
                    if (mVideoController != null) {
                        updateLoadingState(View.VISIBLE);
                        mVideoController.hideLoading();
                    }
                    if (renderListener!=null) {
                        // Reports the load duration and the percent of mPosition over
                        // totalDuration. For example, 15000 of 60000 gives the percent that
                        // PlayerUtils computes for that pair.
                        renderListener.onPlayError(loadDuration, PlayerUtils.calcProgressPercent(mPosition, totalDuration));
                    }
                    if(playStateListener!=null){
                        playStateListener.onPlayError(errorCode, info.getMessage());
                    }
                }
            });
            // Runs synchronously for every non-null error, whatever the 308 filter in the posted
            // task decides.
            int code = info.getCode();
            String error = info.getMessage();
            reportError(code, error);
        }

        @Override
        public void onSeekComplete(PlayerStatus player, boolean buffering) {
            LogUtils.d(decrypt_string.decrypt(new int[]{63898, 216, 251, 233, 255, 204, 243, 254, 255, 245, 217, 245, 244, 238, 232, 245, 246, 246, 255, 232}), decrypt_string.decrypt(new int[]{34485, 252, 227, 220, 209, 208, 218, 229, 217, 212, 204, 208, 199, 246, 212, 217, 217, 215, 212, 214, 222, 149, 218, 219, 230, 208, 208, 222, 246, 218, 216, 197, 217, 208, 193, 220, 218, 219, 143, 149}));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(hideControlsTask);
                    if (mVideoController != null) {
                        updateLoadingState(View.VISIBLE);
                        mVideoController.hideLoading();
                    }

                }
            });
        }

        @Override
        public void onStarted(PlayerStatus player) {

        }

        @Override
        public void onBufferEnd(PlayerStatus player, int code) {
            LogUtils.d(decrypt_string.decrypt(new int[]{39029, 55, 20, 6, 16, 35, 28, 17, 16, 26, 54, 26, 27, 1, 7, 26, 25, 25, 16, 7}), decrypt_string.decrypt(new int[]{15328, 169, 182, 137, 132, 133, 143, 176, 140, 129, 153, 133, 146, 163, 129, 140, 140, 130, 129, 131, 139, 192, 143, 142, 162, 149, 134, 134, 133, 146, 165, 142, 132, 218, 192}));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoController != null) {
                        updateLoadingState(View.VISIBLE);
                        mVideoController.hideLoading();
                        mHandler.removeCallbacks(hideControlsTask);
                        paused = false;
                    }
                }
            });
        }

        @Override
        public void onBufferingUpdate(PlayerStatus player, int out) {
            LogUtils.d(decrypt_string.decrypt(new int[]{34346, 104, 75, 89, 79, 124, 67, 78, 79, 69, 105, 69, 68, 94, 88, 69, 70, 70, 79, 88}), decrypt_string.decrypt(new int[]{28616, 129, 158, 161, 172, 173, 167, 152, 164, 169, 177, 173, 186, 139, 169, 164, 164, 170, 169, 171, 163, 232, 167, 166, 138, 189, 174, 174, 173, 186, 161, 166, 175, 157, 184, 172, 169, 188, 173, 242, 232}));

        }

        @Override
        public void onBufferStart(PlayerStatus player, int what, int extra, int level) {
            LogUtils.d(decrypt_string.decrypt(new int[]{9227, 73, 106, 120, 110, 93, 98, 111, 110, 100, 72, 100, 101, 127, 121, 100, 103, 103, 110, 121}), decrypt_string.decrypt(new int[]{59867, 146, 141, 178, 191, 190, 180, 139, 183, 186, 162, 190, 169, 152, 186, 183, 183, 185, 186, 184, 176, 251, 180, 181, 153, 174, 189, 189, 190, 169, 136, 175, 186, 169, 175, 225, 251}));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoController != null) {
                        updateLoadingState(View.GONE);
                        mVideoController.showLoading();
                        scheduleHideControls();
                        paused = true;
                    }
                }
            });

        }

        @Override
        public void onProgressUpdate(final PlayerStatus player, final long position, final long duration) {
            // Updates less than 50 ms from the last applied position are dropped, in either
            // direction. For example, with mPosition 1000, a position of 1040 is dropped
            // and 1050 is applied. mPosition only changes inside the posted updateProgress,
            // so two quick callbacks can both pass before it does.
            if (Math.abs(position - mPosition) < 50) {
                return;
            }
            Object[] objArr = {decrypt_string.decrypt(new int[]{23292, 181, 170, 149, 152, 153, 147, 172, 144, 157, 133, 153, 142, 191, 157, 144, 144, 158, 157, 159, 151, 220, 147, 146, 172, 144, 157, 133, 172, 147, 143, 149, 136, 149, 147, 146, 169, 140, 152, 157, 136, 153, 198, 220, 159, 137, 142, 142, 153, 146, 136, 220, 193, 220}), position, decrypt_string.decrypt(new int[]{22689, 154, 129, 197, 212, 211, 192, 213, 200, 206, 207, 156}), duration};
            LogUtils.info(decrypt_string.decrypt(new int[]{36495, 205, 238, 252, 234, 217, 230, 235, 234, 224, 204, 224, 225, 251, 253, 224, 227, 227, 234, 253}), objArr);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(position, duration);
                    }
                    updateProgress(position, duration);

                    // Play limit mode 2 caps playback at 60 s, but only for videos longer than
                    // that. With a duration of 90000, a position of 60010 stops the player and
                    // completes. A duration of exactly 60000 is never capped because the check is
                    // strict. mMaxPositionReached keeps this from running twice.
                    if (mAdModel.getPlayLimitMode() == 2 && duration > 60 * 1000 && position >= 60 * 1000) {
                        if (!mMaxPositionReached) {
                            mMaxPositionReached = true;
                            player.stop();
                            handleComplete(false);
                        }
                    }
                }
            });
        }


        @Override
        public void onVideoSizeChanged(PlayerStatus player, int width, int height) {
            LogUtils.d(decrypt_string.decrypt(new int[]{32800, 98, 65, 83, 69, 118, 73, 68, 69, 79, 99, 79, 78, 84, 82, 79, 76, 76, 69, 82}), decrypt_string.decrypt(new int[]{37983, 22, 9, 54, 59, 58, 48, 15, 51, 62, 38, 58, 45, 28, 62, 51, 51, 61, 62, 60, 52, 127, 48, 49, 9, 54, 59, 58, 48, 12, 54, 37, 58, 28, 55, 62, 49, 56, 58, 59, 101, 127}));
            // The size is stored first because the posted layout check in scheduleVideoCheck reads
            // these fields when it runs, not when it is posted.
            videoWidth = width;
            videoHeight = height;
            scheduleVideoCheck();
        }

        @Override
        public void onPlayLog(PlayerStatus player, JSONObject jsonObject, String s) {
            if(AdSdkManager.getInstance().isDebugMode()){
                String firstKey = decrypt_string.decrypt(new int[]{48267, 248, 255, 234, 249, 255});
                String lastKey = decrypt_string.decrypt(new int[]{34131, 53, 58, 33, 32, 39, 12, 53, 33, 50, 62, 54, 12, 33, 54, 61, 55, 54, 33, 12, 54, 61, 55});
                String message=decrypt_string.decrypt(new int[]{58614, 133, 130, 151, 132, 130, 204, 214})+jsonObject.optString(firstKey)+decrypt_string.decrypt(new int[]{16530, 152, 225, 246, 249, 205, 246, 252, 225, 205, 243, 252, 243, 254, 235, 225, 251, 225, 205, 247, 252, 246, 168, 178})+jsonObject.optString(decrypt_string.decrypt(new int[]{63631, 252, 235, 228, 208, 235, 225, 252, 208, 238, 225, 238, 227, 246, 252, 230, 252, 208, 234, 225, 235}))+decrypt_string.decrypt(new int[]{3417, 83, 41, 53, 56, 32, 60, 43, 6, 61, 55, 42, 6, 56, 55, 56, 53, 32, 42, 48, 42, 6, 60, 55, 61, 99, 121})+jsonObject.optString(decrypt_string.decrypt(new int[]{51975, 119, 107, 102, 126, 98, 117, 88, 99, 105, 116, 88, 102, 105, 102, 107, 126, 116, 110, 116, 88, 98, 105, 99}))+decrypt_string.decrypt(new int[]{21899, 129, 255, 232, 251, 212, 232, 228, 229, 229, 238, 232, 255, 212, 238, 229, 239, 177, 171})+jsonObject.optString(decrypt_string.decrypt(new int[]{53665, 213, 194, 209, 254, 194, 206, 207, 207, 196, 194, 213, 254, 196, 207, 197}))+decrypt_string.decrypt(new int[]{16045, 167, 217, 206, 221, 242, 203, 196, 223, 222, 217, 242, 221, 204, 206, 198, 204, 202, 200, 242, 200, 195, 201, 151, 141})+jsonObject.optString(decrypt_string.decrypt(new int[]{34306, 118, 97, 114, 93, 100, 107, 112, 113, 118, 93, 114, 99, 97, 105, 99, 101, 103, 93, 103, 108, 102}))+decrypt_string.decrypt(new int[]{43494, 236, 128, 143, 148, 149, 146, 185, 144, 143, 130, 131, 137, 185, 150, 135, 133, 141, 135, 129, 131, 185, 131, 136, 130, 220, 198})+jsonObject.optString(decrypt_string.decrypt(new int[]{61536, 6, 9, 18, 19, 20, 63, 22, 9, 4, 5, 15, 63, 16, 1, 3, 11, 1, 7, 5, 63, 5, 14, 4}))+decrypt_string.decrypt(new int[]{43581, 55, 91, 84, 79, 78, 73, 98, 91, 79, 92, 80, 88, 98, 75, 84, 89, 88, 82, 98, 89, 88, 94, 82, 89, 88, 98, 88, 83, 89, 7, 29})+jsonObject.optString(decrypt_string.decrypt(new int[]{15586, 132, 139, 144, 145, 150, 189, 132, 144, 131, 143, 135, 189, 148, 139, 134, 135, 141, 189, 134, 135, 129, 141, 134, 135, 189, 135, 140, 134}))+decrypt_string.decrypt(new int[]{49745, 91, 55, 56, 35, 34, 37, 14, 55, 35, 48, 60, 52, 14, 35, 52, 63, 53, 52, 35, 14, 52, 63, 53, 107, 113})+jsonObject.optString(lastKey);
                String tag=decrypt_string.decrypt(new int[]{5127, 107, 110, 113, 98, 87, 107, 102, 126, 98, 117, 74, 104, 105, 110, 115, 104, 117});
                LogUtils.info(tag, message);
                LogUtils.info(tag, decrypt_string.decrypt(new int[]{44727, 209, 222, 197, 196, 195, 209, 197, 214, 218, 210, 229, 210, 217, 211, 210, 197, 151, 212, 216, 196, 195, 159, 218, 196, 158, 141, 151})+(jsonObject.optLong(lastKey)-jsonObject.optLong(firstKey)));
            }

            AdEventLogger.reportVideoEvent(mContextRef.get(), mAdModel, slotId, decrypt_string.decrypt(new int[]{38538, 250, 235, 228, 237, 230, 239, 213, 230, 227, 252, 239, 213, 249, 238, 225, 213, 231, 229, 228, 227, 254, 229, 248}), jsonObject);
        }
    };
    /**
     * Despite its name, this holds a network type from NetworkUtils.getNetworkType2. The
     * constructor seeds it, and handleNetworkChange compares against it and updates it.
     */
    private int screenOrientation = 1;
    /**
     * Forwards connectivity changes to handleNetworkChange with only the network type; the
     * connected flag and intent are not used.
     */
    private final NetworkStateMonitor.Listener networkListener = new NetworkStateMonitor.Listener() {
        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int type) {
            handleNetworkChange(context, type);
        }
    };
    private boolean loadReported = false;
    /**
     * High-water mark of calculateProgress2, so the reported cumulative progress never goes
     * backwards. isContinuous also compares against it.
     */
    private long lastPosition=0;
    /**
     * Set by handleComplete(false) on a natural completion. checkAutoResume requires it and clears
     * it before posting, so at most one auto-resume follows each completion.
     */
    private AtomicBoolean seekComplete =new AtomicBoolean(false);


    /**
     * The order matters: mAdModel and videoAdInfo are assigned before initPlayer, which passes
     * both to the VideoController. adType and slotId are resolved afterwards from the same model.
     */
    protected BaseVideoController(Context context, ViewGroup videoContainer, AdModel adModel, final AdClickHandler videoAdInfo) {

        // The starting network type is stored so that handleNetworkChange reacts only to an actual
        // change.
        this.screenOrientation = NetworkUtils.getNetworkType2(context);

        this.container = videoContainer;
        this.mContextRef = new WeakReference<>(context);
        this.mAdModel = adModel;
        this.videoAdInfo=videoAdInfo;
        initPlayer(context);

        this.adType = AdPolicy.getAdType(mAdModel);
        this.slotId = AdPolicy.getSlotId(mAdModel);
    }

    /**
     * The overlay gets the application context, but its layout is built with the original context.
     * The feature set enables only the progress bar and fullscreen button, and setController links
     * the overlay's callbacks back to this class.
     */
    private void initPlayer(Context context) {
        EnumSet<PlayerInfo.Feature> playerFeatures = EnumSet.noneOf(PlayerInfo.Feature.class);
        playerFeatures.add(PlayerInfo.Feature.PROGRESS_BAR);
        playerFeatures.add(PlayerInfo.Feature.FULLSCREEN_BUTTON);
        this.mVideoController = new VideoController(context.getApplicationContext(),
                new LayoutVideoPlayLayoutForLive(context), true, playerFeatures, this.mAdModel, this,videoAdInfo);
        this.mVideoController.setController((PlayerController) this);
    }

    /**
     * 设置起始播放位置
     * @param position 播放起始位置
     */
    public void startAt(long position) {
        // Only the first call has an effect. It records the position, calls markPlayStart and sets
        // both start flags, which the countdown guards in pause and resume then rely on.
        if(!started) {
            this.startPosition = position;
            markPlayStart();
            started = true;
            playbackStarted = true;
        }
    }


    @Override
    public boolean play(VideoCacheConfig mediaConfig) {
        if(mediaConfig == null){
            return false;
        }
        if(mPlayer != null && mPlayer.isPaused()){
            mPlayer.resume();
            return true;
        }

        this.mMediaListener=mediaConfig;
        String tag=decrypt_string.decrypt(new int[]{30825, 43, 8, 26, 12, 63, 0, 13, 12, 6, 42, 6, 7, 29, 27, 6, 5, 5, 12, 27});
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{32101, 19, 12, 1, 0, 10, 69, 9, 10, 6, 4, 9, 69, 16, 23, 9, 69})+mediaConfig.getCachePath());
        if (TextUtils.isEmpty(mediaConfig.getCachePath())) {
            LogUtils.e(tag, decrypt_string.decrypt(new int[]{13982, 208, 241, 190, 232, 247, 250, 251, 241, 190, 247, 240, 248, 241}));
            return false;
        }

        // The listener event is skipped only when both loop mode and isContinuous hold, so a
        // replay that continues seamlessly in a loop is not reported again.
        if(!isLoopMode() || !isContinuous()){
            reportListenerEvent();
        }
        needPrefetch = !mediaConfig.getCachePath().startsWith(decrypt_string.decrypt(new int[]{39375, 167, 187, 187, 191})) && !ClickReportUtils.isEligible(mAdModel);
        this.mIsMuted=mediaConfig.isMute();//静音
        // A positive start position seeds mPosition and can only raise mMaxPosition. For
        // example, mMaxPosition 5000 and start 3000 leave it at 5000.
        if(mediaConfig.getStartPosition()>0){
            mPosition=mediaConfig.getStartPosition();
            mMaxPosition=mMaxPosition>mPosition?mMaxPosition:mPosition;
        }
        // The overlay is reset and attached to the container before the player exists, so the
        // loading and play-button state is right before the first frame.
        if(mVideoController != null){
            mVideoController.resetViews();
            updateLoadingState(View.GONE);
            mVideoController.hidePlayButton();
            mVideoController.setVideoSize(mediaConfig.getWidth(),mediaConfig.getHeight());
            mVideoController.showInContainer(container);
        }
        try {
            // A player is built only when none exists, and later plays reuse it. Lottie ads use
            // LottieVideoPlayer, eligible ads use LiveVideoPlayer, player type 1 with the engine
            // enabled uses EngineVideoPlayer, and everything else uses DefaultVideoPlayer.
            if (mPlayer == null) {
                if (VideoInfoUtils.isLottieVideo(mAdModel)) {
                    RenderView renderView = getRenderView();
                    if (renderView == null) {
                        // Without a render view, a synthetic error with a null player is sent
                        // through statusListener. Its code is 60008, not 308, so the filter in
                        // onError never drops it and the listeners are notified.
                        if(statusListener != null) {
                            statusListener.onError(null,
                                    new VideoError(60008, 10005,
                                            decrypt_string.decrypt(new int[]{51318, 105069, 104076, 26, 25, 2, 2, 31, 19, 109787, 109896, 106014, 109952, 79738, 31, 36, 19, 24, 18, 19, 4, 32, 31, 19, 1, 99916, 24, 3, 26, 26, 90, 86, 27, 19, 18, 31, 23, 58, 23, 15, 25, 3, 2, 86, 31, 5, 86, 24, 3, 26, 26, 76, 86})+(mVideoController==null)));
                        }
                        LogUtils.e(tag, decrypt_string.decrypt(new int[]{41521, 106, 71, 88, 85, 84, 94, 108, 17, 88, 95, 71, 94, 90, 84, 17, 127, 80, 69, 88, 71, 84, 103, 88, 85, 84, 94, 114, 94, 95, 69, 67, 94, 93, 93, 84, 67, 18, 65, 93, 80, 72, 103, 88, 85, 84, 94, 17, 84, 67, 67, 94, 67, 11, 17, 88, 99, 84, 95, 85, 84, 67, 103, 88, 84, 70, 125963, 95, 68, 93, 93}));
                        return false;
                    }
                    AdModel adModel = this.mAdModel;
                    UIConfig uiConfig = VideoInfoUtils.getLottieConfig(adModel);
                    this.mPlayer = new LottieVideoPlayer(renderView, uiConfig);

                } else {
                    int playerTag = AdPolicy.getMaterialType(mAdModel);
                    if (ClickReportUtils.isEligible(mAdModel)) {
                        this.mPlayer = new LiveVideoPlayer(AdSdkContext.getContext(),isFullscreenEnabled(),(long) VideoModelHolder.getLiveStartPosition(mAdModel),AdSdkContext.getSettings().getLivePlayerConfig());
                    } else if (SdkConstants.isEngineEnabled() && mediaConfig.getPlayerType()==1) {
                        this.mPlayer = new EngineVideoPlayer(AdSdkContext.getContext(),String.valueOf(playerTag));
                    } else {
                        this.mPlayer = new DefaultVideoPlayer(String.valueOf(playerTag));
                    }
                }
                // The callback is attached before the attach listener sees the player, so no
                // status event can be lost between creation and notification.
                this.mPlayer.setCallback(statusListener);
                if (this.mPlayerAttachListener != null) {
                    this.mPlayerAttachListener.onPlayerAttached(this.mPlayer);
                }
            }

            // loadDuration is cleared and play state reset before every start, including on a
            // reused player.
            loadDuration=0;
            resetPlayState();
            startPlayback(mediaConfig);//播放视频
        } catch (Throwable throwable) {
            LogUtils.e(tag, decrypt_string.decrypt(new int[]{49269, 22, 7, 16, 20, 1, 16, 85, 3, 28, 17, 16, 26, 85, 16, 7, 7, 26, 7, 79}) + throwable.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 根据播放次数计算播放进度
     * @param currentPositionMs 当前播放进度（毫秒）
     */
    public long calculateProgress2(long currentPositionMs) {
        long playerPositionMs=getPlayerPosition();
        long progress = (currentPositionMs-getStartPositionMs()) + playerPositionMs* getPlayCount();

        if(progress< lastPosition){
            return lastPosition;
        }
        lastPosition=progress;
        return progress;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    /**
     * Sends a play event labelled with the slot, request id and log extra. Its params carry a JSON
     * string with a flag of 1 when the ad has a loop limit, plus the active loop count when that
     * count is positive.
     */
    public void uploadPlayData(){
        if(mAdModel == null){
            return;
        }
        String slotId= AdPolicy.getSlotId(mAdModel);
        new AdRequestBuilder().label(decrypt_string.decrypt(new int[]{13716, 245, 225, 224, 251, 203, 230, 241, 228, 248, 245, 237})).tag(slotId).requestKey(mAdModel.getRequestId()).extra(mAdModel.getLogExtra()).send(new EventCallback() {

            @Override
            public void fillParams(JSONObject params) throws JSONException {
                JSONObject jsonObject=new JSONObject();
                if(AdFilter.hasLoopLimit(mAdModel)) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{41897, 192, 218, 246, 200, 220, 205, 192, 198}), 1);
                }
                if(mMediaListener!=null){
                    VideoInfo videoInfo= mMediaListener.getActiveInfo();
                    if(videoInfo!=null && videoInfo.getLoopCount()>0){
                        double total=videoInfo.getLoopCount();
                        jsonObject.put(decrypt_string.decrypt(new int[]{50017, 18, 21, 0, 19, 21}), total);
                    }
                }
                String jstr=jsonObject.toString();
                params.put(decrypt_string.decrypt(new int[]{27017, 232, 237, 214, 236, 241, 253, 251, 232, 214, 237, 232, 253, 232}), jstr);
            }
        });
    }

    @Override
    public void replay() {
        if(mPlayer !=null){
            if(!isBelowLoopLimit()){
                playCount.getAndAdd(1);//重复播放
                uploadPlayData();
            }

            completeCount.getAndAdd(1);
            if(!isLoopMode()){
                reportListenerEvent();
            }

            setVideoEnded(false);
            mPlayer.restart();
        }
    }

    /**
     * With a loop limit, completions are counted; without one, only replays past the limit are
     * counted. calculateProgress2 and isContinuous both depend on this choice.
     */
    public int getPlayCount() {
        if(AdFilter.hasLoopLimit(mAdModel)){
            return completeCount.get();
        }else{
            return playCount.get();
        }
    }

    @Override
    public boolean hasReplayed() {
        return playCount.get() > 0;
    }

    /**
     * Inclusive comparison: with a loop count of 2, a completeCount of 2 is still within the
     * limit. Without a loop limit, the superclass decides.
     */
    @Override
    public boolean isWithinLoopLimit() {
        if(!AdFilter.hasLoopLimit(mAdModel)) {
            return super.isWithinLoopLimit();
        }
        VideoInfo videoInfo = VideoModelHolder.getOrCreatePrimary(mAdModel);
        double loopCount = videoInfo.getLoopCount();
        return completeCount.get() <= loopCount;

    }

    /**
     * Strict comparison: with a loop count of 2, a completeCount of 2 is no longer below the
     * limit, while isWithinLoopLimit still returns true for it. Without a loop limit, it returns
     * super.isWithinLoopLimit().
     */
    @Override
    public boolean isBelowLoopLimit() {
        if(!AdFilter.hasLoopLimit(mAdModel)) {
            return super.isWithinLoopLimit();
        }
        VideoInfo videoInfo = VideoModelHolder.getOrCreatePrimary(mAdModel);
        double loopCount = videoInfo.getLoopCount();
        return completeCount.get() < loopCount;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }


    @Override
    public void setAutoPlay(boolean b){
        this.autoPlay=b;
    }

    @Override
    public int getPlayPercent(){
        return  PlayerUtils.calcProgressPercent(mMaxPosition,totalDuration);

    }

    @Override
    public void setExtraParams(Map<String, Object> map) {
        this.extraParams=map;
    }

    /*
     * 播放启动的核心逻辑
     */
    private void startPlayback(VideoCacheConfig mediaConfig) throws Exception {
        if (mediaConfig == null) {
            return;
        }
        this.mMediaListener=mediaConfig;
        final long position = calculateStartPosition(mediaConfig);
        if(mPlayer != null){
            if(mAdModel != null){
                int adtype=AdPolicy.getAdType(mAdModel);
                mediaConfig.setAdType(String.valueOf(adtype));
            }
            // The ad type is copied onto the config, when a model exists, before setDataSource, so
            // the player receives it with the source.
            mediaConfig.setPlayScene(1);
            mPlayer.setDataSource(mediaConfig);
            mPlayer.applyState(resolveState());
        }
        loadStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mediaConfig.getCachePath())) {
            mVideoController.setMaskVisibility(View.GONE);
            mVideoController.setMaskVisibility(View.VISIBLE);
            runOrDefer(new Runnable() {
                @Override
                public void run() {
                    loadStartTime = System.currentTimeMillis();
                    mVideoController.setCoverVisibility(View.VISIBLE);
                    // position was computed before deferral, but mPosition is read when the
                    // runnable runs. A non-zero current position wins.
                    if (mPlayer != null && mPosition == 0) {
                        mPlayer.start(true, position, mIsMuted);
                    } else if (mPlayer != null) {
                        mPlayer.start(true, mPosition, mIsMuted);
                    }
                }
            });
        }
    }

    /**
     * Without a matching player type the delay stays at 5 ms. Types 1, 2 and 5 use a settings
     * value in seconds: 3 becomes 3000 ms. Type 3 uses a per-ad-type delay. Removing the previous
     * post first means only one hide is ever pending.
     */
    protected void scheduleHideControls() {
        int playerType = this.getPlayerType();
        int delayMillis=5;
        if(playerType == 2 || playerType==1 || playerType==5) {
            delayMillis= AdSdkContext.getSettings().getControlsHideSeconds()*1000;
        }else if(playerType == 3) {
            delayMillis = AdSdkContext.getSettings().getControlsHideDelay(String.valueOf(adType));
        }
        mHandler.removeCallbacks(hideControlsTask);
        mHandler.postDelayed(hideControlsTask, delayMillis);
    }

    protected abstract int getPlayerType();

    @Override
    public void setRenderRef(VideoEngine.FullscreenListener listener) {
        this.renderRef = new WeakReference<>(listener);
    }

    /**
     * Does nothing when controls are disabled or no overlay exists. Otherwise it ends loading,
     * computes loadDuration, shows end info or the end layout, and updates progress through
     * resumeOrPrepare. It then notifies renderListener and playStateListener and marks the video
     * ready.
     */
    protected void handleComplete(boolean isAutoPlayEnabled) {
        if (!isControlEnabled()) {
            return;
        }
        if (mVideoController == null) {
            return;
        }
        mHandler.removeCallbacks(hideControlsTask);
        updateLoadingState(View.VISIBLE);
        mVideoController.hideLoading();
        loadDuration = System.currentTimeMillis() - loadStartTime;
        mVideoController.setCompleted(true);
        if(AdPolicy.shouldShowEndInfo(mAdModel)){
            mVideoController.showEndInfo(mAdModel,mContextRef,true);
        }else {
            mVideoController.showEndLayout();
        }
        resumeOrPrepare(isAutoPlayEnabled);
        // Only a natural completion (false) arms seekComplete. The auto-resume path calls this
        // with true and must not re-arm its own trigger.
        if(!isAutoPlayEnabled){
            seekComplete.set(true);
        }
        if (renderListener != null) {
            renderListener.onPlayComplete(loadDuration, PlayerUtils.calcProgressPercent(mPosition, totalDuration));
        }
        pauseIfNeeded(isAutoPlayEnabled);
        mIsVideoReady = true;
    }

    /**
     * Runs when not yet prepared, after a replay, or while within the loop limit. In loop mode
     * with auto-resume it finishes and reports the listener event, except for end mode 8. In loop
     * mode without auto-resume it only jumps progress to the end. Outside loop mode it jumps to
     * the end and finishes.
     */
    private void resumeOrPrepare(boolean isAutoPlayEnabled) {
        if (!prepared || this.hasReplayed() || this.isWithinLoopLimit()) {
            this.prepared = true;
            if (isLoopMode() && mAdModel != null) {
                if (isAutoPlayEnabled) {
                    onPlayFinished();
                    if (mAdModel.getVideoEndMode() != 8) {
                        reportListenerEvent();
                    }
                } else {
                    // Pins the position and the max position to totalDuration, so the bar and
                    // getPlayPercent read fully played.
                    updateProgress(this.totalDuration, this.totalDuration);
                    this.mMaxPosition=mPosition=this.totalDuration;
                }
            } else {
                updateProgress(this.totalDuration, this.totalDuration);
                this.mMaxPosition=mPosition=this.totalDuration;
                onPlayFinished();
            }
        }
    }

    /**
     * Despite its name, this only notifies onComplete. In loop mode it does so only for the
     * auto-resume path; outside loop mode it always does.
     */
    private void pauseIfNeeded(boolean isAutoPlayEnabled) {
        if(playStateListener!=null){
            if (isLoopMode()) {
                if (isAutoPlayEnabled) {
                    playStateListener.onComplete();
                }
            } else {
                playStateListener.onComplete();
            }
        }
    }

    @Override
    public void setRenderListener(VideoEngine.VideoListener renderListener){
        this.renderListener=renderListener;
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        if (!prepared || this.hasReplayed() || this.isWithinLoopLimit()) {
            if (started || AdFilter.hasLoopLimit(mAdModel)) {
                pauseCountdown();
            }
        }
    }


    @Override
    public void pausePlayer() {
        if(mPlayer != null){
            mPlayer.pause();
        }
    }

    @Override
    public void resume(){
        if(mVideoController != null) {
            mVideoController.resetViews();
            mVideoController.hideTip();
            mVideoController.hideEndCard();
        }

        Object[] objArr = {decrypt_string.decrypt(new int[]{39812, 246, 225, 247, 241, 233, 225, 210, 237, 224, 225, 235, 190, 164, 164, 233, 205, 247, 215, 241, 246, 226, 229, 231, 225, 210, 229, 232, 237, 224, 164, 185, 164}), Boolean.valueOf(mSurfaceAvailable)};
        String tag = decrypt_string.decrypt(new int[]{43954, 240, 211, 193, 215, 228, 219, 214, 215, 221, 241, 221, 220, 198, 192, 221, 222, 222, 215, 192});
        LogUtils.info(tag, objArr);
        if (mPlayer != null) {
            if (mPlayer.isPaused()) {
                if (mSurfaceAvailable || (mMediaListener != null && mMediaListener.isAsyncPlay()) || VideoInfoUtils.isLottieVideo(mAdModel)) {
                    startPlaybackDeferred();
                } else {
                    addPendingTask(mSyncRunnable);
                }
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{25794, 176, 167, 177, 183, 175, 167, 148, 171, 166, 167, 173, 248, 226, 171, 177, 146, 163, 183, 177, 167, 166, 226, 255, 226, 182, 176, 183, 167, 226, 238, 226, 175, 139, 177, 145, 183, 176, 164, 163, 161, 167, 148, 163, 174, 171, 166, 226, 255, 226}), Boolean.valueOf(mSurfaceAvailable));
            } else {
                // A player that is not paused is started again from mPosition.
                mPlayer.start(false, mPosition, mIsMuted);
            }
        }
        if (!prepared || this.hasReplayed() || this.isWithinLoopLimit()) {
            if (started || AdFilter.hasLoopLimit(mAdModel)) {
                resumeCountdown();
            }
        }

    }


    /**
     * Resumes only the countdown, under the same guard as resume, without touching the player or
     * views.
     */
    public void resumeIfReady() {
        if (!prepared || this.hasReplayed() || this.isWithinLoopLimit()) {
            if (started || AdFilter.hasLoopLimit(mAdModel)) {
                resumeCountdown();
            }
        }
    }


    /**
     * 调整播放位置
     */
    @Override
    public void seekToPosition(long position) {
        mPosition=Math.max(position,getPlayConfig().getMinSeekPosition());
        this.mMaxPosition=Math.max(mMaxPosition,getMaxPlayedPosition());
        if (mVideoController != null) {
            mVideoController.resetViews();
        }
        if(mPlayer != null){
            mPlayer.start(false, mPosition, mIsMuted);
            mPlayer.seekTo(mPosition);
        }
    }



    @Override
    public void release(){
        if (mPlayer!=null) {
            mPlayer.release();
            mPlayer = null;
        }
        if(mVideoController != null) {
            mVideoController.release();
        }
        mHandler.removeCallbacks(hideControlsTask);
        mHandler.removeCallbacksAndMessages(null);
        renderListener = null;
        playStateListener = null;
    }

    @Override
    public void onVideoEnd(boolean isReplay, final int arg1) {
        release();
    }

    @Override
    public void onPlayerDestroyed() {
        release();
    }

    /**
     * A missing model counts as loaded. Otherwise the cache progress must equal exactly 100.
     */
    public boolean isVideoLoaded() {
        if (this.mAdModel == null) {
            return true;
        }
        return this.mAdModel.getCacheProgress() == 100.f;
    }

    /**
     * Fits the video inside the container while keeping its aspect ratio. With a 1080x1920
     * container and a 1920x1080 video, the width ratio 1.78 exceeds the height ratio 0.5625, so
     * the height becomes 1080*1080/1920 = 607 and the view is 1080x607, centered.
     */
    private void adjustTextureLayout(int videoWidth, int videoHeight) {
        try {
            if (this.getRenderView() == null || this.mPlayer == null || this.container == null) {
                return;
            }
            int parentWidth = this.container.getWidth();
            int parentHeight = this.container.getHeight();
            float videoWidthFloat = videoWidth;
            float videoHeightFloat = videoHeight;
            float newWidth = parentWidth;
            float newHeight = parentHeight;

            if(videoWidthFloat / (newWidth * 1.0f) <= videoHeightFloat / (newHeight * 1.0f)) {
                newWidth = videoWidthFloat * (newHeight / (videoHeightFloat * 1.0f));
            } else {
                newHeight = videoHeightFloat * (newWidth / (videoWidthFloat * 1.0f));
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) newWidth, (int) newHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if(this.getRenderView() instanceof TextureView) {
                ((TextureView) this.getRenderView()).setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{1671, 228, 239, 230, 233, 224, 226, 209, 238, 227, 226, 232, 212, 238, 253, 226}), decrypt_string.decrypt(new int[]{60965, 70, 77, 68, 75, 66, 64, 115, 76, 65, 64, 74, 118, 76, 95, 64, 118, 80, 85, 85, 74, 87, 81, 108, 75, 81, 64, 87, 68, 70, 81, 76, 74, 75, 5, 64, 87, 87, 74, 87}), e);
        }
    }

    /**
     * Besides missing context, view, player or model, ads with an end card mode, playable info or
     * interaction type 1 also count as invalid, so adjustLayoutForSize leaves their layout alone.
     */
    private boolean isInvalidState() throws Throwable {

        return this.mContextRef == null || this.mContextRef.get() == null || this.getRenderView() == null || this.mPlayer == null || mAdModel == null||mAdModel.getEndCardMode() != null||mAdModel.getPlayableInfo()!=null||mAdModel.getInteractionType()==1;
    }

    /**
     * Used for scale mode 2. When the orientation mismatches (a wide video in a portrait ad, or a
     * tall one in a landscape ad), it hands over to applyAspectLayout. Otherwise it fills the
     * screen width (portrait) or height (landscape) and scales the other side. On a 1080-wide
     * screen, a 720x1280 video becomes 1080x1920.
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {
        try {
            if(mContextRef == null || mContextRef.get() == null || getRenderView() == null || mPlayer == null || mAdModel == null) {
                return;
            }
            int[] screenSize= ViewUtils.getScreenSize(AdSdkContext.getContext());
            boolean  isPortraitVideo=mAdModel.getOrientation() == 1;
            float screenWidth = (float)screenSize[0];
            float screenHeight = (float)screenSize[1];
            float videoWidthFloat = (float)videoWidth;
            float videoHeightFloat = (float)videoHeight;
            float displayouterWidth, displayoutOterHeight;
            if(isPortraitVideo) {
                if(videoWidthFloat > videoHeightFloat) {
                    this.applyAspectLayout(screenWidth, screenHeight, videoWidthFloat, videoHeightFloat, true);
                    return;
                }
                displayouterWidth = screenWidth;
                displayoutOterHeight = videoHeightFloat * screenWidth / videoWidthFloat;
            } else {
                if(videoWidthFloat < videoHeightFloat) {
                    this.applyAspectLayout(screenWidth, screenHeight, videoWidthFloat, videoHeightFloat, false);
                    return;
                }
                displayoutOterHeight = screenHeight;
                displayouterWidth = videoWidthFloat * screenHeight / videoHeightFloat;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) displayouterWidth, (int) displayoutOterHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if(getRenderView() != null&&container!=null) {
                if(getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(layoutParams);
                }
            }
        } catch (Throwable e) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{23902, 61, 54, 63, 48, 57, 59, 8, 55, 58, 59, 49, 13, 55, 36, 59}), decrypt_string.decrypt(new int[]{28391, 132, 143, 134, 137, 128, 130, 177, 142, 131, 130, 136, 180, 142, 157, 130, 165, 158, 176, 142, 131, 147, 143, 199, 130, 149, 149, 136, 149}), e);
        }
    }

    /**
     * The default path for scale modes other than 0 and 2. A mismatched orientation goes to
     * applyAspectLayout. An exact 16:9 video on a narrower or wider screen is snapped to 16:9. Any
     * other video gets the full screen size. The container is resized along with the render view.
     */
    private void adjustLayoutForSize(int videoWidth, int videoHeight) {

        String separator = decrypt_string.decrypt(new int[]{31455, 243, 169, 182, 187, 186, 176, 136, 182, 187, 171, 183, 226});
        String debugTag = decrypt_string.decrypt(new int[]{4658, 81, 90, 83, 92, 85, 87, 100, 91, 86, 87, 93, 97, 91, 72, 87});
        try {
            LogUtils.d(debugTag, decrypt_string.decrypt(new int[]{30650, 217, 210, 219, 212, 221, 223, 236, 211, 222, 223, 213, 233, 211, 192, 223, 154, 201, 206, 219, 200, 206, 148, 148, 148, 148, 148, 148, 148, 215, 247, 219, 206, 223, 200, 211, 219, 214, 247, 223, 206, 219, 148, 221, 223, 206, 251, 222, 233, 214, 213, 206, 146, 147, 135}) + mAdModel.getVideoStyle());
            if (isInvalidState()) {
                return;
            }

            LogUtils.d(debugTag, decrypt_string.decrypt(new int[]{103, 4, 15, 6, 9, 0, 2, 49, 14, 3, 2, 8, 52, 14, 29, 2, 71, 20, 19, 6, 21, 19, 71, 4, 15, 2, 4, 12, 71, 4, 8, 9, 3, 14, 19, 14, 8, 9, 71, 4, 8, 10, 23, 11, 2, 19, 2, 71, 73, 73, 73, 71, 0, 8, 71, 73, 73}));
            int[] screenSize = ViewUtils.getScreenSize(AdSdkContext.getContext());
            boolean isPortraitVideo = this.mAdModel.getOrientation() == 1;

            float screenWidth = (float) screenSize[0];
            float screenHeight = (float) screenSize[1];
            float outWidth = videoWidth;
            float outHeight = videoHeight;

            if (isPortraitVideo) {
                if (outWidth > outHeight) {
                    LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{29184, 71722, 130412, 67798, 77391, 74069, 65772, 123394, 123725, 46, 46, 46, 46, 46}));
                    applyAspectLayout(screenWidth, screenHeight, outWidth, outHeight, true);
                    return;
                }
            } else {
                if (outWidth < outHeight) {
                    LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{27831, 71265, 78072, 123867, 67229, 81890, 73307, 130229, 130554, 153, 153, 153, 153, 153}));
                    applyAspectLayout(screenWidth, screenHeight, outWidth, outHeight, false);
                    return;
                }
            }

             /* 算实际比例 */
            float realScale = outWidth / outHeight;
            /* 算屏幕比例 */
            float screenScale = screenWidth / screenHeight;
            LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{16718, 61, 45, 60, 43, 43, 32, 6, 43, 39, 41, 38, 58, 115}) + screenHeight + decrypt_string.decrypt(new int[]{58035, 159, 192, 208, 193, 214, 214, 221, 228, 218, 215, 199, 219, 142}) + screenWidth);
            LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{44381, 43, 52, 57, 56, 50, 21, 56, 52, 58, 53, 41, 96}) + outHeight + separator + outWidth);
            LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{59090, 93972, 97859, 114031, 97290, 101638, 254, 164, 187, 182, 183, 189, 129, 177, 179, 190, 183, 239}) + realScale + decrypt_string.decrypt(new int[]{14532, 232, 91275, 91793, 91001, 107036, 86800, 234, 183, 167, 182, 161, 161, 170, 151, 167, 165, 168, 161, 249}) + screenScale + decrypt_string.decrypt(new int[]{40639, 147, 233, 250, 237, 235, 246, 252, 254, 243, 224, 236, 252, 254, 243, 250, 151, 134, 133, 142, 137, 150, 130}) + 0.5625F + decrypt_string.decrypt(new int[]{25826, 206, 170, 173, 176, 171, 184, 173, 172, 182, 163, 174, 189, 177, 161, 163, 174, 167, 202, 211, 212, 216, 219, 203, 194, 223}) + 1.7777778F);

            // Float equality means only exact 9:16 or 16:9 sizes snap. On a portrait 1080x2400
            // screen (ratio 0.45), a 720x1280 video (0.5625) becomes 2400*9/16 = 1350 wide by 2400
            // high.
            boolean isZoneFit = false;
            if (isPortraitVideo) {
                if (screenScale < 0.5625F && realScale == 0.5625F) {
                    outWidth = 9.0F * screenHeight / 16.0F;
                    outHeight = screenHeight;
                    isZoneFit = true;
                }
            } else if (screenScale > 1.7777778F && realScale == 1.7777778F) {
                outHeight = 9.0F * screenWidth / 16.0F;
                outWidth = screenWidth;
                isZoneFit = true;
            }
            LogUtils.d(debugTag, decrypt_string.decrypt(new int[]{23716, 117926, 118249, 67754, 67353, 116348, 107454, 210, 205, 192, 193, 203, 236, 193, 205, 195, 204, 208, 153}) + outHeight + separator + outWidth);

            // When nothing snapped, the screen dimensions are used unchanged, so the render view
            // is stretched to the full screen whatever the video's ratio.
            if (isZoneFit) {
                screenWidth = outWidth;
                screenHeight = outHeight;
            } else {
                LogUtils.d(debugTag, decrypt_string.decrypt(new int[]{20279, 23, 70520, 69986, 74979, 65724, 72635, 116465, 120742, 74979, 65724, 80335, 72507, 110651, 66002, 72957, 73281, 66017, 77810, 73346, 122826, 76862, 81488, 70520, 69986, 70794, 120303, 76698, 76297, 110651, 65, 94, 83, 82, 88, 127, 82, 94, 80, 95, 67, 10}) + screenHeight + decrypt_string.decrypt(new int[]{16374, 114938, 128, 159, 146, 147, 153, 161, 159, 146, 130, 158, 203}) + screenWidth);
            }

            int outWidthInt = (int) screenWidth;
            int outHeightInt = (int) screenHeight;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(outWidthInt, outHeightInt);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams videoViewParams = container.getLayoutParams();
                    if (videoViewParams != null) {
                        videoViewParams.height = outHeightInt;
                        videoViewParams.width = outWidthInt;
                        container.setLayoutParams(videoViewParams);
                    }
                }
            }

            LogUtils.info(debugTag, decrypt_string.decrypt(new int[]{61771, 40, 35, 42, 37, 44, 46, 29, 34, 47, 46, 36, 24, 34, 49, 46, 107, 101, 101, 101, 101, 107, 40, 36, 38, 59, 39, 46, 63, 46, 107, 101, 101, 101, 107, 46, 37, 47, 107, 106, 106, 106}));
        } catch(Throwable e) {
            LogUtils.debug(debugTag, decrypt_string.decrypt(new int[]{19884, 207, 196, 205, 194, 203, 201, 255, 197, 214, 201, 140, 201, 222, 222, 195, 222}), e);
        }
    }

    /**
     * Used for scale mode 0. It passes the ad's orientation to applyAspectLayout, which changes
     * nothing when the video's shape already matches that orientation.
     */
    private void fitVideoToScreen(int videoWidth, int videoHeight) {
        String tag = decrypt_string.decrypt(new int[]{38917, 102, 109, 100, 107, 98, 96, 83, 108, 97, 96, 106, 86, 108, 127, 96});
        try {

            if(this.mContextRef == null || this.mContextRef.get() == null || this.getRenderView() == null || this.mPlayer == null || this.mAdModel == null) {
                return;
            }
            boolean isPortraitVideo = this.mAdModel.getOrientation() == 1;
            int[] screenSize= ViewUtils.getScreenSize(AdSdkContext.getContext());
            this.applyAspectLayout((float)screenSize[0], (float)screenSize[1], (float)videoWidth, (float)videoHeight, isPortraitVideo);
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{57608, 107, 96, 105, 102, 111, 109, 91, 97, 114, 109, 53, 109, 102, 108}));
        } catch (Throwable e) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{39815, 228, 239, 230, 233, 224, 226, 212, 238, 253, 226, 167, 226, 245, 245, 232, 245}), e);
        }
    }

    /**
     * A non-positive reported size falls back to the model's size, and it stops if that is also
     * non-positive. Portrait ads scale a wide video to the full width: on a 1080 screen, 1920x1080
     * becomes 1080x607. Landscape ads scale a tall video to the full height. Matching shapes
     * return early.
     */
    private void applyAspectLayout(float screenWidth, float screenHeight, float videoWidth, float videoHeight, boolean isPortraitVideo) {
        String tag = decrypt_string.decrypt(new int[]{51765, 86, 93, 84, 91, 82, 80, 99, 92, 81, 80, 90, 102, 92, 79, 80});
        try {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{63005, 110, 126, 111, 120, 120, 115, 74, 116, 121, 105, 117, 32}) + screenWidth + decrypt_string.decrypt(new int[]{39211, 7, 88, 72, 89, 78, 78, 69, 99, 78, 66, 76, 67, 95, 22}) + screenHeight);
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{25491, 229, 250, 247, 246, 252, 219, 246, 250, 244, 251, 231, 174}) + videoHeight + decrypt_string.decrypt(new int[]{20652, 128, 218, 197, 200, 201, 195, 251, 197, 200, 216, 196, 145}) + videoWidth);
            if(videoWidth <= 0.0f || videoHeight <= 0.0f) {
                videoWidth = AdPolicy.getVideoWidth(mAdModel);
                videoHeight = AdPolicy.getVideoHeight(mAdModel);
            }
            if(videoHeight <= 0.0f || videoWidth <= 0.0f){
                return;
            }
            RelativeLayout.LayoutParams layoutParams;
            if(isPortraitVideo) {
                if(videoWidth < videoHeight) {
                    return;
                }
                LogUtils.info(tag, decrypt_string.decrypt(new int[]{58015, 104521, 114384, 100542, 114064, 109716, 98710, 93017, 96782, 112930, 113721, 92478, 104712, 100257, 113592, 111250, 100335, 111267}));
                layoutParams = new RelativeLayout.LayoutParams((int) screenWidth, (int) (videoHeight * screenWidth / videoWidth));
            } else {
                if(videoWidth > videoHeight) {
                    return;
                }
                LogUtils.info(tag, decrypt_string.decrypt(new int[]{9394, 85656, 96509, 85651, 97213, 92857, 83899, 109940, 113699, 114282, 96788, 110355, 89893, 82316, 97685, 95423, 82370, 95374}));
                layoutParams = new RelativeLayout.LayoutParams((int) (videoWidth * screenHeight / videoHeight), (int) screenHeight);
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if(this.getRenderView() != null&&this.getRenderView() instanceof TextureView) {
                ((TextureView) this.getRenderView()).setLayoutParams(layoutParams);
            }
            layoutFitted = true;
        } catch(Throwable e) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{25930, 41, 34, 43, 36, 45, 47, 25, 35, 48, 47, 106, 47, 56, 56, 37, 56}), e);
        }
    }

    public boolean isLayoutFitted(){
        return layoutFitted;
    }

    @Override
    public void onPlayerClick(PlayerInfo info, View view) {
        if(mPlayer ==null ||!isControlEnabled()){
            return;
        }
        // Toggles playback. A player that is neither playing nor paused is shown again and
        // restarted from mPosition.
        if (mPlayer.isPlaying()) {
            pause();
            mVideoController.setPlayState( true, false);
            mVideoController.refreshControls();
        }  else {
            if (!mPlayer.isPaused()) {
                if(mVideoController != null) {
                    mVideoController.showInContainer(container);
                }
                seekToPosition(mPosition);
                if(mVideoController != null) {
                    mVideoController.setPlayState( false, false);
                }
            } else {
                resume();
                if(mVideoController != null) {
                    mVideoController.setPlayState( false, false);
                }
            }
        }
    }

    @Override
    public void onSeek(PlayerInfo info, int progress) {
        if (mPlayer == null) {
            return;
        }
        seekTo(seekProgress, applySeekProgress(progress));
    }

    @Override
    public void onSeekStart(PlayerInfo info, int progress) {
        if (mVideoController != null) {
            mVideoController.refreshControls();
        }
    }

    @Override
    public void onProgressChanged(PlayerInfo info, int percent, boolean fromUser) {
        if(!isControlEnabled()){
            return;
        }
        long progress = (long) (percent * totalDuration * 1.0f/ 100);
        if(totalDuration >0) {
            seekProgress = (int) progress;
        }else{
            seekProgress =0;
        }
        if (mVideoController != null) {
            mVideoController.updateSeekPosition( seekProgress);
        }
    }

    public boolean isSeekComplete() {
        return seekComplete.get();
    }


    /**
     * Must run on the thread that owns the overlay; statusListener posts it to mHandler. After a
     * replay, or while within the loop limit, the bar shows 100 instead of the real percent. A
     * listener that throws is logged and does not stop later updates.
     */
    private void updateProgress(long currentPosition, long totalDuration) {
        this.mPosition =currentPosition;
        this.totalDuration=totalDuration;
        mVideoController.updateProgress(currentPosition,totalDuration);
        int percent= PlayerUtils.calcProgressPercent(currentPosition,totalDuration);
        if(hasReplayed()||isWithinLoopLimit()) {
            mVideoController.setProgress(100);//更新进度条
        }else {
            mVideoController.setProgress(percent);//更新进度条
        }
        // Auto-resume and cumulative progress are checked on every applied update, before the
        // listeners are notified.
        checkAutoResume(currentPosition, totalDuration);
        try{
            if(renderListener!=null){
                renderListener.onProgressUpdate(currentPosition,totalDuration);
            }
            if(playStateListener!=null){
                playStateListener.onProgressUpdate(currentPosition,totalDuration);
            }
        }catch (Throwable  e){
            LogUtils.debug(decrypt_string.decrypt(new int[]{9002, 104, 75, 89, 79, 124, 67, 78, 79, 69, 105, 69, 68, 94, 88, 69, 70, 70, 79, 88}), decrypt_string.decrypt(new int[]{10322, 61, 60, 2, 32, 61, 53, 32, 55, 33, 33, 7, 34, 54, 51, 38, 55, 114, 55, 32, 32, 61, 32, 104, 114}), e);
        }
    }

    /**
     * In loop mode with end-replay support, it fires when replay can continue, the position is no
     * earlier than 200 ms before the start, a completion armed seekComplete, and the end is more
     * than 200 ms away. With start 0 and duration 15000, position 300 fires. The flag is cleared
     * first so it fires once.
     */
    private void checkAutoResume(long currentPosition, long totalDuration) {
        if (isLoopMode()) {
            final int mode = mAdModel.getVideoEndMode();
            boolean endReplay = supportsEndReplay(mode);
            if (endReplay) {
                long startPosition = getStartPositionMs();
                if(canResume() && currentPosition >= startPosition - 200 && seekComplete.get() && Math.abs(currentPosition - totalDuration) > 200) {
                    String s = decrypt_string.decrypt(new int[]{57749, 230, 225, 244, 231, 225, 181}) + currentPosition;
                    LogUtils.info(decrypt_string.decrypt(new int[]{1037, 101, 97, 121}), s);
                    seekComplete.set(false);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleComplete(true);
                            if(mode==8) {
                                getPlayConfig().onEndModeTriggered();
                            }
                        }
                    });
                }
            }

        }
        // Runs in every mode, so lastPosition keeps advancing even when auto-resume does not
        // apply.
        calculateProgress2(currentPosition);
    }

    @Override
    public void onPlayerTouch(PlayerInfo info, View view) {
        enterFullScreen(info, view, false, false);
    }


    /**
     * Toggles mIsPreparing, which serves here as the fullscreen state, before checking for an
     * Activity, so the flag flips even when a non-Activity context ends the call early. Entering
     * requests orientation 8 or 0 depending on reverseLandscape. Leaving requests 1. The weakly
     * held fullscreen listener is then notified.
     */
    public void enterFullScreen(PlayerInfo info, View view, boolean reverseLandscape, boolean hideFullscreenBtn) {
        if(!isControlEnabled() ){
            return;
        }
        setPreparing(!mIsPreparing);
        if(!(mContextRef.get() instanceof Activity)) {
            LogUtils.info(decrypt_string.decrypt(new int[]{28491, 9, 42, 56, 46, 29, 34, 47, 46, 36, 8, 36, 37, 63, 57, 36, 39, 39, 46, 57}), decrypt_string.decrypt(new int[]{51070, 29, 17, 16, 10, 27, 6, 10, 94, 23, 13, 94, 16, 17, 10, 94, 31, 29, 10, 23, 8, 23, 10, 7, 82, 94, 16, 17, 10, 94, 13, 11, 14, 14, 17, 12, 10, 94, 10, 22, 23, 13, 94, 24, 11, 16, 29, 10, 23, 17, 16, 80}));
            return;
        }
        if(mIsPreparing) {
            setOrientation(reverseLandscape?8:0);
            if (mVideoController != null) {
                mVideoController.enterFullscreen(container);
                mVideoController.setBottomBarVisible(false);
            }
        }else{
            setOrientation(1);//垂直方向
            if (mVideoController != null) {
                mVideoController.exitFullscreen(container);
                mVideoController.setBottomBarVisible(false);
            }
        }
        VideoEngine.FullscreenListener fullscreenListener = renderRef != null ? renderRef.get() : null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(mIsPreparing);
        }
    }

    /**
     * A failure to set the requested orientation is swallowed, and the fullscreen window flag is
     * still updated to match the requested value.
     */
    public void setOrientation(int orientation) {
        if(!isControlEnabled() ){
            return;
        }

        // The fullscreen window flag is set for landscape and reverse landscape, and cleared for
        // every other orientation.
        boolean isLandscape = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        Context context = mContextRef.get();
        if(!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Throwable ignored) {
        }
        if (isLandscape) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onFullscreenExit(PlayerInfo info, View view) {
        if (mVideoController != null) {
            mVideoController.release();
        }
        reportPlayEvent(1);
        onVideoEnd( true ,3);
    }

    @Override
    public void onVideoShow(PlayerInfo info, View v, boolean isVisible, boolean rendered) {
        if (this.mSoundEnabled) {
            this.pause();
        }
        if (isVisible && !this.mSoundEnabled && !this.isSourceBlocked()) {
            this.mVideoController.setPlayState( !isPlaying(), false);
            this.mVideoController.showControls(rendered,true, false);
        }
        if(this.mPlayer != null&&this.mPlayer.isPlaying()) {
            this.mVideoController.refreshControls();
            this.mVideoController.hideControlBar();
        } else {
            this.mVideoController.refreshControls();
        }

    }
    public void onShow(PlayerInfo info, View v, boolean isResume){

    }

    @Override
    public void onFullscreenClick(PlayerInfo info, View view) {
        if(mIsPreparing){
            setPreparing(false);
            if(mVideoController != null) {
                mVideoController.exitFullscreen(container);
            }
            setOrientation(1);//垂直方向
        }else {
            reportPlayEvent(1);
            onVideoEnd( true, 3);
        }
    }

    @Override
    public boolean isFullscreenEnabled() {
        return true;
    }
    @Override
    public void onTap(PlayerInfo info, View v) {
        onShow(info, v,false);
    }
    @Override
    public void onPlayerTouchEnd(PlayerInfo info, View view){

    }

    /**
     * Returns null once the context has been collected, even if the overlay still holds a render
     * view, so the layout routines treat that case as not ready.
     */
    private RenderView getRenderView(){
        if(mContextRef == null || mContextRef.get() == null){
            return null;
        }
        if(mVideoController != null) {
            return mVideoController.getRenderView();
        }
        return null;
    }

    public boolean isSourceBlocked(){
        return mPlayer.isSourceBlocked();
    }

    /**
     * Clears the end state and restarts from the minimum seek position, because seekToPosition
     * clamps the -1.
     */
    @Override
    public void onFinish() {
        if (mVideoController != null) {
            mVideoController.hideControlBar();
            mVideoController.resetViews();
        }
        if(mVideoController != null) {
            mVideoController.hideEndCard();
        }
        seekToPosition(-1);

    }

    public boolean isPlaying() {
        return mPlayer!=null&&mPlayer.isPlaying();
    }

    private void seekTo(long targetPosition, boolean skipRendering) {
        if (mPlayer == null) {
            return;
        }
        if (skipRendering) {
            resetPlayerViews();
        }
        mPlayer.seekTo(targetPosition);
    }

    private boolean applySeekProgress(int progress) {
        return mVideoController.seekToPercent(progress);
    }

    /**
     * True only after a replay. While getPlayCount is below 2, it also requires that the player
     * position minus 400 ms is not past lastPosition. With lastPosition 12000, a position of 12300
     * gives 11900 and passes, while 12500 gives 12100 and fails.
     */
    public boolean isContinuous() {
        boolean isContinuous = hasReplayed();
        if(isContinuous && getPlayCount() < 2){
            long lastPositionMs=getPlayerPosition()-400 ;
            isContinuous = lastPositionMs <= lastPosition;
        }
        return  isContinuous;
    }

    /**
     * Loop mode demands a continuous replay; other modes accept any replay.
     */
    public  boolean canResume(){
        if(isLoopMode()) {
            return isContinuous();
        }else{
            return hasReplayed();
        }
    }

    /**
     * Shows the cover and hides the play button, bottom bar and control bar, so a seek does not
     * reveal a stale frame.
     */
    private void resetPlayerViews() {
        if (mVideoController != null) {
            mVideoController.setCoverVisibility(View.VISIBLE);
            mVideoController.setPlayButtonState( false, false);
            mVideoController.setBottomBarVisible(false);
            mVideoController.hideControlBar();
            updateLoadingState(View.GONE);
            mVideoController.hidePlayButton();
        }
    }

    @Override
    public void onAction(TrafficTipView.Action actionId, String params) {
        switch (actionId) {
            case PAUSE:
                pause();
                break;
            case CONTINUE:
                resume();
                mIsCompleted = false;
                fullscreenPending = true;
                break;
            case CLOSE:
                onVideoEnd( true, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this checks the network. For any type other than 4 or 0 it pauses, marks
     * the video completed and shows the traffic tip with the video size, returning the overlay's
     * result. Type 4 clears the completed flag and hides the tip. Every other path returns true.
     */
    private boolean applyOrientation(int orientation) {
        int currentNetworkType = NetworkUtils.getNetworkType2(AdSdkContext.getContext());
        if(currentNetworkType !=4 && currentNetworkType !=0) {
            pause();
            mIsCompleted = true;
            fullscreenPending = false;
            if(mVideoController != null && mAdModel != null) {
                return mVideoController.showTrafficTip(orientation, VideoModelHolder.getVideoSize(mAdModel), true);
            }
        } else if(currentNetworkType == 4){
            mIsCompleted= false;
            if(mVideoController != null) {
                mVideoController.hideTip();
            }
        }
        return true;
    }

    /**
     * Changes to the same type are ignored. The tip check is posted to the main handler unless
     * fullscreenPending is set, and the new type is stored either way, so each change is acted on
     * at most once.
     */
    private void handleNetworkChange(Context context, int networkType) {
        if(!isControlEnabled() ){
            return;
        }
        if(this.screenOrientation == networkType) {
            return;
        }
        if(!fullscreenPending) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    applyOrientation(2);
                }
            });
        }
        this.screenOrientation = networkType;
    }

    @Override
    public void reportPlayEvent(int type) {
        if(!ClickReportUtils.isEligible(mAdModel)) {
            return;
        }
        int playerType = getPlayerType();
        long duration = System.currentTimeMillis() - startTime;
        JSONObject data = new JSONObject();
        try {
            String typeKey = decrypt_string.decrypt(new int[]{42177, 162, 173, 174, 178, 164, 158, 179, 164, 160, 178, 174, 175});
            data.putOpt(typeKey, type);
            String positionKey = decrypt_string.decrypt(new int[]{50033, 19, 4, 23, 23, 20, 3, 46, 18, 30, 4, 31, 5});
            data.putOpt(positionKey, this.getCurrentPosition());
            String durationKey = decrypt_string.decrypt(new int[]{36386, 64, 87, 68, 68, 71, 80, 125, 86, 75, 79, 71});
            data.putOpt(durationKey, this.getPlayerDuration());

        } catch(Exception e) {
            e.printStackTrace();
        }
        if(playerType == 1) {
            String eventLabel = decrypt_string.decrypt(new int[]{45402, 40, 63, 45, 59, 40, 62, 63, 62, 5, 44, 51, 62, 63, 53});
            AdEventLogger.reportPlayDuration(mAdModel, eventLabel, duration, data);
        } else if(playerType == 2) {
            String eventLabel = decrypt_string.decrypt(new int[]{9066, 12, 31, 6, 6, 25, 9, 24, 15, 15, 4, 53, 3, 4, 30, 15, 24, 25, 30, 3, 30, 3, 11, 6, 53, 11, 14});
            AdEventLogger.reportPlayDuration(this.mAdModel, eventLabel, duration, data);
        }

        if (ClickReportUtils.isEligible(this.mAdModel)) {
            boolean isLiveSdkAd = LiveManager.getInstance().isLiveSdkAd(mAdModel);
            String eventLabel = decrypt_string.decrypt(new int[]{11605, 33, 58, 55, 38, 49, 62, 10, 57, 60, 35, 48, 38, 49, 62, 10, 57, 60, 35, 48, 10, 34, 60, 59, 49, 58, 34, 10, 49, 32, 39, 52, 33, 60, 58, 59, 10, 35, 103});
            if (isLiveSdkAd) {
                LiveManager.getInstance().reportDuration(eventLabel, mAdModel, duration);
            } else {
                ClickReportUtils.reportDuration(eventLabel, mAdModel, duration);
            }
        }
    }

    /**
     * Only eligible ads with a context that is a LoadingStateHost are notified. The host receives
     * true for View.VISIBLE, which the callbacks pass when they hide the loading view, and false
     * for GONE, which they pass when they show it.
     */
    protected void updateLoadingState(int visibility) {
        if (mContextRef == null) {
            return;
        }
        if(!ClickReportUtils.isEligible(mAdModel)) {
            return;
        }
        Context activity = mContextRef.get();
        if(activity == null) {
            return;
        }
        activity = mContextRef.get();
        if(activity != null && activity instanceof LoadingStateHost) {
            ((LoadingStateHost) activity).onLoadingStateChanged(visibility == 0);
        }
    }

    /**
     * The start delay is the time since a timestamp kept in the config store under a key for
     * player type 1 or 2. A missing key defaults to 0. Other player types report nothing.
     */
    protected void reportPlayStart() {
        if(!ClickReportUtils.isEligible(mAdModel)) {
            return;
        }
        int playerType = getPlayerType();
        KeyValueStore manager = ConfigManager.getStore();
        if(playerType == 1) {
            String timeKey = decrypt_string.decrypt(new int[]{33918, 12, 27, 9, 31, 12, 26, 33, 8, 23, 26, 27, 17, 33, 13, 22, 17, 9, 33, 10, 23, 19, 27});
            long duration = System.currentTimeMillis() - manager.getLong(timeKey, 0L);
            String eventLabel = decrypt_string.decrypt(new int[]{30936, 170, 189, 175, 185, 170, 188, 189, 188, 135, 174, 177, 188, 189, 183});
            AdEventLogger.reportStartDelay(this.mAdModel, eventLabel, duration);
        } else if(playerType == 2) {
            String timeKey = decrypt_string.decrypt(new int[]{59390, 152, 139, 146, 146, 161, 136, 151, 154, 155, 145, 161, 141, 150, 145, 137, 161, 138, 151, 147, 155});
            long duration = System.currentTimeMillis() - manager.getLong(timeKey, 0L);
            String eventLabel = decrypt_string.decrypt(new int[]{59276, 234, 249, 224, 224, 255, 239, 254, 233, 233, 226, 211, 229, 226, 248, 233, 254, 255, 248, 229, 248, 229, 237, 224, 211, 237, 232});
            AdEventLogger.reportStartDelay(this.mAdModel, eventLabel, duration);
        }
    }

    /**
     * Only eligible ads with player type 1 or 2 report, each under its own label. Other types drop
     * the error silently.
     */
    private void reportError(int errorCode, String errorMessage) {
        if(ClickReportUtils.isEligible(mAdModel)) {
            int playerType = getPlayerType();
            if(playerType == 1) {
                String eventLabel = decrypt_string.decrypt(new int[]{14875, 105, 126, 108, 122, 105, 127, 126, 127, 68, 109, 114, 127, 126, 116});
                AdEventLogger.reportPlayError(mAdModel, eventLabel, errorCode, errorMessage);
            } else if(playerType == 2) {
                String eventLabel = decrypt_string.decrypt(new int[]{10285, 75, 88, 65, 65, 94, 78, 95, 72, 72, 67, 114, 68, 67, 89, 72, 95, 94, 89, 68, 89, 68, 76, 65, 114, 76, 73});
                AdEventLogger.reportPlayError(this.mAdModel, eventLabel, errorCode, errorMessage);
            }
        }
    }

    /**
     * Posted so that layout runs on the handler after the size fields are set. Ads that keep their
     * original size, or whose cache is incomplete, are fitted into the container. Eligible ads
     * with orientation 2 are left untouched. Otherwise scale mode 0 uses fitVideoToScreen, 2 uses
     * adjustVideoSize, and any other mode uses adjustLayoutForSize.
     */
    public void scheduleVideoCheck() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AdLayoutPolicy.keepOriginalSize(mAdModel) && isVideoLoaded()) {
                    if (ClickReportUtils.isEligible(mAdModel) && mAdModel.getOrientation() == 2 && isVideoLoaded()) {
                        return;
                    }
                    if (isVideoLoaded()) {
                        if (mAdModel != null && mAdModel.getScaleMode() == 0) {
                            fitVideoToScreen(videoWidth, videoHeight);
                        } else if (mAdModel != null && mAdModel.getScaleMode() == 2) {
                            adjustVideoSize(videoWidth, videoHeight);
                        } else {
                            adjustLayoutForSize(videoWidth, videoHeight);
                        }
                    } else {
                        adjustTextureLayout(videoWidth, videoHeight);
                    }
                    return;
                }
                adjustTextureLayout(videoWidth, videoHeight);
            }
        });
    }


    @Override
    public int getCurrentPosition() {
        if(mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void setVideoConfig(VideoCacheConfig cacheConfig) {
        this.mMediaListener = cacheConfig;
    }

    @Override
    public void onCacheInfo(VideoEngine.VideoCacheListener videoCacheListener) {

    }

    @Override
    public boolean isAutoNext() {
        return false;
    }


    @Override
    protected Map<String, Object> buildEventParams() {
        Map<String, Object> extra = new HashMap<>();
        if(extraParams != null){
            // 添加额外参数
            for(Map.Entry<String, Object> entry : extraParams.entrySet()) {
                extra.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, Object> progressInfo = AdPolicy.buildPlayParams(startPosition, mAdModel, getPlayConfig());
        for(Map.Entry<String, Object> entry : progressInfo.entrySet()) {
            extra.put(entry.getKey(), entry.getValue());
        }
        return extra;
    }


    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * onPlayStarted is called directly from onPrepared, while the other callbacks come from posted
     * tasks. release clears the listener, so no callback follows it.
     */
    public interface PlayStateListener{
        void onComplete();//播放结束回调

        void onPlayStarted();//开始播放

        void onPlayError(int errorCode, String message);//错误异常

        void onProgressUpdate(long currentPosition,long totalDuration);//播放进度

        void onControlsHidden();
    }


    @Override
    public void onMuteChanged(boolean isMuted) {
    }
}
