/*
 * Hosts a video ad inside a TouchContainer and turns the ad into a dynamic layout with a player
 * wired into it. start reports index 0, then asks DynamicViewLoader for a DialogComponent. If one
 * is returned, renderVideo places the native ad view, an optional end card and a spinner in the
 * dialog's video area and hands them all to a VideoController; the result reaches
 * VideoViewCallback as onVideoReady or onVideoError. When the dialog wants timer ticks, a
 * LifecycleHelper feeds it elapsed time, and pause/resume of the activity given to setActivity are
 * posted to the ad's LifecycleCallback, so setActivity must come before start. destroy releases
 * the controller and stops any ticker.
 */
package com.qq.e.comm.plugin.videoview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamiclayout.AdParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.DialogComponent;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.dynamiclayout.GlobalConfig;
import com.qq.e.comm.plugin.gdtnativead.media.NativeAdView;
import com.qq.e.comm.plugin.gdtnativead.webview.OverlayHelper;
import com.qq.e.comm.plugin.gdtnativead.webview.OverlayImpl;
import com.qq.e.comm.plugin.adview.AdReporter;
import com.qq.e.comm.plugin.adview.PlayerControl;
import com.qq.e.comm.plugin.adview.VideoView;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.timer.Destroyable;
import com.qq.e.comm.plugin.util.timer.LifecycleHelper;
import com.qq.e.comm.plugin.widget.SpinnerView;

import org.json.JSONObject;

public class AdVideoView implements VideoView {

    /**
     * One builder is reused for every tick; each tick overwrites its timestamp and serializes it
     * again, so it must not be shared with other JSON payloads.
     */
    private final AdParamsBuilder requestBuilder = new AdParamsBuilder();
    protected final TouchContainer container;
    protected final VideoAd adInfo;
    protected final Context context;
    protected final VideoOption videoOption;
    protected final ReportParams adSession;
    protected VideoController controller;
    protected boolean autoPlay;
    /**
     * Created only when the dialog enables timer ticks; it stays null otherwise, which is why
     * destroy checks it.
     */
    private LifecycleHelper ticker;
    /**
     * Null until setActivity is called; with no activity, registerLifecycle does nothing and no
     * pause/resume events are posted.
     */
    private Activity activity;
    private final VideoViewCallback callback;

    public AdVideoView(Context context, VideoAd ad, VideoOption option, VideoViewCallback callback,
            ReportParams params) {
        // The container exists before any layout is loaded, so getView can return it at once;
        // renderVideo later fills it.
        this.container = new TouchContainer(context, ad.getPosId());
        this.adInfo = ad;
        this.context = context;
        this.videoOption = option;
        this.adSession = params;
        this.callback = callback;
        // The image report is sent on construction, before start or any loading result.
        ad.sendImageReport();
        // This field is the value passed to the layout loader in loadVideo; the autoPlay argument
        // of start goes separately to renderVideo and the controller.
        autoPlay = true;
        this.controller = new VideoController(context, container, ad, option, params);
    }

    /**
     * Makes a 46dp square spinner, starts it invisible and adds it to the given layout; the
     * controller later receives it to show or hide during playback.
     */
    private SpinnerView createOverlay(FrameLayout display) {
        int size = DisplayUtil.dpToPx(this.context, 46);
        SpinnerView spinner = new SpinnerView(this.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = 17;
        spinner.setLayoutParams(params);
        spinner.setVisibility(View.INVISIBLE);
        display.addView(spinner);
        return spinner;
    }


    /**
     * The listener's total time is Long.MAX_VALUE, so ticking runs until destroy stops the helper.
     * Each tick passes the time to the dialog directly and also as a JSON payload built with that
     * timestamp.
     */
    private void startTimer(final DialogComponent dialog) {
        this.ticker = new LifecycleHelper(this.adInfo);
        Destroyable tickListener = new Destroyable() {
            @Override
            public void onStart(long time) {
            }

            @Override
            public void onTick(long time) {
                dialog.onTimerTick(time);
                dialog.onDataUpdate(
                        AdVideoView.this.requestBuilder
                                .withTimestamp(time)
                                .toJson());
            }

            @Override
            public long getTotalTime() {
                return Long.MAX_VALUE;
            }
        };
        boolean alwaysTick;
        LifecycleHelper helper;
        // alwaysTick is false only when the global flag is off and the ad is a video ad; for
        // example, a non-video ad always ticks.
        if (!GlobalConfig.ALWAYS_TICK && this.adInfo.isVideoAd()) {
            helper = this.ticker;
            alwaysTick = false;
        } else {
            helper = this.ticker;
            alwaysTick = true;
        }
        helper.start(tickListener, alwaysTick);
        // Lifecycle callbacks are registered only from here, so pause/resume posting depends on
        // the dialog enabling timer ticks.
        this.registerLifecycle(this.activity);
    }


    /**
     * Callbacks registered on the Application receive events for every activity, so each handler
     * compares against the stored activity and posts only for that one.
     */
    private void registerLifecycle(final Activity activity) {
        if (activity == null) {
            return;
        }

        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity1, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity1) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity1) {
                        if (AdVideoView.this.activity.equals(activity1)) {
                            PluginRegistry.getInstance(AdVideoView.this.adInfo.getCallbackKey(),
                                    LifecycleCallback.class)
                                    .lifecycleEvent()
                                    .post(LifecycleCallback.Status.PAUSED);
                        }

                    }

                    @Override
                    public void onActivityResumed(Activity activity1) {
                        if (AdVideoView.this.activity.equals(activity1)) {
                            PluginRegistry.getInstance(AdVideoView.this.adInfo.getCallbackKey(),
                                    LifecycleCallback.class)
                                    .lifecycleEvent()
                                    .post(LifecycleCallback.Status.RESUMED);
                        }

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity1, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity1) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity1) {
                    }
                });
    }

    @Override
    public View getView() {
        return this.container;
    }

    /**
     * Returns an end card only when all three hold: the ad type is ENDCARD_SUPPORTED, it is a
     * video ad, and the end card info is non-empty; otherwise null, and renderVideo skips adding
     * it.
     */
    private OverlayHelper createEndCard() {
        return this.adInfo.getAdType() == AdType.ENDCARD_SUPPORTED && this.adInfo.isVideoAd()
                && !TextUtils.isEmpty(this.adInfo.getEndCardInfo())
                ? new OverlayImpl(this.context, this.adInfo) : null;
    }

    private NativeAdView createAdView() {
        // The video option here comes from the ad itself, not from the VideoOption passed to the
        // constructor.
        NativeAdView adView = new NativeAdView(this.context, 1, this.adInfo.getVideoOption(), true, true);
        adView.setReportParams(this.adSession);
        adView.setOptions(true, false);
        adView.setOption(true);
        return adView;
    }

    private JSONObject buildVideoConfig() {
        AdParamsBuilder autoPlay = new AdParamsBuilder();
        VideoOption option = this.videoOption;
        // The flag is the inverse of getAutoPlayMuted: muted autoplay true gives false, false
        // gives true, and a null option gives false.
        boolean autoMuted = option != null ? !option.getAutoPlayMuted() : false;
        autoPlay.withBinaryFlags(autoMuted);
        return autoPlay.toJson();
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * setVideo runs first so the controller already holds the dialog when clicks or timer updates
     * arrive; the view tree is then rebuilt and attached.
     */
    protected void renderVideo(final DialogComponent dialog, final boolean autoPlay) {
        this.controller.setVideo(dialog);
        if (dialog.isTimerTickEnabled()) {
            this.startTimer(dialog);
        }

        View display = dialog.getRootView();
        NativeAdView adView = null;
        FrameLayout videoArea = null;
        GlobalConfig.PlayerView playerView = null;
        SpinnerView spinner = null;
        OverlayHelper endCard = null;
        // Clearing first keeps a repeated render from stacking an old dialog under the new one.
        this.container.removeAllViews();
        if (this.adInfo.isVideoAd()) {
            dialog.setOrientationListener((GlobalConfig.OrientationListener) null);
            OverlayHelper createdEndCard = this.createEndCard();
            NativeAdView createdAdView = this.createAdView();
            videoArea = dialog.getVideoArea();
            playerView = dialog.getPlayerView();
            // Views are attached only when both the video area and player view exist; otherwise
            // videoArea and playerView stay null and the controller gets no player.
            if (videoArea != null && playerView != null) {
                videoArea.addView(createdAdView);
                playerView.setPlayer(createdAdView);
                if (createdEndCard != null) {
                    // The end card is added after the ad view and fills the video area, so it sits
                    // on top of the player.
                    videoArea.addView(createdEndCard.getView(), -1, -1);
                }

                endCard = createdEndCard;
                adView = createdAdView;
                // The spinner is added last, so it draws above both the player and the end card.
                spinner = this.createOverlay(videoArea);
            } else {
                endCard = createdEndCard;
                adView = createdAdView;
            }
        }

        // The dialog's root view fills the container in both dimensions.
        this.container.addView(display, -1, -1);
        // For a non-video ad every player argument is null, so attach only binds touch,
        // visibility, dialog actions and exposure.
        this.controller.attach(dialog, playerView, adView, videoArea, endCard, spinner, autoPlay);
        // The playback config is pushed after attach, so the dialog's listener is already set.
        dialog.onDataUpdate(this.buildVideoConfig());
        this.updateLayoutParams();
    }

    @Override
    public void start(boolean autoPlay) {
        // Index 0 is reported before loading, whether or not loading succeeds.
        AdReporter.reportIndex(adSession, 0);
        if (this.loadVideo(autoPlay)) {
            this.showVideo();
        } else {
            this.showError();
        }
    }

    @Override
    public PlayerControl getController() {
        return this.controller;
    }

    /**
     * Returns true only when the loader produced a dialog; the loader gets the autoPlay field,
     * while the render uses the argument.
     */
    protected boolean loadVideo(boolean autoPlay) {
        DialogComponent dialog = DynamicViewLoader.getInstance()
                .loadViewWithFallback(this.context, this.adInfo, this.autoPlay);

        String TAG = decrypt_string.decrypt(
                new int[]{1894, 40, 7, 18, 15, 16, 3, 50, 3, 11, 22, 10, 7, 18, 3, 39, 21, 21, 3, 11, 4, 10, 3, 20});
        if (dialog == null) {
            this.showError();
            Logger2.log(TAG, decrypt_string.decrypt(
                    new int[]{19348, 218, 245, 224, 253, 226, 241, 180, 208, 199, 216, 180, 79147, 66974, 71774, 72392, 70913, 72915, 75174, 76871, 70309
                            , 116401}));
            return false;
        } else {
            this.renderVideo(dialog, autoPlay);
            Logger2.log(TAG, decrypt_string.decrypt(
                    new int[]{29003, 5, 42, 63, 34, 61, 46, 107, 15, 24, 7, 107, 73593, 71320, 70491, 74708}));
            return true;
        }
    }

    protected void reportError() {
        // Error code 103 is the only code this class sends to the callback.
        this.callback.onVideoError(103);
    }

    protected void reportShown() {
        // The controller is handed to the callback so the caller can drive playback and set a
        // listener.
        this.callback.onVideoReady(this.controller);
    }

    @Override
    public void destroy() {
        // The controller is released first (dialog, player, exposure registration), then the
        // ticker is stopped.
        if (this.controller != null) {
            this.controller.release();
        }

        if (this.ticker != null) {
            this.ticker.stop();
        }

    }

    protected void showError() {
        this.reportError();
    }

    protected void showVideo() {
        this.reportShown();
    }

    /**
     * 根据视频大小重置容器的大小
     */
    protected void updateLayoutParams() {


        /**
         * 获取广告参数中的固定视频宽高
         */
        int videoW = adInfo.getWidth();
        int videoH = adInfo.getHeight();
        /**
         * 判断固定视频宽高是否都有限制
         * 或者只有一个有限制
         */
        int width = -1;
        // Width is set only when the ad width is positive and below the screen width in dp;
        // otherwise -1 makes the container fill its parent. Example: 300 on a 360dp screen gives
        // dpToPx(300); 400 gives -1.
        if (videoW > 0) {
            int screenWidth = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
            if (videoW < screenWidth) {
                width = DisplayUtil.dpToPx(context, videoW);
            }
        }
        // Height uses the ad height in dp when positive and falls back to WRAP_CONTENT otherwise.
        int height = videoH > 0 ? DisplayUtil.dpToPx(context, videoH) : FrameLayout.LayoutParams.WRAP_CONTENT;
        /*
         * 重置容器的宽高
         */
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);


    }

}
