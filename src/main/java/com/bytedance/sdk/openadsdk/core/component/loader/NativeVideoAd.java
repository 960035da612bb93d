/*
 * Wraps a native feed or draw ad, building and caching the view the host shows and turning player
 * callbacks into calls on the host's listeners. The constructor hands a new NativeExpressAdImpl to
 * the base class, registers this object and a click forwarder on its st() panel controller, and
 * applies the network policy. getAdView returns one of three things: the live mall web view, a
 * configured and started video player, or null. Player events come back through onVideoLoad,
 * onProgressUpdate, onVideoComplete and the other callbacks, which forward them to the
 * VideoAdListener and, for countdown types 1 and 2, to a RewardCountdownListener. getCustomVideo
 * serves hosts that play the URL themselves and turns their reports into events. The weak
 * videoView and containerRef are paired by bindGenVideoPanel whenever either one is set, so
 * registration and view creation may happen in either order.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.app.Activity;
import com.bytedance.sdk.component.utils.DisplayUtils;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.api.model.RequestManager;
import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdResult;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.PanelController;
import com.bytedance.sdk.openadsdk.core.log.CrashLogger;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.express.render.AdRenderer;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.it.LiveRuleChecker;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.um.NativeExpressAdImpl;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.model.VideoTemplateHelper;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead.MediationNativeManager;
import com.bytedance.sdk.openadsdk.open.ad.feed.listener.RewardCountdownListener;
import com.bytedance.sdk.openadsdk.open.ad.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.open.ad.feed.video.CustomVideoCallback;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;
import com.bytedance.sdk.openadsdk.report.payload.PlayState;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoCompleteListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoProgressListener;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One object serves both the feed and the draw result interfaces and acts as the player's load,
 * progress and completion listener, so the views it builds pass this object in as their callback
 * target.
 */
public class NativeVideoAd extends RequestManager implements FeedAdResult, DrawAdResult, VideoPlayer, VideoCompleteListener, VideoProgressListener, ConfigState.StateProvider {
    /**
     * Lazy cache shared by getVideoWidth and getVideoHeight; while loadVideoSize keeps returning
     * null it stays null, so the lookup is retried on every call.
     */
    private int[] videoSize = null;
    /**
     * Becomes true the first time getCustomVideo's getVideoUrl passes its checks and is never
     * reset; isEnabled reports it.
     */
    private boolean hasPlayed = false;
    /**
     * Held weakly so this ad does not keep a detached player alive; every reader must check both
     * the reference and its referent, and a collected player means clicks and destroy skip it.
     */
    private WeakReference<NativeVideoTsView> videoView = null;
    private WeakReference<View> mallWebViewRef = null;
    /**
     * Volatile container set by registerViewForInteraction; bindGenVideoPanel needs it together
     * with a live player before the panel can be attached.
     */
    private volatile WeakReference<ViewGroup> containerRef = null;
    private VideoAdListener videoListener;
    /**
     * Installed on the panel controller by the constructor; both ordinary and creative clicks go
     * to the current player's handleAdClick, and a click is dropped when no player is alive.
     */
    private AdInteractionListener clickListener = new AdInteractionListener(null) {

        @Override
        public void onAdClicked(View view, ViewInfo viewInfo) {
            WeakReference<NativeVideoTsView> weakReference = NativeVideoAd.this.videoView;
            if (!(weakReference == null || weakReference.get() == null)) {
                NativeVideoAd.this.videoView.get().handleAdClick();
            }
        }

        @Override
        public void onAdShow(ViewInfo viewInfo) {
        }

        @Override
        public void onAdCreativeClick(View view, ViewInfo viewInfo) {
            WeakReference<NativeVideoTsView> weakReference = NativeVideoAd.this.videoView;
            if (!(weakReference == null || weakReference.get() == null)) {
                NativeVideoAd.this.videoView.get().handleAdClick();
            }
        }
    };
    private CustomVideoCallback progressCallback;
    /**
     * Style code that picks the player's material name, the mall view mode (style 9 gives 6,
     * others 1) and the auto-play rule (style 5 consults the slot).
     */
    int adStyle;
    AdSlot adSlot;
    /**
     * Filled field by field from the player's controller status callback and handed out by
     * getState; it starts as a fresh ConfigState, so its values are defaults until a player
     * reports.
     */
    protected ConfigState videoStatus;
    /**
     * Result of AdPolicy.getClickType on the model; it keys the network policy lookup and the mute
     * setting, and it is passed to the crash logger.
     */
    private int quietSetting;
    /**
     * Field initializers run after the super(...) call, so this is read from getAdImpl() before
     * the constructor body uses it.
     */
    private NativeExpressAdImpl adController = getAdImpl();
    private RewardCountdownListener countdownListener;
    /**
     * Last whole second value sent to countdownListener; it starts at 0, so a first computed value
     * of 0 sends nothing and onVideoComplete covers that case.
     */
    private volatile int countdownSeconds;
    /**
     * Latches once the countdown reaches 0 or the video completes; after that neither
     * updateCountdown nor onVideoComplete sends further countdown values.
     */
    private volatile boolean countdownFinished;

    NativeVideoAd(Context context, AdModel adModel, int adStyle, AdSlot adSlot) {
        super(new NativeExpressAdImpl(context, adModel, adStyle, adSlot, true));
        this.adController.st().registerAd(this);
        this.adStyle = adStyle;
        this.adSlot = adSlot;
        this.videoStatus = new ConfigState();
        // quietSetting must be computed before applyNetworkPolicy and before any view reads it for
        // muting.
        this.quietSetting = AdPolicy.getClickType(adModel);
        applyNetworkPolicy(this.quietSetting);
        this.adController.st().setInteractionListener(this.clickListener);
    }

    /**
     * Unlike createVideoView, this only replaces the reference; it neither tells adController
     * about the view nor binds the video panel.
     */
    public void setVideoView(NativeVideoTsView nativeVideoTsView) {
        this.videoView = new WeakReference<>(nativeVideoTsView);
    }

    public NativeVideoTsView getVideoView() {
        WeakReference<NativeVideoTsView> weakReference = this.videoView;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public int getQuietSetting() {
        return this.quietSetting;
    }

    @Override
    public boolean isEnabled() {
        return this.hasPlayed;
    }

    /**
     * Builds a NativeDrawVideoTsView for draw placements and a plain NativeVideoTsView otherwise,
     * replacing any earlier reference, then hands the new weak reference to adController and binds
     * the panel in case a container is already registered.
     */
    public NativeVideoTsView createVideoView(boolean isDraw) {
        NativeVideoTsView nativeVideoTsView;
        if (isDraw) {
            nativeVideoTsView = new NativeDrawVideoTsView(this.adController.getContext(), this.adController.ag());
        } else {
            nativeVideoTsView = new NativeVideoTsView(this.adController.getContext(), this.adController.ag(), false, false, AdPolicy.getMaterialName(this.adStyle), false, false);
        }
        this.videoView = new WeakReference<>(nativeVideoTsView);
        this.adController.u(this.videoView);
        this.adController.it();
        bindGenVideoPanel();
        return nativeVideoTsView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, List<View> list4, View view, AdInteractionListener listener) {
        // The container is stored before the base registration runs, so bindGenVideoPanel can pair
        // it with a player that already exists; if none exists yet, createVideoView does the
        // pairing later.
        this.containerRef = new WeakReference<>(viewGroup);
        bindGenVideoPanel();
        super.registerViewForInteraction(viewGroup, list, list2, list3, list4, view, listener);
    }

    /**
     * Attaches the player's UGenVideoPanelView to the panel controller and tells the player its
     * container. Container, player, controller and panel must all be non-null; if any one is
     * missing, the call silently does nothing.
     */
    private void bindGenVideoPanel() {
        if (this.containerRef != null) {
            ViewGroup viewGroup = this.containerRef.get();
            if (viewGroup != null) {
                WeakReference<NativeVideoTsView> weakReference = this.videoView;
                if (weakReference != null) {
                    NativeVideoTsView nativeVideoTsView = weakReference.get();
                    if (nativeVideoTsView != null) {
                        PanelController expressView = this.adController.st();
                        if (expressView != null) {
                            UGenVideoPanelView genVideoPanelView = nativeVideoTsView.getGenVideoPanelView();
                            if (genVideoPanelView != null) {
                                genVideoPanelView.setAdSlot(this.adSlot);
                                expressView.setVideoPanel(genVideoPanelView);
                                nativeVideoTsView.setRegisterContainer(viewGroup);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses the cached mall view while it is still reachable and otherwise builds a new one, mode
     * 6 for style 9 and mode 1 for other styles.
     */
    private View getMallWebView() {
        WeakReference<View> weakReference = this.mallWebViewRef;
        if (weakReference != null) {
            View view = weakReference.get();
            if (view != null) {
                return view;
            }
        }
        EcMallWebView ecMallWebView = new EcMallWebView(this.adController.getContext(), this.adController.ag(), this.adStyle == 9 ? 6 : 1);
        this.mallWebViewRef = new WeakReference<>(ecMallWebView);
        return ecMallWebView;
    }

    /**
     * Returns null without a model or context. Dynamic live data wins over video. For video ads, a
     * still-alive player is returned as is, without being restarted. Otherwise a new player is
     * built, wired and started, and null is returned if setup throws or startVideo reports false.
     * Non-video ads always get null.
     */
    @Override
    public View getAdView() {
        if (this.adController.ag() == null || this.adController.getContext() == null) {
            return null;
        }
        if (LiveRuleChecker.hasDynamicData(this.adController.ag())) {
            return getMallWebView();
        }
        NativeVideoTsView nativeVideoTsView = null;
        if (isVideoAd()) {
            try {
                WeakReference<NativeVideoTsView> weakReference = this.videoView;
                if (weakReference != null) {
                    NativeVideoTsView existingView = weakReference.get();
                    if (existingView != null) {
                        return existingView;
                    }
                }
                // Created through createVideoView so the panel binding and adController hand-off
                // happen before the listeners below are attached.
                nativeVideoTsView = createVideoView(false);
                nativeVideoTsView.setVideoAdClickListenerTTNativeAd(this);
                nativeVideoTsView.setAdCreativeClickListener(new NativeVideoTsView.AdCreativeClickListener() {

                    @Override
                    public void onCreativeClick(View view, int i) {
                        if (NativeVideoAd.this.adController.st() != null) {
                            NativeVideoAd.this.adController.st().onCreativeClick(view, i);
                        }
                    }
                });
                // Each newly built player sets the SDK-wide last play time to -1 before it is
                // configured.
                AdSdkManager.getInstance().setLastPlayTime(-1L);
                // Copies each status report from the player into videoStatus, which getState
                // exposes to the multi-process config layer.
                nativeVideoTsView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {

                    @Override
                    public void onStatusChanged(boolean pending, long createdAt, long lastUpdated, long expireAt, boolean enabled, boolean ready) {
                        if (NativeVideoAd.this.videoStatus != null) {
                            NativeVideoAd.this.videoStatus.pending = pending;
                            NativeVideoAd.this.videoStatus.createdAt = createdAt;
                            NativeVideoAd.this.videoStatus.lastUpdated = lastUpdated;
                            NativeVideoAd.this.videoStatus.expireAt = expireAt;
                            NativeVideoAd.this.videoStatus.enabled = enabled;
                            NativeVideoAd.this.videoStatus.ready = ready;
                        }
                    }
                });
                nativeVideoTsView.setVideoAdLoadListener(this);
                nativeVideoTsView.setVideoAdInteractionListener(this);
                // Style 5 takes the slot's own auto-play flag when mk() holds and falls back to
                // nf() otherwise; every other style always uses nf().
                if (5 == this.adStyle) {
                    nativeVideoTsView.setIsAutoPlay(this.adController.mk() ? this.adSlot.isSlotAutoPlay() : this.adController.nf());
                } else {
                    nativeVideoTsView.setIsAutoPlay(this.adController.nf());
                }
                // Mute state comes from the SDK settings keyed by quietSetting, so two ads with
                // the same click type start with the same sound state.
                nativeVideoTsView.setIsQuiet(AdSdkContext.getSettings().isVoiceMuted(this.quietSetting));
                AdRenderer renderer = this.adController.st().getRenderer();
                if (renderer != null) {
                    renderer.setVideoAd(this);
                }
            } catch (Exception unused) {
                nativeVideoTsView = null;
            }
        }
        // Runs on every path that gets here, including non-video ads and failed setup, but not
        // when an existing player was returned early.
        CrashLogger.getInstance().setAdModel(this.adController.ag()).setVersionCode(this.adStyle).setSdkCode(this.quietSetting);
        // startVideo(0, true, false) must succeed; a player that will not start is not handed to
        // the host.
        if (!isVideoAd() || nativeVideoTsView == null || !nativeVideoTsView.startVideo(0, true, false)) {
            return null;
        }
        return nativeVideoTsView;
    }

    boolean isVideoAd() {
        return AdModel.isVideoAd(this.adController.ag());
    }

    // Applies the configured auto-play policy depending on the current network type.
    private void applyNetworkPolicy(int i) {
        // Policy codes 1 to 5 each set a different combination on adController; any other code, or
        // 1 or 5 off Wi-Fi (5 also accepts 5G), or 2 off 4G, 5G and Wi-Fi, leaves adController
        // unchanged.
        int policy = AdSdkContext.getSettings().getPermissionPolicy(i);
        if (3 == policy) {
            this.adController.f(false);
            this.adController.u(false);
        } else if (1 == policy && NetworkUtils.isWifi(this.adController.getContext())) {
            this.adController.f(false);
            this.adController.u(true);
        } else if (2 == policy) {
            if (NetworkUtils.is4G(this.adController.getContext()) || NetworkUtils.isWifi(this.adController.getContext()) || NetworkUtils.is5G(this.adController.getContext())) {
                this.adController.f(false);
                this.adController.u(true);
            }
        } else if (4 == policy) {
            // Only f(true) is applied here; the other setting keeps whatever value it had before.
            this.adController.f(true);
        } else if (5 == policy && (NetworkUtils.isWifi(this.adController.getContext()) || NetworkUtils.is5G(this.adController.getContext()))) {
            this.adController.u(true);
        }
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    @Override
    public double getVideoDuration() {
        // Returns 0.0 for models accepted by AdFilter; otherwise the duration comes from
        // VideoModelHolder, and the report builders below treat it as seconds by multiplying by
        // 1000.
        if (AdFilter.isApplicable(this.adController.ag())) {
            return 0.0;
        }
        return VideoModelHolder.getDuration(this.adController.ag());
    }

    @Override
    public int getVideoWidth() {
        // Falls back to 1280 when no size is known, when the array has fewer than two entries, or
        // when the lookup throws, so callers always get a positive width.
        try {
            if (this.videoSize == null) {
                this.videoSize = loadVideoSize();
            }
            if (this.videoSize == null || this.videoSize.length < 2) {
                return 1280;
            }
            return this.videoSize[0];
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[]{45507, 151, 151, 133, 166, 166, 167, 130, 167, 138, 174, 179, 175}), decrypt_string.decrypt(new int[]{13758, 217, 219, 202, 255, 218, 232, 215, 219, 201, 233, 215, 218, 202, 214, 158, 219, 204, 204, 209, 204}), th);
            return 1280;
        }
    }

    /**
     * Size source priority: template size for image mode 166 template videos, then the secondary
     * video when both switches are 1 and it exists, then the primary video; null when the model or
     * every source is missing.
     */
    private int[] loadVideoSize() {
        if (this.adController.ag() != null) {
            if (this.adController.ag().getImageMode() == 166 && VideoTemplateHelper.isTemplateVideo(this.adController.ag())) {
                int height = VideoTemplateHelper.getHeight(this.adController.ag());
                return new int[]{VideoTemplateHelper.getWidth(this.adController.ag()), height};
            } else if (this.adController.ag().getVideoSwitch() == 1 && this.adController.ag().getAltVideoSwitch() == 1 && VideoModelHolder.getSecondaryVideo(this.adController.ag()) != null) {
                return VideoModelHolder.getSecondaryVideo(this.adController.ag()).getWidthAndHeight();
            } else {
                if (VideoModelHolder.getOrCreatePrimary(this.adController.ag()) != null) {
                    return VideoModelHolder.getOrCreatePrimary(this.adController.ag()).getWidthAndHeight();
                }
            }
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        // Falls back to 720 under the same conditions as getVideoWidth, so the defaults form a
        // 1280 by 720 frame.
        try {
            if (this.videoSize == null) {
                this.videoSize = loadVideoSize();
            }
            if (this.videoSize == null || this.videoSize.length < 2) {
                return 720;
            }
            return this.videoSize[1];
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[]{49860, 144, 144, 130, 161, 161, 160, 133, 160, 141, 169, 180, 168}), decrypt_string.decrypt(new int[]{40226, 69, 71, 86, 99, 70, 116, 75, 71, 85, 106, 71, 75, 69, 74, 86, 2, 71, 80, 80, 77, 80}), th);
            return 720;
        }
    }

    @Override
    public void setRewardCountdownListener(RewardCountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    public CustomVideoCallback getCustomVideo() {
        // Non-video ads get null, so hosts cannot drive custom playback for them.
        if (!AdModel.isVideoAd(this.adController.ag())) {
            return null;
        }
        // Built once and reused, so the startTime inside persists across every report made through
        // this callback for the life of the ad.
        if (this.progressCallback == null) {
            this.progressCallback = new CustomVideoCallback() {
                private long startTime = 0;

                @Override
                public String getVideoUrl() {
                    // A URL is returned only for URL type 1 with a primary video; in every other
                    // case the result is null and hasPlayed stays unchanged.
                    if (NativeVideoAd.this.adController.ag() == null || NativeVideoAd.this.adController.ag().getVideoUrlType() != 1 || VideoModelHolder.getOrCreatePrimary(NativeVideoAd.this.adController.ag()) == null) {
                        return null;
                    }
                    if (!NativeVideoAd.this.hasPlayed) {
                        NativeVideoAd.this.hasPlayed = true;
                    }
                    return VideoModelHolder.getPlayUrl(NativeVideoAd.this.adController.ag());
                }

                @Override
                public void reportVideoStart() {
                    // Uses the monotonic elapsed clock so that later reports can measure wall time
                    // since the start, whatever the system clock does.
                    this.startTime = SystemClock.elapsedRealtime();
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setAutoPlay(true);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoPlay(NativeVideoAd.this, builder);
                }

                @Override
                public void reportVideoPause(long j) {
                    long stall;
                    // If no start was reported, the start is taken as now, so the computed value
                    // below goes negative and is clamped to 0.
                    if (this.startTime == 0) {
                        this.startTime = SystemClock.elapsedRealtime();
                    }
                    // Wall time since start minus the playback position, floored at 0. Example:
                    // started at 10,000 ms, paused at 18,500 ms with position 8,000 ms gives 500
                    // ms, which is sent as the start time.
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime) - j;
                    if (elapsedRealtime >= 0) {
                        stall = elapsedRealtime;
                    } else {
                        stall = 0;
                    }
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setElapsedTime(j);
                    // The duration is cast to long before scaling, so a fractional part is
                    // dropped: 15.8 s is reported as 15,000 ms.
                    builder.setDuration(((long) NativeVideoAd.this.getVideoDuration()) * 1000);
                    builder.setStartTime(stall);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoProgress(NativeVideoAd.this, builder);
                }

                @Override
                public void reportVideoBreak(long j) {
                    long stall;
                    if (this.startTime == 0) {
                        this.startTime = SystemClock.elapsedRealtime();
                    }
                    long totalDuration = ((long) NativeVideoAd.this.getVideoDuration()) * 1000;
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime) - j;
                    if (elapsedRealtime >= 0) {
                        stall = elapsedRealtime;
                    } else {
                        stall = 0;
                    }
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setElapsedTime(j);
                    builder.setDuration(totalDuration);
                    builder.setStartTime(stall);
                    // Break reports alone set a begin time and an offset of 0, and they pass no
                    // extra map.
                    builder.setBeginTime(0);
                    builder.setOffset(0);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoEvent((VideoPlayer) NativeVideoAd.this, builder, (Map) null);
                }

                @Override
                public void reportVideoContinue(long j) {
                    long stall;
                    if (this.startTime == 0) {
                        this.startTime = SystemClock.elapsedRealtime();
                    }
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime) - j;
                    if (elapsedRealtime >= 0) {
                        stall = elapsedRealtime;
                    } else {
                        stall = 0;
                    }
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setElapsedTime(j);
                    builder.setDuration(((long) NativeVideoAd.this.getVideoDuration()) * 1000);
                    builder.setStartTime(stall);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoPlay(NativeVideoAd.this, builder);
                }

                @Override
                public void reportVideoFinish() {
                    if (this.startTime == 0) {
                        this.startTime = SystemClock.elapsedRealtime();
                    }
                    long totalDuration = ((long) NativeVideoAd.this.getVideoDuration()) * 1000;
                    // Finish measures against the full duration rather than a reported position.
                    // Example: started at 5,000 ms, finished at 21,000 ms with a 15 s video gives
                    // 16,000 minus 15,000, so 1,000 ms.
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime) - totalDuration;
                    if (elapsedRealtime < 0) {
                        elapsedRealtime = 0;
                    }
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setElapsedTime(totalDuration);
                    builder.setDuration(totalDuration);
                    builder.setStartTime(elapsedRealtime);
                    builder.setOffset(0);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoFinish(NativeVideoAd.this, builder);
                }

                @Override
                public void reportVideoError(long j, int i, int i2) {
                    long stall;
                    if (this.startTime == 0) {
                        this.startTime = SystemClock.elapsedRealtime();
                    }
                    long totalDuration = ((long) NativeVideoAd.this.getVideoDuration()) * 1000;
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - this.startTime) - j;
                    if (elapsedRealtime >= 0) {
                        stall = elapsedRealtime;
                    } else {
                        stall = 0;
                    }
                    PlayState.Builder builder = new PlayState.Builder();
                    builder.setStartTime(stall);
                    builder.setDuration(totalDuration);
                    builder.setElapsedTime(j);
                    builder.setCode(i);
                    builder.setCount(i2);
                    builder.setSkip(false);
                    AdEventReporter.reportVideoError(NativeVideoAd.this, builder, decrypt_string.decrypt(new int[]{36505, 250, 236, 234, 237, 246, 244, 252, 235, 185, 252, 235, 235, 246, 235}));
                }

                @Override
                public void reportVideoStartError(int i, int i2) {
                    // Extra fields go to the event logger in a fresh map; file size and cache key
                    // are added only when primary video info exists.
                    HashMap hashMap = new HashMap();
                    String requestId = NativeVideoAd.this.adController.ag().getRequestId();
                    hashMap.put(decrypt_string.decrypt(new int[]{25887, 124, 109, 122, 126, 107, 118, 105, 122, 64, 118, 123}), requestId);
                    hashMap.put(decrypt_string.decrypt(new int[]{6415, 106, 125, 125, 96, 125, 80, 108, 96, 107, 106}), Integer.valueOf(i));
                    hashMap.put(decrypt_string.decrypt(new int[]{47176, 45, 48, 60, 58, 41, 23, 45, 58, 58, 39, 58, 23, 43, 39, 44, 45}), Integer.valueOf(i2));
                    VideoInfo videoInfo = VideoModelHolder.getOrCreatePrimary(NativeVideoAd.this.adController.ag());
                    if (videoInfo != null) {
                        hashMap.put(decrypt_string.decrypt(new int[]{42615, 1, 30, 19, 18, 24, 40, 4, 30, 13, 18}), videoInfo.getFileSize());
                        hashMap.put(decrypt_string.decrypt(new int[]{19764, 66, 93, 80, 81, 91, 107, 70, 81, 71, 91, 88, 65, 64, 93, 91, 90}), videoInfo.getCacheKey());
                    }
                    AdEventLogger.logEventWithExtra(NativeVideoAd.this.adController.ag(), AdPolicy.getMaterialName(NativeVideoAd.this.adController.ag()), decrypt_string.decrypt(new int[]{31614, 14, 18, 31, 7, 33, 13, 10, 31, 12, 10, 33, 27, 12, 12, 17, 12}), hashMap);
                }

                @Override
                public void reportVideoAutoStart() {
                    // The event is always logged; the play start report follows only when a
                    // primary video exists, using player info type 4 tagged with the model and the
                    // slot type, which is 0 when the model has no slot.
                    AdEventLogger.logEvent(NativeVideoAd.this.adController.ag(), AdPolicy.getMaterialName(NativeVideoAd.this.adController.ag()), decrypt_string.decrypt(new int[]{65423, 233, 234, 234, 235, 208, 238, 250, 251, 224, 208, 255, 227, 238, 246}), null);
                    if (VideoModelHolder.getOrCreatePrimary(NativeVideoAd.this.adController.ag()) != null) {
                        VideoCacheConfig request = VideoModelHolder.createPlayerInfo(4, NativeVideoAd.this.adController.ag());
                        request.putExtra(decrypt_string.decrypt(new int[]{44679, 234, 230, 243, 226, 245, 238, 230, 235, 216, 234, 226, 243, 230}), NativeVideoAd.this.adController.ag());
                        AdSlot slot = NativeVideoAd.this.adController.ag().getAdSlot();
                        request.putExtra(decrypt_string.decrypt(new int[]{41012, 85, 80, 107, 71, 88, 91, 64}), Integer.valueOf(slot != null ? slot.getSlotType() : 0));
                        // Cache size -1 is set on every auto-start request built here.
                        request.setCacheSize(-1);
                        AdEventReporter.reportPlayStart(NativeVideoAd.this.adController.ag(), NativeVideoAd.this, request);
                    }
                }
            };
        }
        return this.progressCallback;
    }

    @Override
    public void onVideoLoad() {
        // Each player callback from here to onVideoComplete reads the listener once into a local
        // and does nothing when no listener is set.
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoError(int i, int i2) {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoError(i, i2);
        }
    }

    @Override
    public void onVideoAdStartPlay() {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoAdStartPlay(this);
        }
    }

    @Override
    public void onVideoAdPaused() {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoAdPaused(this);
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoAdContinuePlay(this);
        }
    }

    /**
     * The first argument is the current position and the second the total length, both in ms, as
     * updateCountdown uses them.
     */
    @Override
    public void onProgressUpdate(long j, long j2) {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onProgressUpdate(j, j2);
        }
        updateCountdown(j, j2);
    }

    /**
     * Countdown reporting needs a model, a registered countdown listener and countdown type 1 or
     * 2; any other type turns it off.
     */
    private boolean canReportProgress() {
        if (this.adController.ag() == null || this.countdownListener == null) {
            return false;
        }
        int countdownType = this.adController.ag().getCountdownType();
        if (countdownType == 1 || countdownType == 2) {
            return true;
        }
        return false;
    }

    // Countdown limit is 15 s for type 1 and 30 s for type 2, capped by the video length.
    private void updateCountdown(long j, long j2) {
        long limit;
        if (canReportProgress() && !this.countdownFinished) {
            int countdownType = this.adController.ag().getCountdownType();
            if (countdownType == 1) {
                limit = 15000;
            } else if (countdownType != 2) {
                limit = 0;
            } else {
                limit = 30000;
            }
            // Seconds left before the limit, or before the end when the video is no longer than
            // the limit, truncated and floored at 0. Example: type 1 with a 20,000 ms video at
            // 4,300 ms gives (15000 - 4300) / 1000 = 10; with a 12,000 ms video it gives (12000 -
            // 4300) / 1000 = 7.
            int i = (int) ((limit - j) / 1000);
            if (j2 <= limit) {
                i = (int) ((j2 - j) / 1000);
            }
            if (i < 0) {
                i = 0;
            }
            // Only a change is sent, so progress ticks within the same second make no call, and
            // reaching 0 latches countdownFinished.
            if (i != this.countdownSeconds) {
                this.countdownSeconds = i;
                if (i == 0) {
                    this.countdownFinished = true;
                }
                this.countdownListener.onCountdown(this.countdownSeconds);
            }
        }
    }

    @Override
    public void onVideoComplete() {
        VideoAdListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoAdComplete(this);
        }
        // Completion forces a final 0 if the countdown had not yet reached it, for example when
        // progress ticks stopped short of the end.
        if (canReportProgress() && !this.countdownFinished) {
            this.countdownListener.onCountdown(0);
            this.countdownFinished = true;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        JSONObject liveJson;
        boolean canOpen;
        // Entries below are put straight into the map returned by i(); a new map is made only when
        // that returns null and something needs adding.
        Map<String, Object> extraInfo = this.adController.i();
        if (this.adController.ag() == null) {
            return extraInfo;
        }
        if (this.adController.ag().getLiveInfo() != null) {
            if (extraInfo == null) {
                extraInfo = new HashMap<>();
            }
            if (this.adController.ag().getLiveInfo() != null) {
                liveJson = this.adController.ag().getLiveInfo().toJson();
            } else {
                liveJson = null;
            }
            // The live JSON is stored whenever live info exists, together with a flag that is true
            // only when LiveManager's status is 2 and it can open this room and source.
            extraInfo.put(decrypt_string.decrypt(new int[]{215, 176, 165, 184, 162, 167, 136, 190, 185, 177, 184}), liveJson);
            try {
                String roomId = this.adController.ag().getRoomId();
                int liveSource = this.adController.ag().getLiveSource();
                if (LiveManager.getInstance().getStatus() != 2 || !LiveManager.getInstance().canOpenLive(roomId, liveSource)) {
                    canOpen = false;
                } else {
                    canOpen = true;
                }
                extraInfo.put(decrypt_string.decrypt(new int[]{20031, 83, 86, 73, 90, 96, 76, 74, 79, 79, 80, 77, 75, 96, 76, 94, 94, 76, 96, 83, 86, 73, 90}), Boolean.valueOf(canOpen));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Display mode and panel style are added only for image mode 166 models that
        // ClickReportUtils accepts; every other model returns the map as built so far.
        if (this.adController.ag().getImageMode() != 166) {
            return extraInfo;
        }
        if (!ClickReportUtils.isEligible(this.adController.ag())) {
            return extraInfo;
        }
        int displayMode = VideoTemplateHelper.getDisplayMode(this.adController.ag());
        int panelStyle = VideoTemplateHelper.getPanelStyle(this.adController.ag());
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        extraInfo.put(decrypt_string.decrypt(new int[]{10492, 144, 149, 138, 153, 163, 157, 137, 136, 148, 147, 142, 163, 154, 147, 144, 144, 147, 139, 153, 142, 163, 159, 147, 137, 146, 136}), Integer.valueOf(displayMode));
        extraInfo.put(decrypt_string.decrypt(new int[]{56231, 203, 206, 209, 194, 248, 208, 198, 211, 196, 207, 248, 196, 200, 210, 201, 211}), Integer.valueOf(panelStyle));
        return extraInfo;
    }

    @Override
    public void bindMediationView(Activity activity, ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, AdInteractionListener listener, MediationViewBinder viewBinder) {
        try {
            registerViewForInteraction(viewGroup, null, list, list2, list3, null, listener);
            if (viewBinder != null) {
                View findViewById = viewGroup.findViewById(viewBinder.getLogoLayoutId());
                if (findViewById != null && getAdLogo() != null) {
                    // A ViewGroup logo slot is emptied and given a 38 dp centered ImageView of the
                    // logo; an ImageView slot just gets the bitmap; any other view is only made
                    // visible.
                    findViewById.setVisibility(View.VISIBLE);
                    if (findViewById instanceof ViewGroup) {
                        ((ViewGroup) findViewById).removeAllViews();
                        ImageView imageView = new ImageView(viewGroup.getContext());
                        imageView.setImageBitmap(getAdLogo());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                        layoutParams.width = DisplayUtils.dp2px(viewGroup.getContext(), 38.0f);
                        layoutParams.height = DisplayUtils.dp2px(viewGroup.getContext(), 38.0f);
                        findViewById.setLayoutParams(layoutParams);
                        ((ViewGroup) findViewById).addView(imageView, -1, -1);
                    } else if (findViewById instanceof ImageView) {
                        ((ImageView) findViewById).setImageBitmap(getAdLogo());
                    }
                }
                // The player or mall view is moved out of any previous parent into the media
                // FrameLayout to fill it; if getAdView returns null, the method returns and the
                // media container is left untouched.
                FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(viewBinder.getMediaViewId());
                if (frameLayout != null) {
                    View adView = getAdView();
                    if (adView == null) {
                        return;
                    }
                    ViewUtils.removeFromParent(adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView, -1, -1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setAdEventListener(AdEventListener listener) {
        NativeExpressAdImpl nativeExpressAdView = this.adController;
        if (nativeExpressAdView != null) {
            // The listener is handed to the ad controller; nothing is stored on this object.
            nativeExpressAdView.u(listener);
        }
    }

    @Override
    public ConfigState getState() {
        return this.videoStatus;
    }

    /**
     * The player is released before the base destroy runs; a player that was already collected is
     * simply skipped.
     */
    @Override
    public void destroy() {
        WeakReference<NativeVideoTsView> weakReference = this.videoView;
        if (weakReference != null) {
            NativeVideoTsView nativeVideoTsView = weakReference.get();
            if (nativeVideoTsView != null) {
                nativeVideoTsView.release();
            }
        }
        super.destroy();
    }

    @Override
    public MediationNativeManager createMediationManager() {
        // A new default manager is created on every call; none is cached here.
        return new MediationNativeManagerDefault();
    }
}
