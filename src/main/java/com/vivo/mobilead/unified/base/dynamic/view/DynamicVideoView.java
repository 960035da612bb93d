package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.dynamic.touch.VideoTouchHandler;

/**
 * A template's video area: the SDK's still-image player, whose touches go to the touch handler
 * that also gives it the ad to play.
 */
public class DynamicVideoView extends NativeViewBase {

    private final VideoPlayerView player;

    public DynamicVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context.forViewConstruction());
        __mNative = player;
    }

    public void setTouchHandler(VideoTouchHandler touchHandler) {
        player.setOnTouchListener(touchHandler);
        player.bindAdData(touchHandler.getAdInfo());
    }

    public void setPlayCallback(VideoPlayCallback callback) {
        player.setMediaCallback(callback);
    }

    /** Restarts the video from its start; with play set, it runs at once. */
    public void playFrom(int position, boolean play) {
        player.reset();
        if (play) {
            player.startPlayback();
        }
    }
}
