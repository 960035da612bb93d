package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.controller.PlayerController;
import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.lang.ref.WeakReference;

/**
 * The ad video's view side as its player controllers drive it: the render view, the sound switch,
 * its player and media config, and the controls, progress, loading, end and fullscreen views.
 */
public interface NativeVideoController extends VideoController {
    /** The view the video is drawn on (a texture or a surface view). */
    RenderView getRenderView();

    /** The controller that hears the views' clicks, seeks and tips. */
    void setController(PlayerController controller);

    /** Shows the position and duration (ms). */
    void updateProgress(long position, long duration);

    /** Shows the metered-network tip (the video's size in bytes); true when the play may go on. */
    boolean showTrafficTip(int orientation, long videoSize, boolean pause);

    /** Whether the render view is laid out and can take a surface. */
    boolean isRenderViewReady();

    void setSoundEnabled(boolean enabled);

    /** The player the video plays in (the key its play reports are kept by); null before one is attached. */
    VideoPlayer getPlayer();

    /** The media config of the video it shows (its play reports' values ride in its extras); null before one is set. */
    VideoCacheConfig getMediaConfig();

    void setVideoSize(int width, int height);

    void setProgress(int percent);

    /** Moves the seek bar to the position (ms) the user dragged to. */
    void updateSeekPosition(long position);

    /** Seeks the video to the percent; true when the seek was taken. */
    boolean seekToPercent(int percent);

    void setPlayState(boolean playing, boolean animate);

    void setPlayButtonState(boolean visible, boolean animate);

    void setCompleted(boolean completed);

    void showControls(boolean rendered, boolean visible, boolean animate);

    void hideControlBar();

    void setBottomBarVisible(boolean visible);

    void refreshControls();

    void resetViews();

    void showLoading();

    void hideLoading();

    void hidePlayButton();

    void hideTip();

    void hideEndCard();

    void showEndLayout();

    /** Shows the ad's end information over the video. */
    void showEndInfo(AdModel adModel, WeakReference<Context> context, boolean animate);

    void setMaskVisibility(int visibility);

    void setCoverVisibility(int visibility);

    void showInContainer(ViewGroup container);

    void enterFullscreen(ViewGroup container);

    void exitFullscreen(ViewGroup container);

    /** Pauses the video it shows. */
    void pause();

    void release();
}
