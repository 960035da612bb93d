/*
 * Shows a splash ad as an express template view and hands a SplashAdData to the caller once
 * rendering succeeds. The constructor runs its setup through ThreadUtils2.runOnMainThread, binding
 * the ad data and building an InteractManager for playable clicks. bindAd then builds a
 * NativeExpressView, or a NativeExpressVideoView when the ad has video, installs backup, click and
 * render listeners on it, and starts rendering. After a successful render, the splash view is
 * attached to whatever container addToContainer supplied; whichever of the two happens second does
 * the attaching, coordinated by the adDismissed and skipFlagged flags. Video callbacks and the
 * close path end the splash, and getState exposes playback state from the active video controller.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.content.Context;
import android.graphics.Color;
import com.bytedance.sdk.component.utils.DisplayUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdData;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.component.extra.ExtraParamsComponent;
import com.bytedance.sdk.openadsdk.core.interaction.component.media.MediaClickComponent;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.CreativeClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressTracker;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.InteractionClickInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractManager;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableClickListener;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashVideoCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashExpressView extends SplashAdView implements VideoEngine.VideoAdListener,
        VideoEngine.VideoAdInteractionListener, SplashVideoCallback, ConfigState.StateProvider {

    private String codeId;
    /**
     * Also overwritten by setCountDownTime; canShowSkipButton passes the current value to the
     * express view just before rendering.
     */
    private int showType;
    /**
     * Held weakly, so attachContainer does nothing once the host container has been collected.
     */
    private WeakReference<ViewGroup> containerRef;

    private NativeExpressView expressView;
    private InteractManager interactionView;
    private AdSlot adSlot;
    private Context context2;
    /**
     * Set only on render success; prepareShowEvent relies on it before it notifies a shown express
     * view.
     */
    private final AtomicBoolean isRendered = new AtomicBoolean(false);

    /**
     * All setup runs inside one try block; any Throwable is logged and swallowed, which can leave
     * later fields such as interactionView unset.
     */
    public SplashExpressView(final Context context, final AdSlot adSlot, final String codeId, final int showType,
                             SplashLoadParams config, final SplashInfoCallback<SplashAdData, SplashLoadState> callback) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context2 = context;
                    SplashExpressView.this.adSlot = adSlot;
                    SplashExpressView.this.codeId = codeId;
                    SplashExpressView.this.showType = showType;

                    // This view registers itself as the video callback before the ad is bound.
                    setVideoCallback(SplashExpressView.this);
                    bindSplashAd(config, callback);

                    // Built from materialMeta as it stands after bindSplashAd; its callbacks route
                    // playable taps to the state listener and interaction clicks to the express
                    // view.
                    interactionView = new InteractManager(materialMeta, new PlayableClickListener() {
                        @Override
                        public void onPlayableClick(View view) {
                            if (splashStateListener != null) {
                                splashStateListener.onViewClick(SplashExpressView.this);
                            }
                        }

                        @Override
                        public void handleInteractClick(View view, int i, ClickInfo clickInfo) {
                            if (expressView != null) {
                                expressView.handleClick(view, i, clickInfo);
                            }
                        }

                        @Override
                        public void addClickHint(ViewGroup parentView) {
                            // The hint is added only when the slot config for this material is
                            // enabled.
                            if (!AdConfig2.getSlot(materialMeta).isEnabled()) {
                                return;
                            }
                            TextView textView = new TextView(context2);
                            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                            // The hint layout scales from one 80dp value: with a density of 2 that
                            // is 160px of bottom margin, 160/3 = 53px of side margin and 160/6 =
                            // 26px of vertical padding, using integer division.
                            int clickHintMargin = DisplayUtils.dp2px(AdSdkContext.getContext(), 80);
                            textView.setText(decrypt_string.decrypt(new int[]{64904,94331,94948,97403,95854,105805,91645,106398,100004,111489,104497,107292,100512}));
                            lp2.bottomMargin = clickHintMargin;
                            lp2.rightMargin = lp2.leftMargin = clickHintMargin / 3;
                            lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            textView.setTextColor(Color.WHITE);
                            int paddingTopPx = clickHintMargin / 6;
                            textView.setPadding(0, paddingTopPx, 0, paddingTopPx);
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(lp2);
                            textView.setClickable(true);

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (expressView != null) {
                                        // A tap on the hint is sent as click type 2 with an empty
                                        // InteractionClickInfo.
                                        InteractionClickInfo slide = new InteractionClickInfo.Builder().build();
                                        expressView.handleClick(view, 2, slide);
                                    }
                                }
                            });
                            textView.bringToFront();
                            parentView.addView(textView);
                        }

                        @Override
                        public VideoEngine getVideoController() {
                            // No video controller is given to the InteractManager.
                            return null;
                        }
                    });
                } catch (Throwable e) {
                    String s = e.getMessage();
                    LogUtils.e(decrypt_string.decrypt(new int[]{5226,25,26,6,24,15,4,14,15,24}), s);
                }
            }
        });
    }

    /**
     * The config argument is not used here. prepareExpressView builds the view and installs its
     * listeners, and canShowSkipButton then starts the render, so the listeners are in place
     * before any render callback can fire.
     */
    public void bindAd(SplashLoadParams config, SplashInfoCallback<SplashAdData, SplashLoadState> callback) {
        splashType = 3;
        prepareExpressView(callback);
        canShowSkipButton();
    }

    /**
     * Takes effect only if called before canShowSkipButton, which reads showType when it renders.
     */
    public void setCountDownTime(int timeSec) {
        this.showType = timeSec;
    }

    /**
     * Render mode 2 sets the first constructor flag to true; every other mode passes false.
     */
    private void showSplashDisplay() {
        if (materialMeta.getRenderMode() == 2) {
            expressView = new NativeExpressView(true, context2, materialMeta, adSlot, codeId, true);
        } else {
            expressView = new NativeExpressView(false, context2, materialMeta, adSlot, codeId, true);
        }
    }

    /**
     * Builds the video variant of the express view. Its controller is kept as videoController only
     * when it is a NativeVideoController, and this view is registered for video and
     * video-interaction events so onVideoComplete and onVideoError reach it.
     */
    private void release() {
        if (materialMeta.getRenderMode() == 2) {
            expressView = new NativeExpressVideoView(true, context2, materialMeta, adSlot, codeId);
        } else {
            expressView = new NativeExpressVideoView(false, context2, materialMeta, adSlot, codeId);
        }
        if (expressView.getVideoController() instanceof NativeVideoController) {
            videoController = (NativeVideoController) expressView.getVideoController();
        }
        expressView.setVideoAdListener(this);
        expressView.setVideoAdInteractionListener(this);
    }

    /**
     * Returns without reporting anything when the callback or materialMeta is null; interrupted
     * records whether the video path was taken.
     */
    private void prepareExpressView(final SplashInfoCallback<SplashAdData, SplashLoadState> callback) {
        if (callback == null) {
            return;
        }

        if (materialMeta == null) {
            return;
        }

        if (hasVideo) {
            interrupted = true;
            release();
        } else {
            interrupted = false;
            showSplashDisplay();
        }

        // The material is set on the state recorder before any failure, so every failure report
        // carries it.
        stateRecorder.setMaterial(this);

        if (expressView == null) {
            // Status 3 is used for every view-building and render failure in this class.
            stateRecorder.setStatus(3);
            stateRecorder.setErrorMessage(decrypt_string.decrypt(new int[]{56408,54,55,120,42,61,54,60,61,42,120,61,32,40,42,61,43,43}));
            callback.onFailure(stateRecorder);
            return;
        }

        expressView.setBackupListener(new BackupListener() {

            @Override
            public boolean renderBackup(ViewGroup view, int type) {
                try {
                    SplashExpressBackupView backupView = new SplashExpressBackupView(context2);
                    backupView.bindData(clickArea, materialMeta, (NativeExpressView) view);
                    if (backupView.getVideoController() instanceof NativeVideoController) {
                        videoController = (NativeVideoController) backupView.getVideoController();
                    }
                    backupView.setVideoAdListener(SplashExpressView.this);
                    bindVideoClickArea();

                    if (splashView != null) {
                        splashView.onBackupShown();
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        splashType = 3;
        expressView.setExpressInteractionListener(new ExpressInteractionListener() {

            @Override
            public void onAdClick(View view, int type) {
                AdEventLogger.logDuration(showTime, materialMeta);
                if (splashStateListener != null) {
                    splashStateListener.onViewClick(SplashExpressView.this);
                }
                scheduleDelayedCheck();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String fullMsg = decrypt_string.decrypt(new int[]{61430,153,152,164,147,152,146,147,132,176,151,159,154,204}) + msg;
                LogUtils.e(decrypt_string.decrypt(new int[]{46217,250,249,229,232,250,225}), fullMsg);
                stateRecorder.setStatus(3);
                stateRecorder.setErrorMessage(decrypt_string.decrypt(new int[]{59771,9,30,21,31,30,9,91,8,11,23,26,8,19,91,30,3,11,9,30,8,8,91,29,26,18,23}));
                callback.onFailure(stateRecorder);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The sizes are tested as !(x > 0) so that NaN also counts as a failure, along
                // with zero and negative sizes.
                if (view == null || !(width > 0.0f) || !(height > 0.0f)) {
                    stateRecorder.setStatus(3);
                    stateRecorder.setErrorMessage(decrypt_string.decrypt(new int[]{12217,203,220,215,221,220,203,153,202,201,213,216,202,209,153,207,208,220,206,153,220,203,203,214,203}));
                    callback.onFailure(stateRecorder);
                    return;
                }

                SplashAdData adData = new SplashAdData(skipEnabled.get(), SplashExpressView.this);
                // 8 is View.GONE; the compliance bar is hidden for non-video express ads.
                if (expressView != null && !expressView.isVideoAd()) {
                    splashView.setComplianceBarVisibility(8);
                }
                adData.setVideoAd(expressView.isVideoAd());

                // Marks the render as done, so a later addToContainer attaches at once.
                adDismissed.set(true);
                splashView.setExpressView(expressView);
                isRendered.set(true);

                // addToContainer was called before the render finished, so the deferred attach
                // happens here and the flag is cleared.
                if (skipFlagged.get()) {
                    attachContainer(containerRef);
                    skipFlagged.set(false);
                }

                // The caller gets the ad data before the playable containers are refreshed.
                callback.onSuccess(adData);

                interactionView.refreshContainers(splashView.getEasyPlayableLayout(),
                        expressView.getVideoContainer());
            }
        });
    }

    @Override
    public void addToContainer(ViewGroup container) {
        // A null container is logged and ignored, and nothing is deferred.
        if (container == null) {
            LogUtils.e(decrypt_string.decrypt(new int[]{4048,163,160,188,177,163,184}), decrypt_string.decrypt(new int[]{24292,66225,75742,66020,66219,75872,66909,67724,69865,122393,69854,74910}));
            return;
        }

        containerRef = new WeakReference<>(container);
        // Attaches at once after a successful render; otherwise it sets skipFlagged so
        // onRenderSuccess attaches to this container later.
        if (adDismissed.get() && splashView != null) {
            attachContainer(containerRef);
        } else {
            skipFlagged.set(true);
        }
    }

    private void attachContainer(WeakReference<ViewGroup> ref) {
        if (ref == null) {
            return;
        }
        ViewGroup rootContainer = ref.get();
        if (rootContainer == null) {
            return;
        }
        // An Android view can have only one parent, so the splash view is detached from any
        // earlier parent before it is added; otherwise addView would throw.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        rootContainer.addView(splashView);
    }

    @Override
    public View getDefaultView() {
        return splashView;
    }

    /**
     * Does nothing if no express view was built. It applies showType and starts the render, whose
     * outcome arrives through the listener set in prepareExpressView.
     */
    public void canShowSkipButton() {
        if (expressView == null) {
            return;
        }
        expressView.setShowType(showType);
        expressView.render();
    }

    @Override
    public void prepareShowEvent() {
        if (materialMeta == null || extraMap == null) {
            return;
        }

        int videoState = 0;
        String key = decrypt_string.decrypt(new int[]{24371,64,67,95,82,64,91,108,64,91,92,68,108,71,74,67,86});

        if (materialMeta.getInteractionType() == 2) {
            if (isRendered.get()) {
                if (expressView != null) {
                    expressView.notifyShown();
                    // The video-playing flag is added only for ads that AdTypeResolver reports as
                    // not basic.
                    if (AdTypeResolver.isNotBasic(materialMeta)) {
                        extraMap.put(decrypt_string.decrypt(new int[]{35322,149,138,159,148,170,150,155,131,155,152,150,159,182,155,148,158,147,148,157,170,155,157,159}), expressView.isVideoPlaying());
                    }
                    ExpressTracker.track(extraMap, materialMeta, expressView);
                }
                videoState = 3;
                extraMap.put(key, videoState);
            }
        } else if (!hasVideo) {
            videoState = 0;
            extraMap.put(key, videoState);
        } else {
            if (TextUtils.isEmpty(VideoModelHolder.getPlayUrl(materialMeta))) {
                videoState = 2;
            } else {
                videoState = 1;
            }
            extraMap.put(key, videoState);
        }
        bindMaterial(materialMeta);
    }

    /**
     * Installs two listeners on the express view, one for ordinary clicks and one for creative
     * clicks. Both get the media presenter and extraParams, and both map codeId to a type through
     * AdPolicy.mapStringToType. The presenter is attached to this view last.
     */
    private void bindMaterial(AdModel adModel) {
        if (expressView != null && adModel != null) {
            ExpressClickListener clickListener = new ExpressClickListener(
                    context2, adModel, codeId, AdPolicy.mapStringToType(codeId));
            clickListener.bindView(expressView);

            clickListener.with(MediaClickComponent.class).use(mediaPresenter);
            clickListener.with(ExtraParamsComponent.class).params(extraParams);

            expressView.setClickListener(clickListener);

            CreativeClickListener creativeClickListener = new CreativeClickListener(
                    context2, adModel, codeId, AdPolicy.mapStringToType(codeId));
            creativeClickListener.with(MediaClickComponent.class).use(this);
            creativeClickListener.bindView(expressView);

            creativeClickListener.with(MediaClickComponent.class).use(mediaPresenter);
            creativeClickListener.with(ExtraParamsComponent.class).params(extraParams);

            expressView.setClickCreativeListener(creativeClickListener);

            if (mediaPresenter != null) {
                mediaPresenter.attachView(this);
            }
        }
    }

    @Override
    public void onVideoError(int offsetPercent, int duration) {
        showEnabled = false;
    }

    @Override
    public void onVideoComplete() {
        showEnabled = false;
        AdEventLogger.logDuration(showTime, materialMeta);

        if (splashStateListener != null) {
            skipClicked = true;
            splashStateListener.onStateChanged(this, 4);
            notifyAdShow();
        }
        finishSplashAd();
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoFullscreen() {
    }

    @Override
    public void onVideoAdStartPlay() {
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
        if (expressView != null) {
            expressView.destroy();
        }
        expressView = null;
        splashListener = null;
        touchListener = null;

        if (extraParams != null) {
            extraParams.clear();
        }

        if (splashView != null && splashView.getEasyPlayableLayout() != null) {
            splashView.getEasyPlayableLayout().removeAllViews();
        }

        if (interactionView != null) {
            interactionView.release();
        }
        notifyAdShow();
        finishSplashAd();
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onVideoMuteClick() {
    }

    @Override
    public void onVideoReplay() {
    }

    /** The express splash is enabled until its video fails or ends. */
    @Override
    public boolean isEnabled() {
        return showEnabled;
    }

    @Override
    public boolean isCustomClickHandled() {
        return false;
    }

    @Override
    public ConfigState getState() {
        ConfigState state = new ConfigState();
        VideoEngine videoEngine = null;

        if (videoController instanceof VideoEngine) {
            videoEngine = (VideoEngine) videoController;
        } else if (expressView != null) {
            videoEngine = expressView.getVideoController();
        }

        if (videoEngine != null) {
            state.createdAt = videoEngine.getPlayedTime();
            state.pending = videoEngine.isPaused();
            state.ready = videoEngine.isPrepared();
        }

        return state;
    }

    @Override
    public void onProgressUpdate(long currentDuration, long playDuration) {
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoAdPaused() {
    }
}
