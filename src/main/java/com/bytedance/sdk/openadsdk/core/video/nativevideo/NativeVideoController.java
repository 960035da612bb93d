package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.view.View;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;

/** The ad video's view side as its player controller drives it: the render view, the sound switch, its player and its media config. */
public interface NativeVideoController extends VideoController {
    /** The view the video is drawn on (a texture or a surface view). */
    View getRenderView();

    /** Whether the render view is laid out and can take a surface. */
    boolean isRenderViewReady();

    void setSoundEnabled(boolean enabled);

    /** The player the video plays in (the key its play reports are kept by); null before one is attached. */
    VideoPlayer getPlayer();

    /** The media config of the video it shows (its play reports' values ride in its extras); null before one is set. */
    VideoCacheConfig getMediaConfig();
}
