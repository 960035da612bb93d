/*
 * Implements PlayerControl on top of a VideoPlayer that attach creates only when both a player
 * view and a native ad view are given; without one, the getters return 0 and getState returns 2.
 * Player events, container touches and visibility, and dialog actions (retry, pause, finish,
 * cancel, clicks) are all relayed to one PlayerListener. Because that listener may be set after
 * events arrive, the controller remembers that the container became visible and that event 1001
 * came in, and replays both in setListener. Click reports also update the container's
 * InteractionTracker from ExposureManager; the container is registered there in attach and
 * unregistered in release.
 */
package com.qq.e.comm.plugin.videoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.AdParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.DialogComponent;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dynamiclayout.GlobalConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.gdtnativead.media.NativeAdView;
import com.qq.e.comm.plugin.gdtnativead.webview.OverlayHelper;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.adview.PlayerControl;
import com.qq.e.comm.plugin.adview.PlayerListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewSizeReporter;
import com.qq.e.comm.plugin.widget.SpinnerView;
import com.qq.e.dl.gesture.ActionInfo;

public class VideoController implements PlayerControl {

    private final TouchContainer container;
    private final VideoAd adInfo;
    private final VideoOption videoOption;
    /**
     * Null until attach gets both a player view and an ad view; every delegating method checks it.
     */
    private VideoPlayer player;
    /**
     * Zero means not yet read from config; see getCachedType.
     */
    private int cachedType;
    private PlayerListener eventListener;
    /**
     * Set only when event 1001 arrives before any listener exists; cleared once it is replayed.
     */
    private boolean pendingPlay;
    private boolean hasShown = false;
    /**
     * Set through setVideo before attach; used for replay, stop notification, view size reporting
     * and destroyed in release.
     */
    private DialogComponent adVideo;

    public VideoController(Context context,
            TouchContainer container,
            VideoAd adInfo,
            VideoOption videoOption,
            ReportParams reportParams) {
        this.container = container;
        this.adInfo = adInfo;
        this.videoOption = videoOption;
    }


    private void bindCallbacks(final DialogComponent dialog) {
        TouchContainer.TouchListener listener = new TouchContainer.TouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent event) {
                // Touches are recorded only when ExposureManager already tracks this container,
                // which holds after attach registers it.
                InteractionTracker tracker = ExposureManager.getInstance().findTracker(container);
                if (tracker != null) {
                    tracker.recordTouch(event, false);
                }
            }
        };
        container.setTouchListener(listener);
        TouchContainer.VisibilityListener listener2 = new TouchContainer.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                String msg = decrypt_string.decrypt(
                        new int[]{2210, 212, 203, 209, 203, 192, 203, 206, 203, 214, 219, 130, 193, 202, 195, 204, 197, 199, 198
                                , 130}) + visible;
                String tag = decrypt_string.decrypt(new int[]{
                        39576, 214, 249, 236, 241, 238, 253, 204, 253, 245, 232, 244, 249, 236, 253, 206, 241, 253, 239, 219, 247, 246, 236, 234, 247, 244, 244, 253, 234});
                Logger2.log(tag, msg);
                // Recorded only on the first visible change, so a listener set later still gets
                // one onShow from setListener.
                if (hasShown == false && visible == true) {
                    Logger2.log(tag, decrypt_string.decrypt(
                            new int[]{7970, 68, 75, 80, 81, 86, 2, 71, 90, 82, 77, 81, 87, 80, 71}));
                    hasShown = true;
                }
                // onShow fires on every change to visible, not just the first.
                if (visible == true && eventListener != null) {
                    eventListener.onShow();
                }
            }

            @Override
            public void onFocusChanged(boolean focused) {
                // Focus goes both to the player and to the dialog as a JSON switch value, so the
                // layout can react even without a player.
                if (player != null) {
                    player.onFocusChanged(focused);
                }
                dialog.onDataUpdate(new AdParamsBuilder().withSwitch(focused).toJson());
            }
        };
        container.setVisibilityListener(listener2);
    }

    /**
     * Copies the action details into the container's tracker, then attaches exposure info and
     * passes the report to the listener. Action type 2 sets a single value and type 5 sets an X/Y
     * pair; the other fields are copied for every type.
     */
    private void handleActionReport(final ActionReport actionReport, ActionInfo actionInfo) {
        ExposureManager exposureManager = ExposureManager.getInstance();
        InteractionTracker interactionTracker = exposureManager.findTracker(container);
        if (interactionTracker != null) {
            if (2 == actionReport.actionType) {
                interactionTracker.setActionValue(actionReport.actionValue);
            } else if (5 == actionReport.actionType) {
                interactionTracker.setActionValues(actionReport.actionValueX, actionReport.actionValueY);
            }
            interactionTracker.setEventCode(actionReport.eventCode);
            interactionTracker.setActionType(actionReport.actionType);
            interactionTracker.setResultCode(actionReport.resultCode);
            interactionTracker.setTouchInfo(actionReport.getTouchInfo());
            interactionTracker.setExtraInfo(actionReport.extraInfo);
            interactionTracker.setExtraData(actionReport.extraData);
            interactionTracker.setExtraFlag(actionReport.extraFlag);
        }
        actionReport.exposureInfo = exposureManager.getExposureInfo(container);
        if (eventListener != null) {
            eventListener.onClick(actionReport);
        }
        // The view size is reported for the parent of the dialog's root view, and only for ad
        // types that ask for it.
        if (adInfo.getAdType().reportsViewSize() && adVideo != null && adVideo.getRootView() != null) {
            ViewSizeReporter.reportViewSize((View) adVideo.getRootView().getParent());
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onProgress(long duration, long currentPostion, int buffer) {
        if (player != null) {
            player.updateProgress(duration, currentPostion, buffer);
        }
    }

    /**
     * The parameter named errorInfo is the player view; the player and its relaying listener are
     * built only when it and the ad view are both non-null.
     */
    public void attach(final DialogComponent dialog,
            GlobalConfig.PlayerView errorInfo, final NativeAdView adView,
            FrameLayout adVideoArea, OverlayHelper overlayHelper,
            SpinnerView overlay, boolean autoPlay) {
        if (errorInfo != null && adView != null) {
            PlayerListener dispatcher = new PlayerListener() {
                @Override
                public void onMessage(String errorMsg) {
                    if (eventListener != null) {
                        eventListener.onMessage(errorMsg);
                    }
                }

                @Override
                public void onEvent(int errorCode, int... args) {
                    if (eventListener != null) {
                        eventListener.onEvent(errorCode, args);
                    } else if (errorCode == 1001) {
                        pendingPlay = true;
                    }
                }

                @Override
                public void onStateChange(boolean invisible) {
                    if (eventListener != null) {
                        eventListener.onStateChange(invisible);
                    }
                }

                @Override
                public void onSkipped() {
                    if (eventListener != null) {
                        eventListener.onSkipped();
                    }
                }

                @Override
                public void onClosed() {
                    if (eventListener != null) {
                        eventListener.onClosed();
                    }
                }

                @Override
                public void onClick(ActionReport actionReport) {
                    if (eventListener != null) {
                        eventListener.onClick(actionReport);
                    }
                }

                @Override
                public void onShow() {
                    if (eventListener != null) {
                        eventListener.onShow();
                    }
                }

            };
            player = new VideoPlayer(dialog, errorInfo, adView, adVideoArea,
                    overlayHelper, overlay,
                    videoOption, adInfo, autoPlay, dispatcher);
            player.setPlayStartListener(new PlayStartListener() {
                @Override
                public void onPlayStart() {
                    ConfigManager cacheM = PluginManager.getInstance().getDataCache();
                    String pid = adInfo.getPosId();
                    // notifyStart runs only when the cached config value for this position id
                    // equals 1; the default is 1, so a missing entry counts as enabled.
                    if (cacheM.getIntWithDefault(decrypt_string.decrypt(
                            new int[]{28138, 132, 158, 156, 136, 137}), pid, 1) == 1) {
                        notifyStart();
                    }
                }
            });
        }
        // Callbacks, the dialog listener and exposure registration are set up even when no player
        // was created.
        bindCallbacks(dialog);
        dialog.setListener(new PlayerCallback(dialog, adInfo));
        adInfo.setViewMode(3);
        ExposureManager.getInstance().register(container, adInfo);
    }

    /**
     * Replays any onShow and pending 1001 event missed before the listener existed. With a null
     * listener nothing is replayed and pendingPlay stays set.
     */
    @Override
    public void setListener(PlayerListener eventListener) {
        this.eventListener = eventListener;
        if (hasShown == true && eventListener != null) {
            eventListener.onShow();
        }
        if (pendingPlay == true) {
            if (this.eventListener != null) {
                this.eventListener.onEvent(1001, new int[0]);
                pendingPlay = false;
            }
        }
    }

    @Override
    public void sendMessage(String msg) {
        if (player != null) {
            player.sendMessage(msg);
        }
    }

    @Override
    public GlobalConfig.PlayerView getMediaInfo() {
        if (player != null) {
            return player.getPlayerView();
        }
        return null;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void setVideo(DialogComponent dialog) {
        this.adVideo = dialog;
    }

    @Override
    public int getBufferedProgress() {
        return player == null ? 0 : player.getBufferedProgress();
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public int getState() {
        // Without a player the state is 2, and all numeric getters below return 0.
        return player == null ? 2 : player.getState();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /**
     * Destroys the dialog, then releases the player, then drops exposure tracking for the
     * container; each step is skipped when its object is null, except the unregister.
     */
    public void release() {

        if (adVideo != null) {
            adVideo.destroy();
        }
        if (player != null) {
            player.release();
        }
        ExposureManager.getInstance().unregister(container);
    }

    /**
     * Reads the event code from config once, with 10024 as the default; the result is cached, but
     * a stored 0 makes every call read it again.
     */
    private int getCachedType() {
        if (cachedType == 0) {
            ConfigManager config = PluginManager.getInstance()
                    .getDataCache();
            cachedType = config.getInt(
                    decrypt_string.decrypt(new int[]{45099, 66, 67, 88, 91, 91, 72, 66, 79}),
                    10024);
        }
        return cachedType;
    }

    /**
     * Marks the tracker with action type 0, result -999 and the cached event code, then sends a
     * synthetic ActionReport with that code and the exposure info through the listener's onClick.
     */
    public void notifyStart() {
        ExposureManager exposureM = ExposureManager.getInstance();
        InteractionTracker tracker = exposureM.findTracker(container);
        if (tracker != null) {
            tracker.setActionType(0);
            tracker.setResultCode(-999);
            tracker.setEventCode(getCachedType());
        }
        ActionReport actionReport = new ActionReport(adInfo);
        actionReport.eventCode = getCachedType();
        actionReport.exposureInfo = exposureM.getExposureInfo(container);
        if (eventListener != null) {
            eventListener.onClick(actionReport);
        }
    }

    public void replay() {
        if (adVideo != null) {
            adVideo.restart();
        }
    }

    /**
     * Handles the dialog's layout actions and maps them to player calls or listener events.
     */
    private class PlayerCallback extends ActionDispatcher {

        public PlayerCallback(DynamicLayoutController controller,
                AdInfo2 adInfo2) {
            super(controller, adInfo2);
        }

        @Override
        public void onRetry(ActionInfo info) {

            // When the dialog is loaded, the player is marked as replaying before the dialog
            // restarts; otherwise the listener gets onStateChange(true).
            if (adVideo.isLoaded()) {
                if (player != null) {
                    player.setReplaying(true);
                }
                replay();
            } else {
                if (eventListener != null) {
                    eventListener.onStateChange(true);
                }
            }
        }

        @Override
        public void onPause(ActionInfo info) {
            // Playback stops before the dialog is told, so the layout updates after the player has
            // halted.
            if (player != null) {
                player.stop();
            }
            if (adVideo != null) {
                adVideo.onStopped();
            }
        }

        @Override
        public void onFinish(ActionInfo info) {
            if (eventListener != null) {
                // The dialog's finish action reaches the listener as a skip.
                eventListener.onSkipped();
            }
        }

        @Override
        public void notifyAction(ActionReport actionReport,
                ActionInfo actionInfo) {
            // The base class handles the action first; the tracker update and listener click
            // follow.
            super.notifyAction(actionReport, actionInfo);
            handleActionReport(actionReport, actionInfo);
        }

        @Override
        public void onCancel(ActionInfo info) {
            if (eventListener != null) {
                // The dialog's cancel action reaches the listener as a close.
                eventListener.onClosed();
            }
        }
    }


}
