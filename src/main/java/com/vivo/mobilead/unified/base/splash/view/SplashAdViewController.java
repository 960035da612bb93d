/*
 * Drives a splash ad's virtual-view layout. setAdData stores the ad model, placement data and
 * listeners. bindViews reads adModel, autoPlay and adContainer, so setAdData must run before it;
 * it looks up named child views, sets their starting visibility and may build a video player
 * inside the tip view. showAd then reveals the layout, wires touch handling onto a cached video
 * when one exists, starts a one-second timer and attaches the progress helper. The timer slides a
 * panel in at config.showTime and out at config.hideTime. The remaining public methods forward
 * play, pause, mute and end-card calls to the player or the countdown helper when they exist.
 */
package com.vivo.mobilead.unified.base.splash.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdOrder;
import com.vivo.ad.model.AdSizeConfig;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.ad.model.DisplayLimit;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafViewHolder;
import com.vivo.mobilead.unified.base.template.SlideTouchListener;
import com.vivo.mobilead.unified.base.dynamic.touch.VideoTouchHandler;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicButton;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicVideoView;
import com.vivo.mobilead.unified.base.dynamic.view.VideoPlayerView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;
import com.vivo.mobilead.unified.base.splash.interaction.report.SplashVideoProgressHelper;
import com.vivo.mobilead.unified.base.countdown.CountdownViewHelper;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SplashAdViewController {

    /**
     * Supplies the VafContext, scale and root Android view used by bindViews, showAd and the slide
     * animations; set only in setAdData.
     */
    private VafViewHolder adContainer;
    /**
     * 播放视频
     */
    private VideoPlayerView adPlayer;

    /**
     * Layer over the video; showAd either gives it slide touch handling or hides it.
     */
    private ViewBase coverView;
    /**
     * 广告ROOT布局
     */
    private ViewBase rootView;
    /**
     * 视频
     */
    private ViewBase videoContainer;
    /**
     * Hosts the player that bindViews builds when autoPlay is set; showLoading and hideTips show
     * or hide it together with that player.
     */
    private ViewBase tipView;
    /**
     * 滑动布局
     */
    private ViewBase slideView;
    /**
     * 标题布局
     */
    private NativeText titleText;
    /**
     * Captured in bindViews from the bottom bar; updateImageAndText sets its bitmap or hides it.
     */
    private NativeImage bannerImage;
    /**
     * Filled or hidden by loadPlaceholder depending on whether the ad has an icon.
     */
    private NativeImage iconImage;
    /**
     * Looked up under the root passed to bindViews, not under this.rootView; stays hidden until
     * showAd.
     */
    private ViewBase bottomBar;
    /**
     * Handed to videoProgressHelper in showAd together with videoView and coverView.
     */
    private ViewBase progressView;
    private ViewBase bottomView;
    /**
     * Assigned only in showAd's video branch; until then replayVideo has nothing to act on.
     */
    private DynamicVideoView videoView;
    /**
     * 广告的内容
     */
    private AdInfo adModel;
    /**
     * Shows the strategy description; bindViews hides it when that text is empty.
     */
    private ViewBase textView;
    //自动播放还是只显示封面
    private boolean autoPlay;
    //广告位posId
    private String posId;
    /**
     * backUrlInfo, duration and reportType are kept only to be passed unchanged to adPlayer.play
     * in playAd.
     */
    private BackUrlInfo backUrlInfo;
    private int duration;
    private int reportType;
    //是否静音播放
    private boolean mute;
    /**
     * Supplied through setAdData; showAd attaches it and forwards the mute state to it.
     */
    private SplashVideoProgressHelper videoProgressHelper;
    /**
     * Non-null while the slide timer runs; startCountdown will not create a second one while this
     * is set.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Number of timer ticks, one per second, already handled; compared with config.showTime and
     * config.hideTime.
     */
    private int tickCount;
    /**
     * Carries showTime and hideTime in ticks; while it is null every tick returns early and the
     * count does not advance.
     */
    private DisplayLimit config;
    /**
     * Set true only after the slide-in animation starts, so the slide-out branch cannot run before
     * it.
     */
    private boolean started;
    /**
     * Read by updateButtons to pick a button style, so set it before calling that method.
     */
    private boolean fullScreen;

    private Context context;

    /**
     * A new handler is created on each pass through showAd's video branch, replacing the earlier
     * one.
     */
    private VideoTouchHandler touchHandler;
    protected ClickHandler adListener;
    /**
     * Stays null when showAd picks the default flow, and is passed to the touch handler as is.
     */
    private SlideTouchListener slideTouchListener = null;
    /**
     * Created with the controller; bindViews binds it to the layout and the end-card methods
     * forward to it.
     */
    protected CountdownViewHelper endCard = new CountdownViewHelper();
    protected AdWidgetClickListener clickListener;

    /**
     * Only stores the context; no view exists until setAdData and bindViews have run.
     */
    public SplashAdViewController(Context context) {
        this.context = context;
    }

    /**
     * shutdownNow stops further ticks; clearing the counters and nulling the scheduler lets a
     * later startCountdown begin again from tick zero.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            started = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    /**
     * Acts only when the model has a video share ad and the container is a DynamicVideoView; it
     * hides the cover and the container, and showVideo reverses this.
     */
    public void hideVideoView() {
        if (videoContainer != null && adModel.getShareInfo() != null &&
                adModel.getShareInfo().getVideoAd() != null) {
            if (videoContainer instanceof DynamicVideoView) {
                if (coverView != null) {
                    coverView.setVisibility(2);
                }
                videoContainer.setVisibility(2);
            }
        }
    }

    /**
     * Hides the player and its host, for example once loading has finished.
     */
    public void hideTips() {
        if (adPlayer != null) {
            adPlayer.setVisibility(2);
        }
        if (tipView != null) {
            tipView.setVisibility(2);
        }
    }

    /**
     * False before the end card has shown and whenever the helper reports it is not showing.
     */
    public boolean isEndCardShown() {
        return endCard != null && endCard.isShowing();
    }

    public void pauseAd() {
        if (adPlayer != null) {
            adPlayer.pause();
        }
    }

    /**
     * Checks ten candidate names, built by appending 1 through 10 to a fixed prefix; each match
     * that is a DynamicButton gets style 4 in full screen or 3 otherwise and is bound to adModel,
     * and any other match is skipped. Before bindViews, rootView is null and nothing happens.
     */
    public void updateButtons() {
        for (int i = 1; i < 11; i++) {
            String name = decrypt_string.decrypt(new int[]{64853, 52, 49, 10, 55, 33, 59}) + i;
            if (rootView != null) {
                ViewBase base = rootView.findViewBaseByName(name);
                if (base instanceof DynamicButton) {

                    DynamicButton button = (DynamicButton) base;
                    if (fullScreen) {
                        button.setStyle(4);
                    } else {
                        button.setStyle(3);
                    }

                    button.bind(adModel);
                }
            }
        }
    }

    /**
     * Forces autoplay, then plays with the data stored by setAdData; does nothing when bindViews
     * built no player.
     */
    public void playAd() {
        if (adPlayer != null) {
            adPlayer.setAutoPlay(true);
            adPlayer.play(adModel, posId, backUrlInfo, duration, reportType);
        }
    }

    public void stopAd() {
        if (adPlayer != null) {
            adPlayer.stop();
        }
    }

    /**
     * Shows the root and the bottom view with the same value showAd uses.
     */
    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(1);
        }
    }

    /**
     * Forwards to the end card's release.
     */
    public void releaseEndCard() {
        if (endCard != null) {
            endCard.release();
        }
    }

    /**
     * Also releases the end card; destroy does not do this itself, so callers must call it
     * separately.
     */
    public void destroyEndCard() {
        if (endCard != null) {
            endCard.release();
        }
    }

    /**
     * 显示广告内容，Vaf View
     */
    public void showAd() {
        // With no model, nothing is shown and neither the timer nor the progress helper is
        // started.
        if (adModel == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(1);
        }
        // The player is hidden here because the virtual layout itself now carries the ad.
        if (adPlayer != null) {
            adPlayer.setVisibility(2);
        }

        if (bottomBar != null) {
            bottomBar.setVisibility(1);
        }

        // The video branch needs a video share ad and a cached secondary asset keyed by that ad's
        // title. Without them no touch handler is built and videoView keeps its previous value.
        if (videoContainer != null && adModel.getShareInfo() != null &&
                adModel.getShareInfo().getVideoAd() != null) {

            if (videoContainer instanceof DynamicVideoView && ImageCacheManager.getInstance().containsSecondary(adModel.getShareInfo().getVideoAd().getTitle())) {
                videoView = (DynamicVideoView) videoContainer;

                VafContext vafContext = adContainer.getVafContext();
                ViewManager viewManager = vafContext.getViewManager();
                BaseAdInfo adInfo = null;
                float scale = adContainer.getScale();

                if (coverView != null) {
                    AdOrder share = adModel.getShareInfo();
                    if (share != null) {
                        adInfo = share.getVideoAd();
                    }

                    // 1 为滑动交互，2 为默认流程
                    int touchState;
                    // Example: a video-type ad with a valid extra size and image material gives 1,
                    // as does any ad whose type is a video code. An ad with neither, or no share
                    // ad at all, gives 2, and the cover is hidden.
                    if (adInfo != null) {
                        AdSizeConfig sizeConfig = adInfo.getImageMaterial();

                        if ((adInfo.isVideoType() && adInfo.hasValidExtraSize() && sizeConfig != null) || BaseAdInfo.isVideoCode(adInfo.getAdType())) {
                            touchState = 1;
                        } else {
                            touchState = 2;
                        }
                    } else {
                        touchState = 2;
                    }

                    if (touchState == 1) {
                        // The listener is built on the cover and its native view; its minimum
                        // slide distance and threshold come from the ad's extra config when there
                        // is one.
                        slideTouchListener = new SlideTouchListener(coverView, coverView.getNativeView());
                        slideTouchListener.setAdModel(adInfo);
                        if (adInfo != null) {
                            slideTouchListener.setClickType(adInfo.getAdType());
                            AdConfig3 config = adInfo.getExtra();
                            if (config != null) {
                                slideTouchListener.setMinDistance(config.getScaledHeight());
                                slideTouchListener.setThreshold(config.getElevation());
                            }
                        }
                        slideTouchListener.setClickListener(adListener);
                        slideTouchListener.setVafContext(vafContext);
                        slideTouchListener.setScale(scale);
                    } else {
                        coverView.setVisibility(2);
                    }
                }

                // The handler is given the slide listener (possibly null), both click listeners,
                // the VafContext, view manager and scale, then set on the video view.
                touchHandler = new VideoTouchHandler(context, adModel, videoView, coverView);
                touchHandler.setSlideTouchListener(slideTouchListener);
                touchHandler.setWidgetClickListener(clickListener);
                touchHandler.setClickHandler(adListener);
                touchHandler.setVafContext(vafContext);
                touchHandler.setViewManager(viewManager);
                touchHandler.setScale(scale, adInfo);

                videoView.setTouchHandler(touchHandler);

                videoContainer.setVisibility(1);
                if (coverView != null) {
                    coverView.setVisibility(1);
                }
                // Playback always restarts from position 0 each time showAd takes this branch.
                videoView.playFrom(0, true);
                // Mute goes to the touch handler, not to adPlayer.
                if (mute) {
                    touchHandler.setMute(true);
                } else {
                    touchHandler.setMute(false);
                }
                // The root view is asked to attach its views again after the visibility changes,
                // but only when it is an IContainer.
                View vafRootView = adContainer.getView();
                if (vafRootView instanceof IContainer) {
                    IContainer container = (IContainer) vafRootView;
                    container.attachViews();
                }
            }
        }

        // Runs whether or not the video branch ran; it returns at once if a timer already exists
        // or there is no slide view.
        startCountdown(this.adModel, true);


        // videoView may still be null here when the video branch did not run, and it is passed to
        // videoProgressHelper as is.
        if (progressView != null && videoProgressHelper != null) {
            // The progress view is hidden and then attached even when videoView is still null.
            progressView.setVisibility(2);
            videoProgressHelper.attach(progressView, videoView, coverView);
            if (mute) {
                videoProgressHelper.setMute(true);
            }
        }

        // notifyMute is sent whenever mute is set, even when there is no progress view.
        if (mute && videoProgressHelper != null) {
            videoProgressHelper.notifyMute(true);
        }

    }

    /**
     * Reverse of hideVideoView under the same conditions; it does not restart playback.
     */
    public void showVideo() {
        if (videoContainer != null && adModel.getShareInfo() != null &&
                adModel.getShareInfo().getVideoAd() != null) {
            if (videoContainer instanceof DynamicVideoView) {
                if (coverView != null) {
                    coverView.setVisibility(1);
                }

                videoContainer.setVisibility(1);
            }
        }
    }

    /**
     * Resumes only the end card; the video player is untouched.
     */
    public void resumeVideo() {
        if (endCard != null) {
            endCard.resume();
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // Unlike showRootView, this hides the bottom view and shows the player and its host,
        // resets the player to state 0 and shows its loading indicator.
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(2);
        }
        if (adPlayer != null) {
            adPlayer.setVisibility(1);
            adPlayer.setState(0);
            adPlayer.showLoading();
        }
        if (tipView != null) {
            tipView.setVisibility(1);
        }
    }

    /**
     * Stored only; showAd reads it later. Use setVideoMuted to mute adPlayer directly.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setFullScreen(boolean full) {
        this.fullScreen = full;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public VideoPlayerView getAdPlayer() {
        return adPlayer;
    }

    public CountdownViewHelper getEndCard() {
        return endCard;
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Undoes the mute that showAd applied, on the touch handler and the progress helper.
     */
    public void stopTouch() {
        // Clears mute on the touch handler and videoProgressHelper only; adPlayer's mute is left as
        // set.
        if (touchHandler != null) {
            touchHandler.setMute(false);
        }
        if (videoProgressHelper != null) {
            videoProgressHelper.setMute(false);
        }
    }

    /**
     * 销毁视频资源
     */
    public void destroy() {
        // Destroys the player and resets the timer the same way stopScheduler does; the end card
        // is not released here.
        if (adPlayer != null) {
            adPlayer.destroy();
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            started = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    /**
     * 暂停视频
     */
    public void setPaused(boolean paused) {
        // Forwards to the player; does nothing when bindViews built none.
        if (adPlayer != null) {
            adPlayer.setPaused(paused);
        }
    }

    /**
     * 绑定元素
     */
    public void bindViews(VafViewHolder vafContext, ViewBase rootView) {

        // Both arguments are needed; on an early return the fields keep whatever earlier bindings
        // they had.
        if (rootView == null || vafContext == null) {
            return;
        }

        // rootView is replaced by a named child of the argument. If either lookup fails, nothing
        // else is bound.
        this.rootView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{12194, 199, 204, 198, 238, 195, 219}));
        bottomView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{54910, 27, 16, 26, 61, 31, 12, 26}));
        if (this.rootView == null || bottomView == null) {
            return;
        }
        this.rootView.setVisibility(0);
        bottomView.setVisibility(0);
        textView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{42357, 1, 28, 5}));
        if (textView != null) {
            textView.setVisibility(1);

            if (textView instanceof NativeText) {
                NativeText nativeText = (NativeText) textView;

                String infoText = "";

                // Text comes from the strategy description, or from a fixed fallback when there is
                // no strategy; empty text hides the view.
                AdConfig adConfig = adModel.getStrategy();
                if (adConfig != null) {
                    infoText = adConfig.getDescription();
                } else {
                    infoText = decrypt_string.decrypt(new int[]{8899});
                }

                if (!TextUtils.isEmpty(infoText)) {
                    nativeText.setText(infoText);
                } else {
                    textView.setVisibility(2);
                }
            }
        }

        // The video container and cover start hidden and are shown only by showAd or showVideo.
        videoContainer = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{60948, 117, 122, 125, 121}));

        progressView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{37388, 106, 96, 99, 109, 120, 64, 109, 117, 105, 126}));
        coverView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{21794, 67, 76, 75, 79, 113, 78, 75, 70, 71}));

        if (videoContainer != null) {
            videoContainer.setVisibility(2);
        }
        if (progressView != null) {
            progressView.setVisibility(0);
        }
        if (coverView != null) {
            coverView.setVisibility(2);
        }

        tipView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{28837, 210, 192, 199, 233, 196, 220}));
        if (tipView != null) {
            tipView.setVisibility(0);
        }

        if (this.rootView != null) {
            // The end card is bound to the root passed in, not to the child now held in
            // this.rootView.
            endCard.bind(rootView);
        }

        // The condition tests the argument's VafContext, but the builder uses adContainer from
        // setAdData. The player is added to the tip view only when that view is a Layout and the
        // view factory is available.
        if (autoPlay && tipView != null && vafContext.getVafContext() != null) {
            adPlayer = (VideoPlayerView) new VideoPlayerView.Builder()
                    .setPlayMode(0)
                    .setMute(false)
                    .build(adContainer.getVafContext(), tipView.getViewCache());
            adPlayer.setAutoPlay(autoPlay);


            if (adContainer != null && adContainer.getVafContext() != null && adContainer.getVafContext().getViewManager() != null
                    && adContainer.getVafContext().getViewManager().getViewFactory() != null) {
                if (tipView instanceof Layout) {
                    Layout layout = (Layout) tipView;
                    Layout.Params params = layout.generateParams(adContainer.getVafContext().getViewManager().getViewFactory());
                    params.mLayoutWidth = -1;
                    params.mLayoutHeight = -1;
                    adPlayer.setComLayoutParams(params);
                    layout.addView(adPlayer);
                }
            }
            adPlayer.setVisibility(0);
        }

        // The title and banner are captured for updateImageAndText, one named child is hidden, and
        // the bar stays hidden until showAd.
        bottomBar = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{52014, 74, 71, 93, 66, 71, 69, 75, 98, 79, 87, 28}));
        if (bottomBar != null) {
            ViewBase titleBase = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{2012, 168, 189, 187, 136, 185, 164, 168}));
            if (titleBase instanceof NativeText) {
                titleText = (NativeText) titleBase;
            }
            ViewBase base1 = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{57973, 1, 20, 18, 60, 24, 20, 18, 16}));
            if (base1 instanceof NativeImage) {
                bannerImage = (NativeImage) base1;
            }

            ViewBase closeIcon = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{5296, 217, 222, 212, 217, 211, 209, 196, 223, 194}));
            if (closeIcon != null) {
                closeIcon.setVisibility(2);
            }
            bottomBar.setVisibility(2);

        }

        ViewBase logoView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{52101, 230, 233, 234, 246, 224}));
        if (logoView instanceof NativeText) {
            NativeText logoText = (NativeText) logoView;

        }

        // Stays hidden until the slide-in tick makes it visible.
        slideView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{58512, 228, 255, 224, 211, 241, 226, 244, 220, 241, 233}));
        if (slideView != null) {
            slideView.setVisibility(2);
        }


        ViewBase containerView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{25134, 74, 65, 89, 64, 66, 65, 79, 74, 103, 77, 65, 64}));
        if (containerView instanceof NativeImage) {
            iconImage = (NativeImage) containerView;
        }

    }

    /**
     * Applies mute to the player immediately, unlike setMute.
     */
    public void setVideoMuted(boolean mute) {
        if (adPlayer != null) {
            adPlayer.setMute(mute);
        }
    }

    /**
     * Forwards the mode to the player; does nothing when bindViews built none.
     */
    public void setPlayMode(int mode) {
        if (adPlayer != null) {
            adPlayer.setPlayMode(mode);
        }
    }


    /**
     * autoPlay is derived from the model through AdColorUtils, and bindViews reads it, so call
     * this first.
     */
    public void setAdData(AdInfo adModel, String posId, BackUrlInfo backUrlInfo, int duration,
                          int reportType, DisplayLimit config, SplashVideoProgressHelper videoProgressHelper, VafViewHolder adContainer,
                          ClickHandler adListener, AdWidgetClickListener clickListener) {

        this.adModel = adModel;

        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        adModel.getPlacementId();
        this.duration = duration;
        this.reportType = reportType;
        this.autoPlay = AdColorUtils.isAutoPlay(adModel);
        this.config = config;
        this.videoProgressHelper = videoProgressHelper;
        this.adContainer = adContainer;
        this.adListener = adListener;
        this.clickListener = clickListener;
    }

    /**
     * A null bitmap hides the banner; an empty title leaves the current title text as it was.
     */
    public void updateImageAndText(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (bannerImage != null) {
                bannerImage.setBitmap(bitmap);
            }
        } else {
            if (bannerImage != null) {
                bannerImage.setVisibility(2);
            }
        }
        if (titleText != null) {
            if (!android.text.TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    /**
     * Only when the ad has an icon and the icon view has no source yet does it load a bundled
     * drawable as a placeholder; with no icon the view is hidden.
     */
    public void loadPlaceholder(Context context) {
        if (adModel == null) {
            return;
        }
        if (adModel.getIcon() != null) {
            if (iconImage != null && TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{6229, 35, 60, 35, 58, 10, 56, 58, 49, 32, 57, 48, 10, 55, 60, 47, 10, 32, 60, 10, 49, 58, 34, 59, 57, 58, 52, 49, 10, 50, 39, 52, 44, 123, 37, 59, 50}));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * The counters are reset even when the method then returns early because a timer exists or no
     * slide view is bound.
     */
    private void startCountdown(AdInfo model, boolean vafNative) {
        tickCount = 0;
        started = false;

        if (scheduler != null || slideView == null || slideView.getNativeView() == null) {
            return;
        }

        // One worker ticks every 1000 ms, starting at once, and tickCount rises after each tick.
        // Example: with showTime 3 the slide-in is posted on the fourth tick, about 3 seconds
        // after start.
        scheduler = Executors.newScheduledThreadPool(1);

        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (config == null) {
                    return;
                }
                if (scheduler != null && tickCount == config.showTime) {
                    // View and animator work is posted to the native view, because this code runs
                    // on the scheduler's thread.
                    slideView.getNativeView().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (slideView.getParent() == null) {
                                return;
                            }
                            // The panel starts at a top margin of minus the parent's top padding
                            // and animates back to 0. Example: padding 40 starts the margin at
                            // -40; offsets from 0 to 40 take it to 0 over 1200 ms.
                            float heightInScaled = -slideView.getParent().getComPaddingTop();

                            Layout.Params params = slideView.getComLayoutParams();
                            if (params == null) {
                                return;
                            }
                            params.mLayoutMarginTop = (int) heightInScaled;
                            slideView.setComLayoutParams(params);
                            slideView.setVisibility(1);

                            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) -heightInScaled);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int offset = 0;
                                    if (animation.getAnimatedValue() instanceof Integer) {
                                        offset = (int) animation.getAnimatedValue();
                                    }
                                    Layout.Params params = slideView.getComLayoutParams();
                                    params.mLayoutMarginTop = (int) heightInScaled + offset;
                                    slideView.setComLayoutParams(params);
                                    View childView = adContainer.getView();
                                    if (childView instanceof IContainer) {
                                        ((IContainer) childView).attachViews();
                                    }
                                }
                            });
                            valueAnimator.setDuration(1200);
                            valueAnimator.start();
                            // started becomes true only when this posted runnable runs, so a
                            // hideTime tick that comes before it still sees false.
                            started = true;
                        }
                    });

                } else if (tickCount == config.hideTime && started && slideView != null) {
                    // Runs only when tickCount equals hideTime and the slide-in has started; if
                    // showTime equals hideTime, the first branch wins on that tick.
                    slideView.getNativeView().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The panel slides up by its measured height. Example: a height of 120
                            // moves the top margin from 0 to -120.
                            float heightInScaled = slideView.getComMeasuredHeight();

                            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) heightInScaled);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int offset = 0;
                                    if (animation.getAnimatedValue() instanceof Integer) {
                                        offset = (int) animation.getAnimatedValue();
                                    }

                                    Layout.Params params = slideView.getComLayoutParams();

                                    if (params == null) {
                                        return;
                                    }
                                    params.mLayoutMarginTop = -offset;
                                    slideView.setComLayoutParams(params);
                                    View childView = adContainer.getView();
                                    if (childView instanceof IContainer) {
                                        ((IContainer) childView).attachViews();
                                    }
                                }
                            });
                            valueAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // When the slide-out ends, the panel is hidden and
                                    // stopScheduler resets the timer, so showAd could start it
                                    // again.
                                    if (slideView != null) {
                                        slideView.setVisibility(2);
                                    }
                                    stopScheduler();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            valueAnimator.setDuration(1200);
                            valueAnimator.start();
                        }
                    });
                }
                // Each branch matches by equality, so it fires at most once per timer run.
                tickCount++;
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Forwards the URL to the end-card helper.
     */
    public void setEndCardUrl(String endCardUrl) {
        if (endCard != null) {
            endCard.setUrl(endCardUrl);
        }
    }

    /**
     * Does nothing unless showAd's video branch has set videoView.
     */
    public void replayVideo() {
        if (videoView != null) {
            videoView.playFrom(0, true);
        }
    }

    /**
     * The listener is not stored, so calling this before bindViews builds a player has no effect.
     */
    public void setPlayerListener(VideoPlayCallback adListener) {
        if (adPlayer != null) {
            adPlayer.setPlayerListener(adListener);
        }
    }

}
