package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoCompleteListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoProgressListener;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;

import java.lang.ref.WeakReference;

/**
 * The feed ad's native video view: it plays the ad's video through its controller
 * (FeedVideoController) inside itself and tells the ad's listeners of the video's load, start,
 * progress, end and errors, and its status callback of the controller's state on each progress.
 */
public class NativeVideoTsView extends FrameLayout implements BaseVideoController.PlayStateListener {
    private final AdModel adModel;
    private final String materialName;
    private final UGenVideoPanelView genVideoPanelView;
    private FeedVideoController controller;
    private WeakReference<ViewGroup> registerContainer;
    private FeedAdResult feedAd;
    private AdCreativeClickListener creativeClickListener;
    private ControllerStatusCallBack statusCallBack;
    private VideoCompleteListener loadListener;
    private VideoProgressListener interactionListener;
    private boolean autoPlay = true;
    private boolean quiet;
    private com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener playableEventSender;

    public NativeVideoTsView(Context context, AdModel adModel, boolean fullscreen, boolean detail, String materialName,
                             boolean draw, boolean live) {
        super(context);
        this.adModel = adModel;
        this.materialName = materialName;
        this.genVideoPanelView = new UGenVideoPanelView(context);
    }

    /** A click on the ad's video creative goes to the creative click listener. */
    public void handleAdClick() {
        if (creativeClickListener != null) {
            creativeClickListener.onCreativeClick(this, 0);
        }
    }

    public UGenVideoPanelView getGenVideoPanelView() {
        return genVideoPanelView;
    }

    public void setRegisterContainer(ViewGroup container) {
        this.registerContainer = new WeakReference<>(container);
    }

    public void setVideoAdClickListenerTTNativeAd(FeedAdResult feedAd) {
        this.feedAd = feedAd;
    }

    public void setAdCreativeClickListener(AdCreativeClickListener listener) {
        this.creativeClickListener = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusCallBack callBack) {
        this.statusCallBack = callBack;
    }

    public void setVideoAdLoadListener(VideoCompleteListener listener) {
        this.loadListener = listener;
    }

    public void setVideoAdInteractionListener(VideoProgressListener listener) {
        this.interactionListener = listener;
    }

    /** The playable's event sender that the express ad hands the view (the playable shown over its video). */
    public void setEasyPlayableEventSender(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener sender) {
        this.playableEventSender = sender;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        if (controller != null) {
            controller.setMuted(quiet);
        }
    }

    /**
     * Plays the ad's video from the position (ms) in this view; false for an ad without a video or
     * a video that can't be played.
     */
    public boolean startVideo(long position, boolean play, boolean replay) {
        if (adModel == null || VideoModelHolder.getOrCreatePrimary(adModel) == null) {
            return false;
        }
        if (controller == null) {
            controller = new FeedVideoController(getContext(), this, adModel);
            controller.setPlayStateListener(this);
        }
        VideoCacheConfig config = VideoModelHolder.createPlayerInfo(1, adModel);
        config.setAdId(adModel.getAdId());
        config.setLogExtra(adModel.getLogExtra());
        config.setStartPosition(position);
        config.setAutoPlay(autoPlay);
        config.setWidth(getWidth());
        config.setHeight(getHeight());
        controller.setMuted(quiet);
        return controller.play(config);
    }

    /** The controller that plays the video; null before the first start. */
    public BaseVideoController getVideoController() {
        return controller;
    }

    public void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    @Override
    public void onPlayStarted() {
        if (loadListener != null) {
            loadListener.onVideoLoad();
        }
        if (interactionListener != null) {
            interactionListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onComplete() {
        if (loadListener != null) {
            loadListener.onVideoComplete();
        }
    }

    @Override
    public void onPlayError(int errorCode, String message) {
        if (loadListener != null) {
            loadListener.onVideoError(errorCode, 0);
        }
    }

    @Override
    public void onProgressUpdate(long currentPosition, long totalDuration) {
        if (interactionListener != null) {
            interactionListener.onProgressUpdate(currentPosition, totalDuration);
        }
        if (statusCallBack != null && controller != null) {
            ConfigState state = controller.getState();
            statusCallBack.onStatusChanged(state.pending, state.createdAt, state.lastUpdated, state.expireAt, state.enabled, state.ready);
        }
    }

    @Override
    public void onControlsHidden() {
    }

    /** Hears a click on the ad's video creative (the view, the click's kind). */
    public interface AdCreativeClickListener {
        void onCreativeClick(View view, int type);
    }

    /** Hears the video controller's state (ConfigState's values). */
    public interface ControllerStatusCallBack {
        void onStatusChanged(boolean pending, long createdAt, long lastUpdated, long expireAt, boolean enabled, boolean ready);
    }
}
