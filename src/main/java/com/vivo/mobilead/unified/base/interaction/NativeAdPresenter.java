/*
 * Connects a rendered virtual-view ad template to ad data and user input. bindViews must run
 * first: it stores the root view and looks up the interaction, image and overlay views by name.
 * showAd then either marks rendering failed or calls setupAd, which binds data, installs a touch
 * listener on the root's native view and, for interactive ads, creates a shake sensor. renderState
 * gates applyVisibility, so views are shown only after a successful setup, and gestures end as
 * onSlide on the ClickHandler or onWidgetClick on the AdWidgetClickListener, each with an AdModel
 * carrying the event coordinates.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeConfig;
import com.vivo.ad.model.BannerAdInfo;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.ad.privacy.AdOverlayView;
import com.vivo.ad.privacy.ShakeHandler;
import com.vivo.ad.privacy.ShakeSensor;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.unified.base.template.SlideTouchListener;
import com.vivo.mobilead.unified.base.dynamicimage.DynamicImageUtils;
import com.vivo.mobilead.unified.base.dynamic.view.ImageInteractionView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;
import com.vivo.mobilead.unified.base.template.interaction.PressCallback;
import com.vivo.mobilead.util.BitmapUtils;
import com.qq.e.lib.color.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdPackageUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：广告View与业务承接类
 */
public class NativeAdPresenter {
    private static final String TAG = "b";
    private VafContext vafContext;
    private Context context;
    /**
     * Passed to interactionView.bind and read for its strategy in setupAd; it is an AdInfo, not
     * the per-render BannerAdInfo.
     */
    private AdInfo adConfig;
    /**
     * Banner data from the constructor, read only by getClickRate; setupAd works on the
     * BannerAdInfo given to showAd instead.
     */
    private BannerAdInfo adModel;

    //组件
    private SlideTouchListener clickTracker;
    /**
     * Created in setupAd for interactive ads and set to null otherwise; applyVisibility starts and
     * stops it.
     */
    private ShakeSensor shakeManager;
    /**
     * Kept so setTouchLocked can forward later lock changes; it received the lock value at
     * construction.
     */
    private ShakeHandler shakeHelper;
    // 为true时忽略触摸事件
    private boolean touchLocked;
    // 当前布局渲染状态 0表示无任何状态 1:表示组件渲染成功，2:表示组件渲染失败
    private int renderState = 0;
    /**
     * Minimum raw-pixel distance between down and up for an up to be treated as a slide.
     */
    private double slideThreshold;
    private ClickHandler slideListener;
    /**
     * Receives plain clicks from dispatchClick; when null those clicks are dropped.
     */
    protected AdWidgetClickListener clickDispatcher;

    /**
     * Native view of the interaction view, set in bindViews; passed to press callbacks and
     * reported as the click source in dispatchClick.
     */
    protected View nativeView;
    /**
     * Set by bindViews; setupAd dereferences it, so bindViews must have run with a non-null view
     * before showAd.
     */
    private ViewBase rootView;
    private ImageInteractionView adView;
    private ViewBase imageView;
    private ViewBase overlayView;

    private PressCallback pressCallback;

    /**
     * Counts touches between down and up or cancel for feed ads, so only the first down of a
     * gesture schedules the long-press message; created lazily with the handler.
     */
    private AtomicInteger pressCounter;
    private Handler handler;
    /**
     * Set when the delayed message 0 fires after 200 ms of holding; a feed ad's up dispatches a
     * click only when it is true.
     */
    private boolean longPressTriggered;

    public NativeAdPresenter(
            VafContext vafContext,
            Context context,
            AdInfo adConfig,
            int pos,
            AdWidgetClickListener clickListener,
            BannerAdInfo bannerAd,
            ClickHandler slideListener
    ) {
        this.vafContext = vafContext;
        this.context = context;
        this.adConfig = adConfig;
        this.clickDispatcher = clickListener;
        this.adModel = bannerAd;
        this.slideListener = slideListener;
    }

    public void pauseAnimation() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Does nothing before bindViews has set rootView; afterwards it runs the false branch of
     * applyVisibility.
     */
    public void reset() {
        if (rootView == null) {
            return;
        }
        applyVisibility(false);
    }

    public void resumeAnimation() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Used on render failure; gives each bound view the same visibility value as the false branch
     * of applyVisibility, pauses the animation and stops the shake sensor, without checking
     * renderState.
     */
    private void showAll() {
        if (rootView != null) {
            rootView.setVisibility(0);
        }
        if (adView != null) {
            adView.setVisibility(0);
            adView.pause();
        }
        if (overlayView != null) {
            overlayView.setVisibility(0);
        }
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    /**
     * Creates the main-looper handler and the press counter once; later calls return early so
     * pending messages and the count survive across touches.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        pressCounter = new AtomicInteger();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (pressCallback == null) {
                    return;
                }
                // Message 0 is the delayed long-press start; any other what value, sent as 1 on up
                // or cancel, ends the press.
                if (msg.what == 0) {
                    longPressTriggered = true;
                    pressCallback.onPressStart(nativeView);
                } else {
                    pressCallback.onPressEnd(nativeView);
                }
            }
        };
    }

    /**
     * The true branch is ignored until setupAd has set renderState to 1, so a failed or unstarted
     * render never resumes the animation or starts the shake sensor; the false branch runs in any
     * state.
     */
    public void applyVisibility(boolean isVisible) {
        if (isVisible) {
            if (renderState != 1) {
                return;
            }
            if (adView != null) {
                adView.setVisibility(1);
            }
            resumeAnimation();

            if (overlayView != null) {
                overlayView.setVisibility(1);
            }
            if (rootView != null) {
                rootView.setVisibility(1);
            }
            if (shakeManager != null) {
                shakeManager.start();
            }
        } else {
            if (adView != null) {
                adView.setVisibility(0);
            }
            pauseAnimation();
            if (overlayView != null) {
                overlayView.setVisibility(0);
            }
            if (rootView != null) {
                rootView.setVisibility(0);
            }
            if (shakeManager != null) {
                shakeManager.stop();
            }
        }
    }

    public double getClickRate() {
        // Returns 0 when the tracker, the constructor's banner data or the context is missing.
        return clickTracker != null && adModel != null && context != null ? clickTracker.calculateMaxDistance(adModel) : 0D;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public double getShakeCount() {
        // These shake getters return 0 when no sensor exists, as for non-interactive ads or before
        // setupAd.
        return shakeManager != null ? shakeManager.getCount() : 0D;
    }

    public double getShakeIntensity() {
        return shakeManager != null ? shakeManager.getIntensity() : 0D;
    }

    public double getShakeAngle() {
        return shakeManager != null ? shakeManager.getAngle() : 0D;
    }

    public double getShakeSpeed() {
        return shakeManager != null ? shakeManager.getSpeed() : 0D;
    }

    public void release() {
        if (pressCallback != null) {
            pressCallback.onReset();
        }
        reset();
    }

    /**
     * imageView and overlayView take whatever the lookup returns, including null, while adView and
     * nativeView change only when the match is an ImageInteractionView.
     */
    public void bindViews(ViewBase adView) {
        if (adView == null) {
            return;
        }
        this.rootView = adView;
        ViewBase contentAdView = adView.findViewBaseByName(decrypt_string.decrypt(new int[]{18350,200,194,193,207,218,239,192,199,195}));
        if (contentAdView instanceof ImageInteractionView) {
            this.adView = (ImageInteractionView) contentAdView;
            this.nativeView = contentAdView.getNativeView();
        }
        ViewBase imageViewParam = adView.findViewBaseByName(decrypt_string.decrypt(new int[]{25472,230,236,239,225,244,195,236,239,243,229}));
        this.imageView = imageViewParam;
        if (this.imageView != null) {
            if (this.imageView instanceof NativeImage) {
                NativeImage image = (NativeImage) this.imageView;
                // A NativeImage with no source gets a bundled drawable, so the slot has an image
                // even when the template supplies none.
                if (TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{47921,71,88,71,94,110,92,94,85,68,93,84,110,83,88,75,110,68,88,110,67,84,70,80,67,85,110,84,95,85,88,95,86,110,82,93,94,66,84,31,65,95,86})), true);
                }
            }
            // Applied regardless of the source; setupAd and setImageViewVisibility may set it
            // again later.
            this.imageView.setVisibility(2);
        }
        ViewBase overlayViewParam = adView.findViewBaseByName(decrypt_string.decrypt(new int[]{11082,44,38,37,43,62,11,36,35,39,25,38,35,46,47}));
        this.overlayView = overlayViewParam;
        if (this.overlayView != null) {
            this.overlayView.setBackground(0);
        }
    }

    /**
     * Fails fast with renderState 2 and showAll when the data is null, out of bounds, or its title
     * is absent from the image cache's secondary store; setupAd may still fail into state 2.
     */
    public void showAd(float widthScale, BannerAdInfo adInfoModel) {
        if (adInfoModel == null || !adInfoModel.isWithinBounds() ||
                !ImageCacheManager.getInstance().containsSecondary(adInfoModel.getTitle())) {
            renderState = 2;
            showAll();
        } else {
            setupAd(adInfoModel, adConfig, widthScale, adView, overlayView);
        }
    }

    public void setPressCallback(PressCallback callback) {
        this.pressCallback = callback;
    }

    /**
     * Everything runs in one try block, so any exception leaves renderState at 2 and calls
     * showAll; renderState becomes 1 only after every step succeeds.
     */
    private void setupAd(BannerAdInfo bannerInfo, AdInfo adInfo, float scale, ImageInteractionView interactionView, ViewBase overlayView) {
        try {
            interactionView.bind(adInfo, overlayView, bannerInfo);
            View root = rootView.getNativeView();
            AdConfig3 motionConfig = bannerInfo.getExtra();
            if (bannerInfo.getImageInfo() != null) {
                AdSizeConfig convertedMaterialInfo = bannerInfo.getImageMaterial();
                // Slidable when a video type has a valid extra size and an image material, or when
                // the ad type is a video code; only then is a slide tracker built, otherwise the
                // overlay gets visibility 2.
                boolean canSlide = (bannerInfo.isVideoType() && bannerInfo.hasValidExtraSize() && convertedMaterialInfo != null)
                        || BaseAdInfo.isVideoCode(bannerInfo.getAdType());
                if (canSlide) {
                    SlideTouchListener tracker = new SlideTouchListener(rootView, rootView.getNativeView());
                    tracker.setAdModel(bannerInfo);
                    tracker.setClickType(bannerInfo.getAdType());
                    if (motionConfig != null) {
                        // Without a motion config these two setters are skipped.
                        tracker.setMinDistance(motionConfig.getScaledHeight());
                        tracker.setThreshold(motionConfig.getElevation());
                    }
                    tracker.setClickListener(slideListener);
                    tracker.setVafContext(vafContext);
                    tracker.setScale(scale);
                    this.clickTracker = tracker;
                } else {
                    if (this.overlayView != null) {
                        this.overlayView.setVisibility(2);
                    }
                }
            }
            // For example ad type 9 gives 5, so an up 6 pixels from the down point can be a slide,
            // while any other type needs more than 24.
            this.slideThreshold = bannerInfo.getAdType() == 9 ? 5 : 24;
            AdSizeConfig oriMaterialInfo = bannerInfo.getImageMaterial();
            AdSizeConfig imageInfo = bannerInfo.getImageInfo();
            float widthScale = DensityUtils.getModules(context);
            float frequency = DensityUtils.getFloatViewXModules(context);
            float gravity = DensityUtils.getFloatViewYModules(context);
            // Scales are pushed into the material, image and motion configs before any touch can
            // read them; a null material or image config throws into the catch.
            oriMaterialInfo.setScale(widthScale);
            imageInfo.setScaleF(frequency);
            imageInfo.setScaleG(gravity);
            if (motionConfig != null) {
                motionConfig.setScale(widthScale);
            }

            // Feeds each down, move and up point to the slide tracker and on up picks one outcome:
            // a slide, a special-type click, a feed click after a long press, or a native click
            // with no vertical movement. It returns false only while touchLocked; otherwise it
            // consumes the event, even after an internal error.
            root.setOnTouchListener(new View.OnTouchListener()
            {
                public float normalRawX;
                public float normalRawY;
                private float downLocalY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        float eventX;
                        float eventY;
                        if (touchLocked) {
                            return false;
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            normalRawX = event.getRawX();
                            normalRawY = event.getRawY();
                            downLocalY = event.getY();
                            // For feed ads the first down schedules message 0 after 200 ms; the
                            // counter stops another down from scheduling a second one before
                            // release.
                            if (bannerInfo.isFeedType()) {
                                initHandler();
                                if (pressCounter.get() == 0) {
                                    longPressTriggered = false;
                                    pressCounter.incrementAndGet();
                                    handler.sendEmptyMessageDelayed(0, 200);
                                }
                            }
                            if (clickTracker != null) {
                                // Tracker history is cleared on each down so distances are
                                // measured from this gesture only.
                                clickTracker.reset();
                                clickTracker.addTouchPoint(new Pair<Float, Float>(normalRawX, normalRawY));
                            }
                        }
                        //手指抬起
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            eventX = event.getRawX();
                            eventY = event.getRawY();
                            if (clickTracker != null) {
                                clickTracker.addTouchPoint(new Pair<Float, Float>(eventX, eventY));
                            }
                            // When the last outstanding press ends, the pending start message is
                            // removed and an end message is sent, so a tap under 200 ms gets
                            // onPressEnd without onPressStart.
                            if (bannerInfo.isFeedType() && pressCounter.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                            // Distance between down and up in raw coordinates; e.g. moving 3 and 4
                            // pixels gives 5, which is not greater than a threshold of 5.
                            double distance = Math.sqrt(Math.pow(eventX - normalRawX, 2) + Math.pow(eventY - normalRawY, 2));
                            if (BaseAdInfo.isVideoCode(bannerInfo.getAdType()) && distance > slideThreshold) {
                                if (clickTracker != null) {
                                    double maxDistance = clickTracker.calculateMaxDistance(bannerInfo);
                                    // If the maximum distance is not reached, the up ends with the
                                    // final return true and no click, because the later branches
                                    // belong to the same if chain.
                                    boolean isReached = clickTracker.isDistanceReached(maxDistance);
                                    if (isReached) {
                                        int deepLinkType = -1;
                                        // Feed-code ads also need the slide angle within the
                                        // tracker's threshold; a failing angle consumes the event
                                        // with no callback, a passing one changes the layout type
                                        // from -1 to 1.
                                        if (bannerInfo.isFeedCode(bannerInfo.getAdType())) {
                                            bannerInfo.isDownloadType();
                                            double angle = clickTracker.calculateAngle(bannerInfo);
                                            if (!clickTracker.isWithinThreshold(angle)) {
                                                return true;
                                            }
                                            deepLinkType = 1;
                                        }
                                        if (slideListener != null) {
                                            AdModel adModel = new AdModel()
                                                    .setLayoutType(deepLinkType)
                                                    .setDownloadProgressValue(maxDistance)
                                                    .setAdStatus((int) event.getRawX())
                                                    .setAdTypeCode((int) event.getRawY())
                                                    .setDownloadStatus((int) event.getX())
                                                    .setDownloadFlag((int) event.getY())
                                                    .setPrimaryListener(bannerInfo)
                                                    .setImageType(1)
                                                    .setSourceName(rootView != null ? (decrypt_string.decrypt(new int[]{44567}) + rootView.getClickArea()) : decrypt_string.decrypt(new int[]{44567}))
                                                    .fillNativeInfo(v);
                                            slideListener.onSlide(v, adModel);
                                        }
                                        return true;
                                    }
                                }
                            } else if (bannerInfo.isSpecialType()) {
                                dispatchClick(event, v, bannerInfo);
                            } else if (bannerInfo.isFeedType() && longPressTriggered) {
                                dispatchClick(event, v, bannerInfo);
                            } else if (bannerInfo.getPriority() == 1 && bannerInfo.isNativeType()) {
                                // For priority-1 native ads only an up at exactly the same local y
                                // as the down is a click; any vertical drift, even a fraction of a
                                // pixel, drops it.
                                float yShift = Math.abs(downLocalY - event.getY());
                                if (yShift == 0) {
                                    dispatchClick(event, v, bannerInfo);
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            eventX = event.getRawX();
                            eventY = event.getRawY();
                            if (clickTracker != null) {
                                clickTracker.addTouchPoint(new Pair<Float, Float>(eventX, eventY));
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // Cancel mirrors the up path for the press counter, so the long press
                            // is cleared when the gesture is taken away.
                            if (bannerInfo.isFeedType() && pressCounter.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    } catch (Throwable e) {
                        VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{14767,192,193,251,192,218,204,199,143,202,221,221,192,221}) + e.getMessage());
                    }
                    return true;
                }
            });

            final AdOverlayView nativeView = (AdOverlayView)interactionView.getNativeView();
            // Interactive ads get a shake sensor wired to a ShakeHandler with the current touch
            // lock; other ads disable shaking and drop any earlier sensor.
            if (bannerInfo.isInteractiveType()) {
                shakeManager = new ShakeSensor(context);
                shakeManager.setMode(bannerInfo.getAdType());
                shakeManager.setConfig(motionConfig);
                shakeManager.setActive(true);
                this.shakeHelper = new ShakeHandler(context, bannerInfo, shakeManager, nativeView,
                        this.slideListener, null, touchLocked);
                shakeManager.setShakeHandler(this.shakeHelper);
                nativeView.setShakeSensor(shakeManager);
            } else {
                nativeView.disableShake();
                shakeManager = null;
            }
            Layout.Params layoutParams = this.rootView.getComLayoutParams();
            AdSizeConfig layoutInfo = bannerInfo.getImageInfo();
            if (layoutParams != null && layoutInfo != null) {
                // Layout size comes from the image info's right and bottom values converted to
                // pixels through the virtual-view context.
                layoutParams.mLayoutWidth = DynamicImageUtils.toPx(this.vafContext, layoutInfo.getRight());
                layoutParams.mLayoutHeight = DynamicImageUtils.toPx(this.vafContext, layoutInfo.getBottom());
            }
            // Height times 2.55, truncated to int, becomes the background alpha; e.g. 40 gives 102
            // and 100 gives 255.
            double newAlpha = bannerInfo.getHeight() * 2.55;
            rootView.setBackground(ColorUtils2.setAlphaComponent(this.rootView.getBackground(), (int) newAlpha));
            AdConfig config = adInfo.getStrategy();
            boolean shouldHide = false;
            if (config != null) {
                int layoutType = config.getLayoutType();
                // Bit 2 of the strategy's layout type decides whether the image view gets
                // visibility 2; with no strategy it stays as bindViews left it.
                shouldHide = AdPackageUtils.getBit(layoutType, 2) == 1;
            }
            if (shouldHide) {
                if (this.imageView != null) {
                    this.imageView.setVisibility(2);
                }
            }
            // Set last so applyVisibility(true) acts only after all wiring above has completed.
            renderState = 1;
        } catch (Exception e) {
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{28275,0,22,7,48,6,0,7,28,30,63,28,7,7,26,22,50,29,26,30,18,7,26,28,29,37,26,22,4,94,94,77}) + e.getMessage());
            renderState = 2;
            showAll();
        }
    }

    /**
     * Ignored until bindViews has found an image view.
     */
    public void setImageViewVisibility(int visibility) {
        if (this.imageView != null) {
            this.imageView.setVisibility(visibility);
        }
    }

    /**
     * Updates the flag read by the touch listener and forwards it to the shake handler, which
     * otherwise keeps the value it was built with.
     */
    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
        if (this.shakeHelper != null) {
            this.shakeHelper.setLocked(touchLocked);
        }
    }

    /**
     * Builds a non-clickable AdModel with raw and local coordinates and the shared click config,
     * and reports it against nativeView rather than the touched view.
     */
    private void dispatchClick(MotionEvent event, View view, BannerAdInfo adModel2) {
        if (clickDispatcher != null) {
            AdModel adModel = new AdModel()
                    .setAdStatus((int) event.getRawX())
                    .setAdTypeCode((int) event.getRawY())
                    .setDownloadStatus((int) event.getX())
                    .setDownloadFlag((int) event.getY())
                    .setClickable(false)
                    .setPrimaryListener(adModel2)
                    .setImageType(1)
                    .setSourceName(rootView != null ? (decrypt_string.decrypt(new int[]{59418}) + rootView.getClickArea()) : decrypt_string.decrypt(new int[]{59418}))
                    .setClickListener(ClickConfig.config)
                    .fillNativeInfo(view);
            clickDispatcher.onWidgetClick(nativeView, adModel);
        }
    }

    public double getSlideRateOf(BaseAdInfo adInfo) {
        // Returns 0 with no tracker or null data.
        return clickTracker != null && adInfo != null ? clickTracker.calculateAngle(adInfo) : 0d;
    }
}
