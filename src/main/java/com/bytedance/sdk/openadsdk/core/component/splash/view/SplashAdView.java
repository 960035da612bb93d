/*
 * Presents a loaded splash ad in a TsView, runs its countdown, skip and click handling, and then
 * hands off to an optional follow-up display. bindSplashAd checks the load parameters and builds
 * the TsView through renderSplashView. renderSplashView sets up voice, logo, countdown and an
 * EmptyView. The EmptyView's onShow callback logs the show, binds click areas, starts the
 * countdown and registers a foreground tracker. Skip, countdown end or a click can call
 * showSplashDisplay. That method builds a SplashDisplayManager fed by either the SplashSession or
 * the SplashPreloader, and attachSplashView later swaps the TsView for that manager's content
 * view. The WeakHandler then polls once per second until the display times out or closes, and
 * releaseResources frees the session, preloader and video objects.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashDisplayManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashPreloader;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSession;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashShowState;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownListener;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdData;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.action.DownloadRenderer;
import com.bytedance.sdk.openadsdk.core.downloader.impl.callback.AdCallback;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.DynamicDebugFlags;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.log.LogFacade;
import com.bytedance.sdk.openadsdk.core.report.ReportHelper;
import com.bytedance.sdk.openadsdk.core.settings2.SplashFollowUpConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdStyleConfig;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.core.stats.download.AdDownloadStats;
import com.bytedance.sdk.openadsdk.core.image.ClickAreaModel;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.TrackUrlSender;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashInteractInfo;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashStateListener;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashVideoCallback;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;
import com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta;
import com.bytedance.sdk.openadsdk.mediator.ad.listener.AdStatusListener;
import com.bytedance.sdk.openadsdk.mediator.ad.listener.AppDownloadListener;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash ad shown in a TsView: countdown, skip, click and follow-up display handling.
 */
public class SplashAdView extends MaterialMeta implements WeakHandler.MessageCallback, TsView.TsViewListener {
    /**
     * Store obtained from CacheFactory by a fixed name. reportSplashInfo writes the current
     * material key into it, and notifyAdShow reads a value back to detect a repeated material.
     */
    private static KeyValueStore logger = CacheFactory.getStore(decrypt_string.decrypt(new int[]{19082, 254, 254, 213, 231, 235, 254, 239, 248, 227, 235, 230, 199, 239, 254, 235}));

    /**
     * Merged into the click handler's report extras by setupInteractions. It holds splashType
     * under a fixed key.
     */
    protected final Map<String, Object> extraParams = new HashMap<>();
    /**
     * Set by setPrice and passed to the show log in onShow. It stays null until setPrice is
     * called.
     */
    private Double price = null;
    /**
     * Once-only guard for reportPrice. It is set only after the callback URL has been sent.
     */
    private boolean priceReported = false;
    /**
     * Once-only guard for reportPriceDetail. It works the same way as priceReported.
     */
    private boolean priceDetailReported = false;
    /**
     * Reset to false on each render and set to true on skip or countdown end. While true, the
     * click handler drops clicks that come from a SplashClickBarBtn.
     */
    protected boolean skipClicked = false;
    /**
     * Defaults to 3 and is replaced by the material's show time when that is positive. The skip
     * handler sets it to 0 when a state listener is present.
     */
    private int countdownSeconds = 3;
    private Context context;
    private String slotId;
    private Activity activity;
    protected TsView splashView;
    protected AdModel materialMeta;
    private SplashInfoCallback<SplashAdData, SplashLoadState> adCallback;
    /**
     * Defaults to -1. It is passed to bindSession and bindPreloader and stored in extraParams.
     */
    protected int splashType = -1;
    /**
     * Runs on the main looper and delivers poll messages 1 and 2 to handleMessage.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Set to true 100 ms after any click. From then on shouldShowInteractive and canShowSkipButton
     * both return false, so showSplashDisplay binds no follow-up source.
     */
    protected boolean hasDelayedShow = false;
    /**
     * Makes attachSplashView a one-shot operation. It is set even when the content view later
     * turns out to be null.
     */
    private boolean containerAttached;
    /**
     * Set by the skip button before showSplashDisplay runs. This means a skip can never choose the
     * session path.
     */
    protected boolean skipPressed = false;
    /**
     * Set by hideSkipIcon. When true, both countdown starters return without starting anything, so
     * it must be set before onShow.
     */
    private boolean skipIconHidden;
    /**
     * Set to true only when showSplashDisplay binds a session or a preloader. getAdView,
     * getAdContentView and attachSplashView return early while it is false.
     */
    protected boolean displayed;
    /**
     * Read only by canShowSkipButton. While true, the session path is never chosen.
     */
    protected boolean interrupted;
    private float touchDownY;
    private float touchLastY;

    protected SplashEventListener splashListener;
    /**
     * Wall-clock milliseconds captured in onShow. A value of 0 means the ad was never shown, and
     * the skip log then reports a duration of 0.
     */
    protected long showTime = 0L;
    /**
     * Extra fields sent with the show log. onShow adds a per-click-type count to it.
     */
    protected Map<String, Object> extraMap = new HashMap<>();
    /**
     * Cleared when a follow-up display starts and set by the display manager's onClose.
     * releaseResources does a full release only after it is true.
     */
    private boolean closed;

    /**
     * Copied from the ad source. setupVoiceView does nothing unless it is true.
     */
    protected boolean hasVideo;
    /**
     * Keeps releaseResources from freeing objects twice.
     */
    private boolean released = false;
    /**
     * When true, attachSplashView releases and drops videoController before showing the follow-up,
     * the same as on KitKat and older.
     */
    protected boolean forceRecreate = false;

    /**
     * First non-null source wins, because bindSplashAd calls setAdSource with once set to true.
     */
    protected SplashAdResult adSource;
    protected SplashAdInfo adInfo;

    protected NativeVideoController videoController;
    /**
     * Soft reference to the host's download listener. Every forward checks get() for null first,
     * because the referent may be cleared.
     */
    protected SoftReference<AppDownloadListener> mediaListener;
    private SplashVideoCallback videoCallback;
    private SplashInteractInfo interactInfo;
    /**
     * Built in bindSplashAd and passed to onFailure when the ad info or the ad source is missing.
     */
    protected SplashLoadState stateRecorder;
    /**
     * Follow-up source used by the type-2 display. showSplashDisplay attaches one source and
     * cancels the other, and releaseResources releases both and sets them to null.
     */
    private SplashSession splashSession = new SplashSession();
    private SplashPreloader splashPreloader = new SplashPreloader();
    private AdSlot adExtra;

    /**
     * Rebuilt on every showSplashDisplay call. It stays null until the first call.
     */
    private SplashDisplayManager displayManager;
    /**
     * Counts poll ticks of message 1. onDuration resets it to 0 when it receives a positive
     * duration.
     */
    private long retryCount = 0L;

    protected AtomicBoolean adDismissed = new AtomicBoolean(false);

    protected AtomicBoolean skipFlagged = new AtomicBoolean(false);
    /**
     * Set at the end of onShow. onSplashResume restarts the countdown only when it is true.
     */
    protected AtomicBoolean showSuccess = new AtomicBoolean(false);

    // Sound open flag
    private boolean soundOn = true;

    /**
     * Once true, notifyAdShow returns immediately. It is set only when the stored key matches the
     * current material.
     */
    protected AtomicBoolean sdkReported = new AtomicBoolean(false);

    /**
     * interactionDone and closeRequested form a handshake between show and close. Whichever of
     * onShow or a close path (dismiss, releaseResources) runs second sets splashStateListener to
     * null. The one that runs first only sets its own flag.
     */
    protected AtomicBoolean interactionDone = new AtomicBoolean(false);
    protected AtomicBoolean closeRequested = new AtomicBoolean(false);
    protected SplashStateListener splashStateListener;
    /**
     * Mirrors whether the loaded parameters came from cache.
     */
    protected AtomicBoolean skipEnabled = new AtomicBoolean(false);
    protected AdClickHandler clickHandler;
    /**
     * Taken from the ad source in setAdSource.
     */
    protected ClickAreaModel clickArea;
    /**
     * Refreshed from the ad source inside shouldShowInteractive and later passed to
     * displayManager.show.
     */
    private ClickAreaModel secondaryClickArea;
    /**
     * Number of one-second ticks before message 2 fires. onDuration replaces the default of 5 when
     * it receives a positive duration.
     */
    private long countdownMax = 5L;
    /**
     * Set in onShow once the EmptyView reports the ad as shown.
     */
    protected AtomicBoolean adShown = new AtomicBoolean(false);
    /**
     * Cleared when releaseResources runs before close. After that the direct-preload branch of
     * shouldShowInteractive returns false.
     */
    protected boolean showEnabled = true;

    /**
     * Decides whether the preloader path may be used. It returns false when there is no material
     * or when the interact mode is 0. In direct-preload mode it also needs showEnabled and no
     * delayed click. Otherwise it needs area-preload support and a non-null secondary click area
     * from the ad source.
     */
    protected boolean shouldShowInteractive() {
        if (materialMeta == null) {
            return false;
        }

        boolean isNull = (SplashFollowUpConfig.getInteractMode(materialMeta) == 0);
        if (SplashFollowUpConfig.supportsDirectPreload(materialMeta)) {
            return showEnabled && !hasDelayedShow && !isNull;
        } else {
            if (adSource != null) {
                // Side effect: this refreshes the field that attachSplashView later hands to the
                // display manager.
                secondaryClickArea = adSource.getSecondaryClickArea();
            }
            boolean ciNull = (secondaryClickArea == null);
            return SplashFollowUpConfig.supportsAreaPreload(materialMeta) && !hasDelayedShow && !isNull && !ciNull;
        }
    }

    /**
     * Gates the session path of showSplashDisplay. The config must support sessions, and there
     * must be no delayed click, no skip press and no interruption.
     */
    private boolean canShowSkipButton() {
        return SplashFollowUpConfig.supportsSession(materialMeta) && !hasDelayedShow && !skipPressed && !interrupted;
    }

    /**
     * Called from the skip button, from countdown end and from onSkipRequested. The session takes
     * precedence over the preloader. When neither qualifies, a new manager is still created but
     * nothing is bound, and displayed keeps its previous value.
     */
    private void showSplashDisplay() {
        closed = false;
        displayManager = new SplashDisplayManager();
        displayManager.init(context, materialMeta);

        boolean showMain = !splashSession.isFinished() && canShowSkipButton();
        boolean useMediation = (this.splashPreloader != null) && shouldShowInteractive();

        if (showMain) {
            // The reference may be null or already cleared, so the listener passed on may be null.
            SoftReference<AppDownloadListener> ref = mediaListener;
            if (ref == null) {
                displayManager.bindSession(slotId, splashType, splashSession, null);
            } else {
                displayManager.bindSession(slotId, splashType, splashSession, ref.get());
            }

            displayed = true;
            // Show type 2 marks the session path, and show type 1 marks the preloader path.
            displayManager.setShowType(2);
            if (this.splashSession != null) {
                splashSession.attach(this);
            }

            if (this.splashPreloader != null) {
                // Only one source may run, so the preloader is stopped once the session is chosen.
                splashPreloader.cancel();
            }
        } else if (useMediation) {
            // Records the show state as true before the preloader display starts. releaseResources
            // later records false.
            saveSplashShowState(true);
            SoftReference<AppDownloadListener> ref = mediaListener;
            if (ref == null) {
                displayManager.bindPreloader(slotId, splashType, splashPreloader, null);
            } else {
                displayManager.bindPreloader(slotId, splashType, splashPreloader, ref.get());
            }

            displayed = true;
            displayManager.setShowType(1);
            if (this.splashPreloader != null) {
                splashPreloader.attach(this);
            }

            // The session is dropped because the preloader display was chosen.
            splashSession.cancel();
        }
    }

    /**
     * Called by the poll timeout (message 2) and by the display manager's onClose. It always
     * records the show state as false first. Before close it only clears showEnabled, so a timeout
     * alone blocks later direct-preload display without freeing anything.
     */
    private void releaseResources() {
        saveSplashShowState(false);
        if (!closed) {
            showEnabled = false;
            return;
        }

        if (released) {
            return;
        }

        released = true;
        if (splashSession != null) {
            splashSession.release();
            splashSession = null;
        }

        if (splashPreloader != null) {
            splashPreloader.release();
            splashPreloader = null;
        }

        if (videoController != null) {
            videoController.release();
        }

        // Close side of the show/close handshake. If onShow already ran, the listener is dropped
        // now; otherwise onShow will drop it.
        if (interactionDone.get()) {
            splashStateListener = null;
        } else {
            closeRequested.set(true);
        }

        // Drops the presenter and activity references so later callbacks find null.
        mediaPresenter = null;
        activity = null;
    }

    protected AdRenderer2 mediaPresenter;
    protected View.OnTouchListener touchListener;

    /**
     * Bind the loaded material to this splash ad
     *
     * @param params Loaded ad parameters
     * @param callback Request ad callback
     */
    protected void bindSplashAd(SplashLoadParams params, SplashInfoCallback<SplashAdData, SplashLoadState> callback) {
        // Null input returns without calling the callback at all.
        if (params == null || callback == null) {
            return;
        }

        // The cached flag feeds both skipEnabled and the state recorder.
        skipEnabled.set(params.isCached());
        adCallback = callback;

        // Create state recorder
        stateRecorder = new SplashLoadState();
        stateRecorder.setCached(params.isCached());
        stateRecorder.setCodeId(params.getCodeId());
        stateRecorder.setMaterial(this);

        context = params.getContext();
        slotId = params.getSlotId();
        adInfo = params.getAdInfo();

        // once is true, so a source that is already set is kept.
        setAdSource(params.getAdResult(), true);

        adExtra = params.getAdSlot();
        // Missing ad info fails with ad type 3 and a fixed message, and no view is built.
        if (adInfo == null) {
            // Response data error
            stateRecorder.setAdType(3);
            stateRecorder.setCodeId(decrypt_string.decrypt(new int[]{58476, 30, 9, 2, 8, 9, 30, 76, 31, 28, 0, 13, 31, 4, 76, 13, 8, 76, 1, 3, 8, 9, 0, 76, 5, 31, 76, 2, 25, 0, 0}));
            callback.onFailure(stateRecorder);
            return;
        }

        // A missing source fails the same way as missing ad info, with its own message.
        if (adSource == null) {
            // Material error
            stateRecorder.setAdType(3);
            stateRecorder.setCodeId(decrypt_string.decrypt(new int[]{20764, 110, 121, 114, 120, 121, 110, 60, 111, 108, 112, 125, 111, 116, 60, 113, 125, 104, 121, 110, 117, 125, 112, 60, 117, 111, 60, 114, 105, 112, 112}));
            callback.onFailure(stateRecorder);
            return;
        }

        // Set data
        materialMeta = adInfo.getAdModel();
        renderSplashView();

        // Record show state
        saveSplashShowState(false);
    }

    /**
     * Synchronized so that concurrent sets agree on the first source. Passing null with once set
     * to false clears the source but leaves hasVideo and clickArea as they were.
     */
    public synchronized void setAdSource(SplashAdResult source, boolean once) {
        // Set once
        if (adSource != null && once) {
            return;
        }
        adSource = source;
        if (source != null) {
            hasVideo = source.hasVideo();
            clickArea = source.getClickArea();
        }
    }

    @Override
    public ValueSet values() {
        // Extends the parent's value set with the SDK version code under key 1.
        return BridgeCallFactory.from(super.values())
                .put(1, SdkConstants.sdkVersionCode)
                .build();
    }

    /**
     * Render cached splash view
     */
    private void renderSplashView() {
        // Material object exception
        if (materialMeta == null) {
            return;
        }

        // Only ArrayIndexOutOfBoundsException is caught and logged. Any other exception propagates
        // to bindSplashAd's caller.
        try {
            skipClicked = false;
            // A fresh TsView is built on each render, with this object registered as its listener.
            splashView = new TsView(context, slotId, materialMeta);
            splashView.setAttachedToWindowListener(this);
            // Voice control
            setupVoiceView();
            // Set view position
            splashView.setCountDownViewPosition(materialMeta);
            // A logo flag of 0 hides the ad logo. Any other value shows it.
            if (materialMeta.getAdLogoFlag() == 0) {
                if (splashView != null) {
                    splashView.setAdlogoViewVisibility(View.GONE);
                }
            }else {
                if (splashView != null) {
                    splashView.setAdlogoViewVisibility(View.VISIBLE);
                }
            }
            // Set countdown time
            if (materialMeta.getShowTimeSec() <= 0) {
                setCountDownTime(3);
            } else {
                this.countdownSeconds = materialMeta.getShowTimeSec();
                setCountDownTime(this.countdownSeconds);
            }
            // Bind data
            bindMaterial(materialMeta);

            // Touch operation
            setupInteractions();
        } catch (ArrayIndexOutOfBoundsException e) {
            String error = e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{39591, 212, 197, 213}), error);
        }
    }

    /**
     * Voice view processing
     */
    private void setupVoiceView() {
        // Applies only to video ads. A voice config with mode 0 hides the video view; any other
        // mode shows it and installs a toggle.
        if (hasVideo && splashView != null) {
            boolean mute = (materialMeta != null && materialMeta.getVoiceConfig() != null && materialMeta.getVoiceConfig().getMode() == 0);
            if (mute) {
                splashView.setVideoViewVisibility(View.GONE);
            } else {
                splashView.setVideoViewVisibility(View.VISIBLE);
                splashView.setVoiceViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voice setting
                        Drawable drawable = soundOn ? ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{51411, 167, 167, 140, 160, 163, 191, 178, 160, 187, 140, 166, 189, 190, 166, 167, 182})) : ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{49737, 61, 61, 22, 58, 57, 37, 40, 58, 33, 22, 36, 60, 61, 44}));
                        splashView.setVoiceViewImageDrawable(drawable);
                        soundOn = !soundOn;
                        if (videoController != null) {
                            videoController.setSoundEnabled(soundOn);
                        }
                    }
                });
            }
        }
    }

    /**
     * Set countdown time
     *
     * @param countDownTime Countdown time
     */
    private void setCountDownTime(int countDownTime) {
        if (splashView != null) {
            splashView.setCountDownTime(countDownTime);
        }
    }

    /**
     * Set splash listener
     *
     * @param listener Splash ad interaction listener
     */
    protected void setSplashListener(SplashEventListener listener) {
        splashListener = listener;
    }

    /**
     * Bind material data
     *
     * @param material Material object
     */
    private void bindMaterial(AdModel material) {
        // A null material leaves the view unbound.
        if (material == null) {
            return;
        }

        if (splashView != null) {
            splashView.bindData(material);
        }
    }

    /**
     * Writes the current material key under a fixed key and then runs the repeat check.
     */
    private void reportSplashInfo() {
        logger.putString(decrypt_string.decrypt(new int[]{39404, 130, 137, 152, 179, 141, 136, 179, 141, 128, 158, 137, 141, 136, 149, 179, 159, 132, 131, 155, 130}), materialMeta.getMaterialKey());
        notifyAdShow();
    }

    /**
     * The read key is a fixed prefix plus the material's click type, with a fixed fallback value.
     * When the stored value is non-empty and equals this material's key, the method marks the ad
     * as reported, logs, reports through SplashAdHelper and calls onDuplicate. Without a match it
     * can run again on the next call.
     */
    protected void notifyAdShow() {
        if (sdkReported.get()) {
            return;
        }

        String infoSource = logger.getString(decrypt_string.decrypt(new int[]{5931, 69, 78, 95, 116, 74, 79, 116, 88, 74, 93, 78, 116, 88, 94, 72, 72, 78, 88, 88}) + AdPolicy.getClickType(materialMeta), decrypt_string.decrypt(new int[]{27379}));
        if (!TextUtils.isEmpty(infoSource)) {
            if (infoSource.equals(materialMeta.getMaterialKey())) {
                sdkReported.set(true);
                String message = decrypt_string.decrypt(new int[]{50337, 113586, 106489, 211, 196, 208, 232, 197, 155, 129, 129}) + infoSource;
                LogFacade.logInfo(decrypt_string.decrypt(new int[]{14570, 134, 155, 135, 158}), message);
                SplashAdHelper.report(this.context, adExtra);
                if (adCallback != null) {
                    adCallback.onDuplicate();
                }
            }
        }
    }

    /**
     * Touch operation logic
     */
    private void setupInteractions() {
        // Requires materialMeta and splashView to be non-null. renderSplashView only calls it
        // after both are set.
        int interactionType = materialMeta.getCheckShowType();
        // Touch area
        EmptyView emptyTouchView = new EmptyView(context, splashView, interactionType);
        emptyTouchView.setMaterialMeta(materialMeta);
        emptyTouchView.setAdType(3);
        splashView.addView(emptyTouchView);
        emptyTouchView.setCallback(new EmptyView.Callback() {
            // Marks that media-controller creation has been started. The first attach or show
            // creates it; later calls re-prepare the existing presenter.
            private volatile boolean skipRequested = false;

            @Override
            public void onFocusChanged(boolean show) {
                // Focus loss pauses the presenter and focus gain resumes it. When no presenter
                // exists, both do nothing.
                if (mediaPresenter != null) {
                    if (show) {
                        mediaPresenter.resume();
                    } else {
                        mediaPresenter.pause();
                    }
                }
            }

            @Override
            public void onAttach() {
                handleSkip();
            }

            // The first call sets the flag and, only for interaction type 4, creates the presenter
            // on the main thread. Later calls prepare the existing presenter and rebind its
            // listener, ignoring any exception. For other types the presenter stays null, so later
            // calls do nothing.
            private void handleSkip() {
                if (skipRequested) {
                    if (mediaPresenter != null) {
                        try {
                            mediaPresenter.prepare();
                            // Download progress is reported only when the material mode is not 1.
                            bindVideoListener(materialMeta.getMaterialMode() != 1);
                        } catch (Exception ignored) {
                        }
                    }

                    return;
                }

                // Create video controller
                skipRequested = true;
                if (materialMeta.getInteractionType() == 4) {
                    ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{46026, 185, 186, 166, 171, 185, 162, 149, 184, 175, 173, 163, 185, 190, 175, 184, 149, 174, 165, 189, 164, 166, 165, 171, 174})) {
                        @Override
                        public void run() {
                            initMediaController(materialMeta.getMaterialMode() != 1);
                            if (mediaPresenter != null) {
                                mediaPresenter.prepare();
                            }

                            // Set AdRenderer Activity
                            if (mediaPresenter != null && splashView != null && splashView.getParent() != null) {
                                // The parent's context becomes the presenter's activity only when
                                // it is an Activity. A failed cast leaves it null.
                                Context pContext = null;
                                try {
                                    pContext = ((View)(splashView.getParent())).getContext();
                                } catch(Exception ignored) {}

                                if (pContext instanceof Activity) {
                                    mediaPresenter.setActivity((Activity) pContext);
                                }

                            }
                        }
                    });
                }
            }

            // Runs once the EmptyView reports the ad as visible. The order matters: the presenter
            // is created first, the show is logged with the updated extras, then click areas are
            // bound before the countdown starts.
            @Override
            public void onShow(View view) {
                handleSkip();
                reportSplashInfo();
                adShown.set(true);
                showTime = System.currentTimeMillis();
                if (materialMeta != null && adInfo != null) {
                    materialMeta.setRequestInfo(adInfo.getSummary());
                    Map<String, Object> extra = extraMap;
                    // Stores the SDK's count for this click type under a fixed key in the show
                    // extras.
                    Integer count = AdSdkContext.getInstance().getCount(AdPolicy.getClickType(materialMeta));
                    extra.put(decrypt_string.decrypt(new int[]{22792, 107, 105, 107, 96, 109, 87, 124, 113, 120, 109}), count);
                }
                AdEventLogger.logShow(materialMeta, slotId, extraMap, price);
                ReportHelper.getInstance().onAdShow();
                bindClickViews();
                // Removes the first EmptyView child, the one added in setupInteractions.
                removeEmptyView();
                // Does nothing if hideSkipIcon was called earlier.
                startCountdown(skipIconHidden);
                if (splashStateListener != null) {
                    splashStateListener.onShow(SplashAdView.this);
                }
                // Show side of the handshake. If a close already happened, the listener is dropped
                // now; otherwise the close path will drop it.
                if (closeRequested.get()) {
                    splashStateListener = null;
                } else {
                    interactionDone.set(true);
                }
                registerAdTracker();
                showSuccess.set(true);
                if (splashView != null) {
                    splashView.setIsShowSuccess(true);
                }
            }

            @Override
            public void onDetach() {
            }
        });

        emptyTouchView.setNeedCheckingShow(true);

        // Captures splashType as it is at setup time.
        extraParams.put(decrypt_string.decrypt(new int[]{30589, 14, 13, 17, 28, 14, 21, 34, 14, 21, 18, 10, 34, 9, 4, 13, 24}), this.splashType);

        // Click handler tagged with the constant 4. The override drops clicks from a
        // SplashClickBarBtn once the ad has been skipped or has timed out.
        clickHandler = new AdClickHandler(this.context, materialMeta, slotId, 4) {
            @Override
            public void handleClick(View view, TouchInfo2 touchInfo2) {
                if (view instanceof SplashClickBarBtn && skipClicked) {
                    return;
                }

                super.handleClick(view, touchInfo2);
            }
        };

        clickHandler.getHandler(BaseAdHandler.class).bindAd(splashView);
        // Merges extraParams into every click report.
        clickHandler.getHandler(BaseReportTask.class).mergeExtra(extraParams);
        clickHandler.setDislikeView(splashView.getDislikeView());

        // On each click: log the elapsed time, notify both listeners, and pass the click to the
        // display manager 100 ms later.
        clickHandler.getHandler(BaseAdHandler.class).setViewTagListener(new BaseAdHandler.ViewTagListener() {
            @Override
            public void onClick(View view, int clickType) {
                AdEventLogger.logDuration(showTime, materialMeta);
                if (splashStateListener != null) {
                    splashStateListener.onClick(SplashAdView.this);
                }
                if (splashListener != null) {
                    splashListener.onAdClicked();
                }

                // Hand the click over to the display manager after 100ms
                scheduleDelayedCheck();
            }
        });

        // Sets skipPressed first, so showSplashDisplay can pick only the preloader path. The
        // follow-up display is tried only for materials that are not downloadable. Dismiss reason
        // 1 is sent only when a state listener exists, and finishSplashAd always runs.
        splashView.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPressed = true;
                if (!TextUtils.isEmpty(materialMeta.getSkipInfo())) {
                    // Elapsed milliseconds since show. For example, a show at 1000 and a skip at
                    // 3500 log 2500. Without a show it logs 0.
                    long showTime = SplashAdView.this.showTime > 0 ? (System.currentTimeMillis() - SplashAdView.this.showTime) : 0L;
                    AdEventLogger.logSkip(showTime, materialMeta);
                }

                if (!SplashFollowUpConfig.isDownloadable(materialMeta)) {
                    showSplashDisplay();
                }

                AdEventLogger.logDuration(showTime, materialMeta);
                if (splashStateListener != null) {
                    countdownSeconds = 0;
                    skipClicked = true;
                    splashStateListener.onDismiss(SplashAdView.this, 1);
                    if (interactionDone.get()) {
                        splashStateListener = null;
                    } else {
                        closeRequested.set(true);
                    }

                    notifyAdShow();
                }

                if (splashListener != null) {
                    splashListener.onSkipClicked();
                }

                finishSplashAd();
            }
        });
    }

    /**
     * After 100 ms on the main looper, sets hasDelayedShow so that no later follow-up display
     * starts. The static debug flag is cleared on first use. While it is set, a DownloadRenderer
     * presenter forwards the click only on download confirm; otherwise the click goes straight to
     * the display manager, if one exists.
     */
    protected void scheduleDelayedCheck() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hasDelayedShow = true;
                if (DynamicDebugFlags.enabled) {
                    DynamicDebugFlags.enabled = false;
                    if (mediaPresenter instanceof DownloadRenderer) {
                        ((DownloadRenderer)mediaPresenter).getDownloadHelper().setCallback(new AdCallback() {
                            @Override
                            public void onConfirm() {
                                if (displayManager != null) {
                                    displayManager.onAdClicked();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                } else {
                    if (displayManager != null) {
                        displayManager.onAdClicked();
                    }
                }
            }
        }, 100L);
    }

    /**
     * Replaces the SDK-wide foreground listener with one bound to this material. finishSplashAd
     * clears it again.
     */
    private void registerAdTracker() {
        AdSdkManager.getInstance().getLifecycleTracker().setForegroundListener(new ShowClickTracker(this.materialMeta));
    }

    /**
     * Remove EmptyView
     */
    private void removeEmptyView() {
        // Stops at the first EmptyView it finds, so removing during the index loop never skips a
        // child.
        if (splashView == null) {
            return;
        }
        if (splashView.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < splashView.getChildCount(); i++) {
            View child = splashView.getChildAt(i);
            if (child != null && child instanceof EmptyView) {
                splashView.removeView(child);
                return;
            }
        }
    }

    /**
     * Bind click area
     */
    private void bindClickViews() {
        // Binds the material's click areas to the shared click handler. Material mode 1 also gets
        // slide-up handling.
        if (splashView == null) {
            return;
        }

        splashView.bindClickAreas(
                materialMeta.getClickAreas(), clickHandler);
        if (materialMeta.getMaterialMode() == 1) {
            // Set video click area
            bindVideoClickArea();
        }
    }

    /**
     * Installs a slide-up click detector, only for a style interaction type of 5. All positions
     * are converted to dp.
     */
    protected void bindVideoClickArea() {
        if (materialMeta == null) {
            return;
        }

        AdStyleConfig adStyleConfig = materialMeta.getStyleConfig();
        if (adStyleConfig == null) {
            return;
        }

        int interactionType = adStyleConfig.getInteractionType();
        if (interactionType != 5) {
            //不是上滑类型不需要处理
            return;
        }

        final int slideDistance = adStyleConfig.getSendLimit();
        AdStyleConfig.SizeLimits limits = adStyleConfig.getSizeConfig();
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int width = ViewUtils.pxToDp(context, v.getWidth());
                int height = ViewUtils.pxToDp(context, v.getHeight());
                int x = ViewUtils.pxToDp(context, event.getX());
                int y = ViewUtils.pxToDp(context, event.getY());
                // A touch counts only when it is at least the two minimums from the left and top
                // edges and at least the other two from the right and bottom edges. For a 360x640
                // dp view with limits 20, 100, 20 and 100, a touch at (180, 500) passes, because
                // 180≥20, 500≥100, 180≥20 and 140≥100.
                boolean inPortrait = (x >= limits.getPortraitMinSize() && y >= limits.getPortraitMaxSize());
                boolean inLandscape = ((width - x) >= limits.getLandscapeMinSize() && (height - y) >= limits.getLandscapeMaxSize());
                boolean inside = inPortrait && inLandscape;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!inside) {
                            return false;
                        }
                        // Records the start of the swipe only for a touch inside the region.
                        touchDownY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Tracks the latest Y position even outside the region. Only the UP event
                        // decides whether a click fires.
                        touchLastY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (!inside) {
                            return false;
                        }
                        touchLastY = event.getY();
                        // The distance is taken in pixels and then converted to dp. For example, a
                        // move from 900 px to 500 px at density 2 gives 200 dp.
                        int clickedSlideDistance = ViewUtils.pxToDp(context, Math.abs(touchLastY - touchDownY));
                        // Fires a click only for an upward move longer than the limit. With a
                        // limit of 100, the 200 dp example fires; a downward move never does.
                        if (touchLastY - touchDownY < 0 && clickedSlideDistance > slideDistance) {
                            if (clickHandler != null && splashView != null) {
                                clickHandler.onClick(splashView, null);
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Every event inside the region, and every MOVE, is reported as consumed.
                return true;
            }
        };
        if (splashView != null) {
            splashView.setSlideUpTouchListener(touchListener);
        }
    }

    /**
     * Start countdown
     *
     * @param skip Skip icon hidden state
     */
    private void startCountdown(boolean skip) {
        // The full countdown. Its listener forwards start and show to splashListener. On finish it
        // hides the countdown view, tries a follow-up display, sends dismiss reason 2 when a state
        // listener exists, and calls finishSplashAd.
        if (skip) {
            return;
        }
        if (splashView == null) {
            return;
        }
        CountdownView countdownView = splashView.getCountDownView();
        if (countdownView == null) {
            return;
        }
        countdownView.setCountdownListener(new CountdownListener() {
            @Override
            public void onShow() {
                if (splashListener != null) {
                    splashListener.onAdShown();
                }
            }

            @Override
            public void onFinish() {
                // Each link in the chain is checked because the TsView may already have been
                // dropped by attachSplashView.
                if (splashView != null && splashView.getCountDownView() != null && splashView.getCountDownView().getView() != null) {
                    splashView.getCountDownView().getView().setVisibility(View.GONE);
                }
                showSplashDisplay();
                if (splashListener != null) {
                    splashListener.onCountdownFinish();
                }
                AdEventLogger.logDuration(showTime, materialMeta);
                if (splashStateListener != null) {
                    skipClicked = true;
                    splashStateListener.onDismiss(SplashAdView.this, 2);
                    if (interactionDone.get()) {
                        splashStateListener = null;
                    } else {
                        closeRequested.set(true);
                    }
                    notifyAdShow();
                }
                finishSplashAd();
            }

            @Override
            public void onStart() {
                if (splashListener != null) {
                    splashListener.onCountdownStart();
                }
            }
        });
        countdownView.start();
    }

    /**
     * Resume variant used by onSplashResume. It skips the start and show notifications, and on
     * finish it neither starts a follow-up display nor calls onCountdownFinish.
     */
    private void startCountdownSimple(boolean skip) {
        if (skip) {
            return;
        }
        if (splashView == null) {
            return;
        }
        CountdownView countdownView = splashView.getCountDownView();
        if (countdownView == null) {
            return;
        }
        countdownView.setCountdownListener(new CountdownListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onFinish() {
                if (splashView != null && splashView.getCountDownView() != null && splashView.getCountDownView().getView() != null) {
                    splashView.getCountDownView().getView().setVisibility(View.GONE);
                }
                AdEventLogger.logDuration(showTime, materialMeta);
                if (splashStateListener != null) {
                    skipClicked = true;
                    splashStateListener.onDismiss(SplashAdView.this, 2);
                    if (interactionDone.get()) {
                        splashStateListener = null;
                    } else {
                        closeRequested.set(true);
                    }
                    notifyAdShow();
                }
                finishSplashAd();
            }

            @Override
            public void onStart() {
            }
        });
        countdownView.start();
    }

    /**
     * Marks the splash as closed SDK-wide and removes the foreground listener that
     * registerAdTracker installed.
     */
    protected void finishSplashAd() {
        AdSdkManager.getInstance().setSplashClosed(true);
        ActivityLifecycleTracker tracker = AdSdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) {
            return;
        }

        tracker.setForegroundListener(null);
    }

    /**
     * Initialize media controller
     */
    private void initMediaController(boolean reportProgress) {
        mediaPresenter = AdRenderFactory.create(context, materialMeta, slotId);
        bindVideoListener(reportProgress);
        if (clickHandler != null) {
            // Bind video controller
            clickHandler.getHandler(BaseAdHandler.class).setListener(mediaPresenter);
        }
    }

    /**
     * Bind media listener
     *
     */
    private void bindVideoListener(boolean reportProgress) {
        // The unique key is captured once, so every stat recorded by this listener uses the same
        // id.
        final String adId = materialMeta.getUniqueKey();
        // Each event goes to the host listener if it is still alive. When reportProgress is set, a
        // stat is also recorded with codes 1 (start), 3 (progress), 2 (paused), 4 (failed), 5
        // (finished) and 6 (installed).
        mediaPresenter.setDownloadListener(new DownloadListener2() {
            @Override
            public void onDownloadStart() {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onIdle();
                }
                if (reportProgress) {
                    AdDownloadStats.recordStat(adId, 1, 0);
                }
            }

            @Override
            public void onDownloadProgress(long totalBytes, long currBytes, String f, String z) {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onActive(totalBytes, currBytes, f, z);
                }
                if (reportProgress && totalBytes > 0) {
                    // The multiplication is done in long before the division, and the result is
                    // truncated. For example, 250 of 1000 bytes gives 25. The totalBytes > 0 check
                    // prevents division by zero.
                    int percent = (int) (currBytes * 100 / totalBytes);
                    AdDownloadStats.recordStat(adId, 3,  percent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String f, String z) {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onPaused(totalBytes, currBytes, f, z);
                }

                if (reportProgress && totalBytes > 0) {
                    int percent = (int) (currBytes * 100 / totalBytes);
                    AdDownloadStats.recordStat(adId, 2, percent);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String f, String z) {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onFailed(totalBytes, currBytes, f, z);
                }

                if (reportProgress && totalBytes > 0) {
                    int percent = (int) (currBytes * 100 / totalBytes);
                    AdDownloadStats.recordStat(adId, 4, percent);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String f, String z) {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onFinished(totalBytes, f, z);
                }

                if (reportProgress) {
                    // Finished and installed always record 100, since no byte counts are
                    // available.
                    AdDownloadStats.recordStat(adId, 5, 100);
                }
            }

            @Override
            public void onInstalled(String f, String z) {
                if (mediaListener != null && mediaListener.get() != null) {
                    mediaListener.get().onInstalled(f, z);
                }

                if (reportProgress) {
                    AdDownloadStats.recordStat(adId, 6, 100);
                }
            }
        });
    }
    @Override
    public void handleMessage(Message msg) {
        // Message 1 is a one-second poll tick. Message 2 is the display timeout.
        switch (msg.what) {
            case 1:
                // Poll until the countdown limit is reached
                this.retryCount ++;
                // With countdownMax set to 3: the tick at 1 s sets retryCount to 1 and re-arms,
                // the tick at 2 s sets it to 2 and re-arms, and the tick at 3 s reaches 3 and
                // sends message 2 at once.
                if (this.retryCount < this.countdownMax) {
                    handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    handler.sendEmptyMessage(2);
                }
                break;
            case 2:
                // The event is logged only while the display is still open and the config supports
                // sessions. The JSON field is always 0.
                if (!closed && SplashFollowUpConfig.supportsSession(materialMeta)) {
                    try {
                        JSONObject extra = new JSONObject();
                        extra.put(decrypt_string.decrypt(new int[]{23604, 71, 68, 88, 85, 71, 92, 107, 87, 85, 70, 80, 107, 87, 88, 91, 71, 81, 107, 64, 77, 68, 81}), 0);
                        AdEventLogger.logEvent(materialMeta, decrypt_string.decrypt(new int[]{2762, 185, 186, 166, 171, 185, 162, 149, 171, 174}), decrypt_string.decrypt(new int[]{14794, 185, 186, 166, 171, 185, 162, 149, 169, 171, 184, 174, 149, 169, 166, 165, 185, 175}), extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Release resources
                releaseResources();
                break;
        }
    }

    @Override
    public void onSplashResume() {
        // Only after a successful show: makes the countdown view visible again and restarts it
        // with the quiet variant, so start and show callbacks are not repeated.
        if (this.showSuccess != null && this.showSuccess.get()) {
            LogUtils.info(decrypt_string.decrypt(new int[]{37250, 118402, 118221, 244, 235, 231, 245, 65615, 116879, 118231, 125112}));
            if (this.splashView != null && this.splashView.getCountDownView() != null && this.splashView.getCountDownView().getView() != null) {
                this.splashView.getCountDownView().getView().setVisibility(View.VISIBLE);
            }

            startCountdownSimple(skipIconHidden);
        }
    }

    @Override
    public void onAdClose() {
        // Releases the presenter and unregisters the status listener that setAdStatusListener
        // registered under the same unique key.
        if (mediaPresenter != null) {
            mediaPresenter.release();
        }

        if (this.materialMeta != null) {
            AdStatUtils.unregister(this.materialMeta.getUniqueKey());
        }
    }

    @Override
    public View getAdView() {
        // Returns the display manager's content view only after a follow-up display has started;
        // otherwise returns null.
        if (!displayed) {
            return null;
        }

        return displayManager != null ? displayManager.getContentView() : null;
    }

    @Override
    public View getAdContentView() {
        // Gives the same result as getAdView.
        if (!displayed) {
            return null;
        }

        return displayManager != null ? displayManager.getContentView() : null;
    }

    @Override
    public View getDefaultView() {
        return null;
    }

    @Override
    public int getMaterialType() {
        // Returns -1 when no material is bound.
        return materialMeta == null ? -1 : materialMeta.getInteractionType();
    }

    @Override
    public void onContainerAttached(ViewGroup container) {

    }

    @Override
    public void setMediaListener(AppDownloadListener mediaListener) {
        // A null listener is ignored, so any earlier listener is kept.
        if (mediaListener == null) {
            return;
        }

        this.mediaListener = new SoftReference<>(mediaListener);
    }

    @Override
    public void setSplashStateListener(SplashStateListener listener) {
        this.splashStateListener = listener;
    }

    @Override
    public void hideSkipIcon() {
        // Must be called before onShow to prevent the countdown from starting.
        this.skipIconHidden = true;

        if (this.splashView != null) {
            this.splashView.setSkipIconVisibility(View.GONE);
        }
    }

    @Override
    public void onSkipRequested() {
        showSplashDisplay();
    }

    @Override
    public void setVideoCallback(SplashVideoCallback callback) {
        this.videoCallback = callback;
        // Forwards the callback to the preloader as long as it has not been released.
        if (this.splashPreloader != null) {
            this.splashPreloader.setVideoCallback(callback);
        }
    }

    @Override
    public void setAdInteractionInfo(SplashInteractInfo info) {
        this.interactInfo = info;
        // Forwards the info to the session as long as it has not been released.
        if (this.splashSession != null) {
            this.splashSession.setInteractInfo(info);
        }
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        attachSplashView(container);
    }

    @Override
    public void attachToActivity(ViewGroup container, Activity activity) {
        // The activity is kept so the display manager can get it through its callback.
        this.activity = activity;
        attachSplashView(container);
    }

    @Override
    public MediationSplashManager createMediationManager() {
        return new MediationSplashManagerDefault();
    }

    @Override
    public Map<String, Object> getExtraParams() {
        // Returns the material's extra map. When the first item is non-null and valid, its id is
        // added under a fixed key before returning. Without material it returns null.
        if (this.materialMeta == null) {
            return null;
        }

        AdItem item = this.materialMeta.getItems().get(0);
        if (item == null) {
            return this.materialMeta.getExtraMap();
        }

        if (!item.isValid()) {
            return this.materialMeta.getExtraMap();
        }

        String uuid = item.getId();
        Map<String, Object> extra = this.materialMeta.getExtraMap();
        extra.put(decrypt_string.decrypt(new int[]{52490, 99, 103, 107, 109, 111, 85, 127, 120, 102}), uuid);

        return extra;
    }

    /**
     * Requires that a display has started, that view, material and manager exist, and that no
     * earlier attachment happened. The container argument itself is not used; the TsView's current
     * parent receives the content view.
     */
    private void attachSplashView(ViewGroup container) {
        if (!displayed) {
            return;
        }

        if (splashView == null || materialMeta == null) {
            return;
        }

        if (displayManager == null) {
            return;
        }

        // No multiple attachment
        if (containerAttached) {
            return;
        }

        // The parent is captured before anything is removed, so the content view can replace the
        // TsView in the same place.
        ViewParent adView = splashView.getParent();
        // Set before the content-view check, so a null content view still uses up the single
        // attachment.
        containerAttached = true;

        ViewGroup contentView = displayManager.getContentView();
        if (contentView == null) {
            return;
        }

        // Pause video controller
        if (videoController != null) {
            videoController.pause();
        }

        // Detach the content view from its current parent
        if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }

        // Replace the splash view with the content view
        if (adView instanceof ViewGroup) {
            ((ViewGroup)adView).addView(contentView);
            ViewUtils.removeFromParent(splashView);
            splashView.removeAllViews();
            splashView = null;
        }

        // Removes any click and touch listeners from the content view before the display manager
        // shows it.
        contentView.setOnClickListener(null);
        contentView.setOnTouchListener(null);

        // On API 19 and older, or when forceRecreate is true, the controller is released and null
        // is handed to the display manager.
        if (forceRecreate || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
            if (videoController != null) {
                videoController.release();
            }
            videoController = null;
        }

        displayManager.show(secondaryClickArea, videoController, new SplashDisplayManager.Callback() {
            @Override
            public void onDuration(long duration) {
                // Stop the polling timer
                handler.removeMessages(1);

                // A negative duration keeps polling with the current limit and count. A duration
                // of 0 times out immediately. A positive duration starts a fresh count, so 4 fires
                // message 2 after about 4 seconds.
                if (duration < 0L) {
                    handler.sendEmptyMessageDelayed(1, 1000L);
                } else if (duration == 0L) {
                    handler.sendEmptyMessage(2);
                } else {
                    countdownMax = duration;
                    retryCount = 0L;
                    // Poll once per second
                    handler.sendEmptyMessageDelayed(1, 1000L);
                }
            }

            @Override
            public void onInterrupt() {
                // Stop the polling timer
                handler.removeMessages(1);
            }

            @Override
            public void onClose() {
                // Must be set before releaseResources, which otherwise only clears showEnabled.
                closed = true;
                releaseResources();
            }

            @Override
            public Context getActivity() {
                // Returns null when the view was attached through attachToContainer, or after
                // release.
                return activity;
            }
        });
    }

    /**
     * Record splash ad show state
     *
     * @param state Show state
     */
    private void saveSplashShowState(boolean state) {
        // If bit 2 of the interval setting is set, the state is kept in a process-wide flag;
        // otherwise it is stored in a named KeyValueStore. For example, interval 6 (binary 110)
        // uses the flag and interval 5 (binary 101) uses the store.
        if ((SettingsCache.getInstance().getInterval() & 2) == 2) {
            SplashShowState.flag.set(state);
        } else {
            KeyValueStore store = CacheFactory.getStore(decrypt_string.decrypt(new int[]{46237, 238, 237, 194, 240, 232, 241, 233, 244, 194, 243, 252, 233, 244, 235, 248, 194, 235, 244, 249, 248, 242, 194, 249, 252, 233, 252}));
            if (store != null) {
                store.putBoolean(decrypt_string.decrypt(new int[]{28774, 13, 3, 31, 57, 16, 15, 2, 3, 9, 57, 15, 21, 57, 0, 9, 20, 11, 57, 21, 22, 10, 7, 21, 14, 57, 5, 10, 15, 5, 13, 57, 3, 31, 3}), state);
            }
        }
    }

    @Override
    public int[] getVideoSize() {
        return SplashFollowUpConfig.getVideoSize(materialMeta);
    }

    @Override
    public void reportPrice(Double price) {
        if (priceReported) {
            return;
        }

        // The flag is set only after sending, so if sending throws, a later call tries again.
        TrackUrlSender.sendCallbackUrl(this.materialMeta, price);
        priceReported = true;
    }

    @Override
    public void reportPriceDetail(Double price, String currency, String resultCode) {
        if (priceDetailReported) {
            return;
        }

        // Same once-only rule as reportPrice, using its own flag.
        TrackUrlSender.sendCallbackUrlWithParams(this.materialMeta, price, currency, resultCode);
        priceDetailReported = true;
    }

    @Override
    public void setPrice(Double price) {
        this.price = price;
    }

    @Override
    public void setAdStatusListener(AdStatusListener listener) {
        // Ignored when no material is bound. onAdClose unregisters it.
        if (this.materialMeta != null) {
            AdStatUtils.report(this.materialMeta.getUniqueKey(), listener);
        }
    }

    /**
     * Host-facing callbacks. onAdShown and onCountdownStart come only from the full countdown,
     * onAdClicked from the click-tag listener, and onSkipClicked from the skip button.
     */
    public interface SplashEventListener {
        void onAdShown();

        void onAdClicked();

        void onCountdownStart();

        void onCountdownFinish();

        void onSkipClicked();
    }

    /**
     * Foreground listener installed in onShow. It logs a timestamped event, with a fixed tag and
     * label, for the captured material each time the app goes to the background or returns to the
     * foreground.
     */
    private static class ShowClickTracker implements ActivityLifecycleTracker.ForegroundListener {
        AdModel material;

        public ShowClickTracker(AdModel material) {
            this.material = material;
        }

        @Override
        public void onBackground() {
            AdEventLogger.logEventTime(material, decrypt_string.decrypt(new int[]{57518, 221, 222, 194, 207, 221, 198, 241, 207, 202}), decrypt_string.decrypt(new int[]{49198, 93, 94, 66, 79, 93, 70, 113, 75, 64, 90, 75, 92, 113, 76, 79, 77, 69, 73, 92, 65, 91, 64, 74}), System.currentTimeMillis());
        }

        @Override
        public void onForeground() {
            AdEventLogger.logEventTime(material, decrypt_string.decrypt(new int[]{20497, 98, 97, 125, 112, 98, 121, 78, 112, 117}), decrypt_string.decrypt(new int[]{47117, 126, 125, 97, 108, 126, 101, 82, 104, 99, 121, 104, 127, 82, 107, 98, 127, 104, 106, 127, 98, 120, 99, 105}), System.currentTimeMillis());
        }
    }

}
