package com.vivo.mobilead.unified.base.dynamic.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.VideoPlayCallback;

/**
 * A template's video player: the SDK's still-image player (player.VideoPlayerView) as a virtual
 * view, with a loading spinner over it until play. Mute and play mode are kept for the player,
 * which plays no sound.
 */
public class VideoPlayerView extends NativeViewBase {

    private final com.vivo.mobilead.player.VideoPlayerView player;
    private final ProgressBar loading;
    private boolean autoPlay;
    private boolean mute;
    private int playMode;
    private int state;

    public VideoPlayerView(VafContext context, ViewCache cache) {
        super(context, cache);
        player = new com.vivo.mobilead.player.VideoPlayerView(context.forViewConstruction());
        loading = new ProgressBar(context.forViewConstruction());
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        player.addView(loading, params);
        __mNative = player;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Binds the ad's image; with autoplay on, the player starts once it is loaded. */
    public void play(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int duration, int reportType) {
        loading.setVisibility(View.GONE);
        if (autoPlay) {
            player.bindAdData(adInfo);
        }
    }

    public void pause() {
        player.pausePlayback();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            player.pausePlayback();
        } else {
            player.resumePlayback();
        }
    }

    public void stop() {
        player.reset();
    }

    public void destroy() {
        player.reset();
        player.setMediaCallback(null);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setPlayerListener(VideoPlayCallback listener) {
        player.setMediaCallback(listener);
    }

    public static class Builder implements ViewBase.IBuilder {
        private int playMode;
        private boolean mute;

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            VideoPlayerView view = new VideoPlayerView(context, viewCache);
            view.setPlayMode(playMode);
            view.setMute(mute);
            return view;
        }
    }
}
